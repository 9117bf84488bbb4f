/*
 * Connects a user profile screen's views to the fields and click handlers of a
 * UserProfileActivity, given the target and the root view to search. The constructor looks up each
 * required view by id and assigns fifteen fields on the target. It also attaches debouncing click
 * listeners that forward to six target methods, keeping each clicked view in its own private
 * field. unbind reverses this: it nulls the target's fields, detaches and drops the six listeners,
 * then clears target, so it must follow the constructor and run at most once.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value here is how unbind detects
   * that it is being called a second time.
   */
  protected T target;

  /**
   * Each of these six fields keeps a view that received a click listener, so unbind can later
   * remove that listener from the same object.
   */
  private View view2131820915;

  private View view2131820815;

  private View view2131820909;

  private View view2131820916;

  private View view2131820917;

  private View view2131820918;

  /**
   * Must run on the UI thread; every lookup is a required one, so a layout lacking any of these
   * ids throws an IllegalStateException here rather than leaving a null field on the activity.
   */
  @UiThread
  public UserProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler: castView checks that the view is a
    // CAButton before assigning it, and the same view object then gets the listener.
    view = Utils.findRequiredView(source, R.id.button_save_user, "field 'buttonSaveUser' and method 'onClickSaveUser'");
    target.buttonSaveUser = Utils.castView(view, R.id.button_save_user, "field 'buttonSaveUser'", CAButton.class);
    view2131820915 = view;
    // The anonymous listener captures target, which is why unbind has to detach it; the debouncing
    // base class keeps rapid repeated taps from each calling onClickSaveUser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_avatar, "field 'imageViewAvatar' and method 'onClickAvatar'");
    target.imageViewAvatar = Utils.castView(view, R.id.imageview_avatar, "field 'imageViewAvatar'", ImageView.class);
    view2131820815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // The views from here through notification are only read by the activity, so they get a field
    // but no listener and are not kept in a private field.
    target.imageViewAvatarPlus = Utils.findRequiredViewAsType(source, R.id.imageview_avatar_plus, "field 'imageViewAvatarPlus'", ImageView.class);
    target.textViewHeaderEmail = Utils.findRequiredViewAsType(source, R.id.textview_header_email, "field 'textViewHeaderEmail'", TextView.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'editTextUsername'", CAEditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'editTextEmail'", CAEditText.class);
    target.editTextForename = Utils.findRequiredViewAsType(source, R.id.edittext_forename, "field 'editTextForename'", CAEditText.class);
    target.editTextSurename = Utils.findRequiredViewAsType(source, R.id.edittext_surename, "field 'editTextSurename'", CAEditText.class);
    target.textviewPhoneBirthday = Utils.findRequiredViewAsType(source, R.id.textview_phone_birthday, "field 'textviewPhoneBirthday'", CATextView.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'editTextPhone'", CAEditText.class);
    target.editTextBirthday = Utils.findRequiredViewAsType(source, R.id.edittext_birthday, "field 'editTextBirthday'", CAEditText.class);
    target.linearLayoutEmailVerification = Utils.findRequiredViewAsType(source, R.id.linearlayout_email_verification, "field 'linearLayoutEmailVerification'", LinearLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.framelayout_loader_outer, "field 'loader'", CALoaderOverlay.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.linearlayout_notification_outer, "field 'notification'", CANotification.class);
    // This view and the next three have click handlers but no field on the target, so the private
    // field is the only reference this class keeps to them.
    view = Utils.findRequiredView(source, R.id.textview_resend_email_verification, "method 'onClickResendEmailVerification'");
    view2131820909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendEmailVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_change_password, "method 'onClickChangePassword'");
    view2131820916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_logout, "method 'onClickLogout'");
    view2131820917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_delete_profile, "method 'onClickDeleteProfile'");
    view2131820918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteProfile();
      }
    });
  }

  /**
   * Clears in order: target fields first, then the listeners, and finally target itself; that
   * final null makes any later call throw instead of clearing a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that the null check and all the clears below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.buttonSaveUser = null;
    target.imageViewAvatar = null;
    target.imageViewAvatarPlus = null;
    target.textViewHeaderEmail = null;
    target.editTextUsername = null;
    target.editTextEmail = null;
    target.editTextForename = null;
    target.editTextSurename = null;
    target.textviewPhoneBirthday = null;
    target.editTextPhone = null;
    target.editTextBirthday = null;
    target.linearLayoutEmailVerification = null;
    target.loader = null;
    target.notification = null;

    // Removing each listener drops the anonymous object that holds target, so the views no longer
    // keep the activity reachable after unbinding.
    view2131820915.setOnClickListener(null);
    view2131820915 = null;
    view2131820815.setOnClickListener(null);
    view2131820815 = null;
    view2131820909.setOnClickListener(null);
    view2131820909 = null;
    view2131820916.setOnClickListener(null);
    view2131820916 = null;
    view2131820917.setOnClickListener(null);
    view2131820917 = null;
    view2131820918.setOnClickListener(null);
    view2131820918 = null;

    this.target = null;
  }
}
