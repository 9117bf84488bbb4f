/*
 * Puts the text screen's title and text EditTexts, send Button and ProgressBar into the activity's
 * fields, and sends taps on the send and close views to its send() and closeActivity() methods.
 * The constructor looks up each view in source and fails at once if any is absent. unbind() then
 * clears every field and listener, and it can run only once per binding.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

// Written by hand in the shape butterknife-compiler 8.8.1 generates (no annotation processor).
public class UgcCreateTextActivity_ViewBinding<T extends UgcCreateTextActivity> implements Unbinder {
  /**
   * Stays set until unbind(), which uses null here to tell a binding that has already been
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the close listener; the activity has no field for this view.
   */
  private View closeView;

  private View sendView;

  @UiThread
  public UgcCreateTextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_text_title, "field 'titleEditText'", EditText.class);
    target.textEditText = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_text_text, "field 'textEditText'", EditText.class);
    // One lookup serves both the sendButton field and the send() click method, so its description
    // names both and shows up in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_text_send, "field 'sendButton' and method 'send'");
    target.sendButton = Utils.castView(view, R.id.activity_ugc_create_text_send, "field 'sendButton'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_text_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.activity_ugc_create_text_close, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() stops here instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleEditText = null;
    target.textEditText = null;
    target.sendButton = null;
    target.progressBar = null;

    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
