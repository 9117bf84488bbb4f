/*
 * Connects the registration screen's views to a UserRegistrationActivity. The constructor assigns
 * six required view fields on the target and attaches debouncing click listeners to the next
 * button and the already-registered link, which call onClickButtonNext and
 * onClickAlreadyRegistered. The two clicked views are kept in private fields so unbind can detach
 * their listeners after nulling the target's fields. unbind may run once; a second call throws
 * because target is already null.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CANotification;

public class UserRegistrationActivity_ViewBinding<T extends UserRegistrationActivity> implements Unbinder {
  protected T target;

  private View view2131820920;

  private View view2131820921;

  /**
   * A missing id or a view of the wrong type makes the lookup throw, so the activity never
   * receives a null or wrongly typed field.
   */
  @UiThread
  public UserRegistrationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollViewOuter = Utils.findRequiredViewAsType(source, R.id.scrollview_outer, "field 'scrollViewOuter'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.edittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'edittextUsername'", CAEditText.class);
    target.edittextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'edittextEmail'", CAEditText.class);
    target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'edittextPassword'", CAEditText.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.linearlayout_notification_outer, "field 'notification'", CANotification.class);
    // The click-only views get no field on the target; the private field is the only reference
    // kept to them for later cleanup.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'onClickButtonNext'");
    view2131820920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_already_registered, "method 'onClickAlreadyRegistered'");
    view2131820921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlreadyRegistered();
      }
    });
  }

  /**
   * Detaching the listeners matters because each anonymous listener holds target, so leaving them
   * attached would keep the activity reachable from its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollViewOuter = null;
    target.toolbar = null;
    target.edittextUsername = null;
    target.edittextEmail = null;
    target.edittextPassword = null;
    target.notification = null;

    view2131820920.setOnClickListener(null);
    view2131820920 = null;
    view2131820921.setOnClickListener(null);
    view2131820921 = null;

    this.target = null;
  }
}
