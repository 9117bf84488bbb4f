/*
 * Binds the feedback form's name, e-mail and message fields and its send button into a
 * FeedbackFragment. Each click on that button goes to the fragment's onClickSend. unbind() undoes
 * both: it clears the four fields, detaches the click listener and drops the target, so it can be
 * called only once per binding.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

/**
 * Written by hand in the shape butterknife-compiler generates: the three form fields and the send
 * button with its click.
 */
public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  protected T target;

  private View viewFeedbackButtonSend;

  @UiThread
  public FeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.feedback_edittext_name, "field 'editTextName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.feedback_edittext_email, "field 'editTextEmail'", EditText.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.feedback_edittext_message, "field 'editTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_button_send, "field 'buttonSend' and method 'onClickSend'");
    target.buttonSend = Utils.castView(view, R.id.feedback_button_send, "field 'buttonSend'", Button.class);
    // Kept apart from target.buttonSend so that unbind can still detach the listener after it has
    // cleared the fragment's fields.
    viewFeedbackButtonSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target cleared and throws instead of acting on views that are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextName = null;
    target.editTextEmail = null;
    target.editTextMessage = null;
    target.buttonSend = null;

    viewFeedbackButtonSend.setOnClickListener(null);
    viewFeedbackButtonSend = null;

    this.target = null;
  }
}
