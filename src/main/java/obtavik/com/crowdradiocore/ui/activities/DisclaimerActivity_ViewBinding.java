/*
 * Connects a DisclaimerActivity to its content panel, title and description texts, accept button
 * and blur image, and routes accept clicks to onClickAccept. unbind clears the five fields,
 * removes the click listener and drops the target. Every lookup is required, so a missing view or
 * a wrong type makes the constructor throw. unbind may run once; a second call throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class DisclaimerActivity_ViewBinding<T extends DisclaimerActivity> implements Unbinder {
  protected T target;

  private View view2131820793;

  @UiThread
  public DisclaimerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.relativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.relativelayout_content, "field 'relativeLayoutContent'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", CATextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'textViewDescription'", CATextView.class);
    // The accept button serves both as a field and as a click source, so it is found once and then
    // cast. The message names both uses.
    view = Utils.findRequiredView(source, R.id.button_accept, "field 'buttonAccept' and method 'onClickAccept'");
    // castView checks that the found view is a CAButton and throws with the field's name
    // otherwise.
    target.buttonAccept = Utils.castView(view, R.id.button_accept, "field 'buttonAccept'", CAButton.class);
    view2131820793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    target.imageViewBlur = Utils.findRequiredViewAsType(source, R.id.imageview_blur, "field 'imageViewBlur'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayoutContent = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
    target.buttonAccept = null;
    target.imageViewBlur = null;

    // The listener must be removed here because it captures the activity.
    view2131820793.setOnClickListener(null);
    view2131820793 = null;

    this.target = null;
  }
}
