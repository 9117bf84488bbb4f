/*
 * Binds the login screen's views to fields of a UserLoginActivity and sends login button clicks to
 * its onClickButtonLogin. The constructor looks up every view in source by id. It keeps the button
 * view so that unbind can remove the listener again. unbind clears the fields, the listener and
 * target, and a second call throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;

// Written by hand in the shape butterknife-compiler 8.8.1 generates (no annotation processor).
public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewButtonLogin;

  @UiThread
  public UserLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is of another
    // class; the quoted text names the member in that error.
    target.linearLayoutOuter = Utils.findRequiredViewAsType(source, R.id.linearlayout_outer, "field 'linearLayoutOuter'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextLogin = Utils.findRequiredViewAsType(source, R.id.edittext_login, "field 'editTextLogin'", CAEditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'editTextPassword'", CAEditText.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.framelayout_loader_outer, "field 'loader'", CALoaderOverlay.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.linearlayout_notification_outer, "field 'notification'", CANotification.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onClickButtonLogin'");
    viewButtonLogin = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts one login and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first, so a second unbind fails loudly instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayoutOuter = null;
    target.toolbar = null;
    target.editTextLogin = null;
    target.editTextPassword = null;
    target.loader = null;
    target.notification = null;

    // Removes the listener so the button no longer holds the activity through the anonymous class.
    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;

    this.target = null;
  }
}
