/*
 * Connects a CustomAlertActivity to its two title views and its accept button, forwarding clicks
 * to onClickButtonAccept. unbind clears those fields, removes the listener and drops the target.
 * All three views are required, so the constructor throws if any is missing, and a second unbind
 * throws because the target is already null.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class CustomAlertActivity_ViewBinding<T extends CustomAlertActivity> implements Unbinder {
  protected T target;

  private View view2131820793;

  @UiThread
  public CustomAlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewTitleFirst = Utils.findRequiredViewAsType(source, R.id.textView_title_first, "field 'textViewTitleFirst'", CATextView.class);
    target.textViewTitleSecond = Utils.findRequiredViewAsType(source, R.id.textView_title_second, "field 'textViewTitleSecond'", CATextView.class);
    // The view is kept in a field only so that unbind can later remove this listener.
    view = Utils.findRequiredView(source, R.id.button_accept, "method 'onClickButtonAccept'");
    view2131820793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonAccept();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTitleFirst = null;
    target.textViewTitleSecond = null;

    // No null check is needed, because the required lookup guaranteed the view exists.
    view2131820793.setOnClickListener(null);
    view2131820793 = null;

    this.target = null;
  }
}
