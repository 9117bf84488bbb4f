/*
 * Connects CropImageActivity's crop view field and its two button handlers to the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view in source, assigns or
 * wires it, and keeps both button views so unbind can detach their listeners. unbind clears the
 * target's field, both listeners and the target itself, and throws if it is called again.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> implements Unbinder {
  protected T target;

  private View view2131624070;

  private View view2131624071;

  @UiThread
  public CropImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickButtonCancel'");
    view2131624070 = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so cancel cannot run twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickButtonOk'");
    view2131624071 = view;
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
    // A cleared target marks this binding as already unbound, so a second unbind fails instead of
    // touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;

    view2131624070.setOnClickListener(null);
    view2131624070 = null;
    view2131624071.setOnClickListener(null);
    view2131624071 = null;

    this.target = null;
  }
}
