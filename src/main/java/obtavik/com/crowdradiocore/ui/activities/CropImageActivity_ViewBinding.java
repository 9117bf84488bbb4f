/*
 * Connects a CropImageActivity to its crop view and to its cancel and OK buttons, and disconnects
 * them in unbind. Every lookup is required, so the constructor throws if the layout lacks any of
 * the three views. For the same reason, unbind can clear both stored buttons without null checks.
 * Calling unbind twice throws, because the target is cleared at its end.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import obtavik.com.crowdradiocore.R;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> implements Unbinder {
  protected T target;

  private View view2131820801;

  private View view2131820802;

  @UiThread
  public CropImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    // The description text appears in the exception message when the button is missing.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    view2131820801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOk'");
    view2131820802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131820801.setOnClickListener(null);
    view2131820801 = null;
    view2131820802.setOnClickListener(null);
    view2131820802 = null;

    this.target = null;
  }
}
