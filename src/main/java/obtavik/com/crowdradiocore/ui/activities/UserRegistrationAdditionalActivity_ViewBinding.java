/*
 * Binds the second registration step's views to fields of a UserRegistrationAdditionalActivity,
 * including the ones the activity inherits. It wires two clicks: the avatar image calls
 * onClickAvatar and the register button calls onClickButtonRegister. Both clicked views are kept
 * so that unbind can remove their listeners. unbind then nulls every bound field and target, and a
 * second call throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;

// Written by hand in the shape butterknife-compiler 8.8.1 generates (no annotation processor).
public class UserRegistrationAdditionalActivity_ViewBinding<T extends UserRegistrationAdditionalActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the avatar's click listener.
   */
  private View viewImageviewAvatar;

  private View viewButtonRegister;

  @UiThread
  public UserRegistrationAdditionalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollViewOuter = Utils.findRequiredViewAsType(source, R.id.scrollview_outer, "field 'scrollViewOuter'", ScrollView.class);
    // The avatar is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.imageview_avatar, "field 'imageViewAvatar' and method 'onClickAvatar'");
    // castView fails with the quoted member name if the view is not an ImageView.
    target.imageViewAvatar = Utils.castView(view, R.id.imageview_avatar, "field 'imageViewAvatar'", ImageView.class);
    viewImageviewAvatar = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // one quick double tap opens one picture chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    target.imageViewAvatarPlus = Utils.findRequiredViewAsType(source, R.id.imageview_avatar_plus, "field 'imageViewAvatarPlus'", ImageView.class);
    target.editTextForename = Utils.findRequiredViewAsType(source, R.id.edittext_forename, "field 'editTextForename'", CAEditText.class);
    target.editTextSurename = Utils.findRequiredViewAsType(source, R.id.edittext_surename, "field 'editTextSurename'", CAEditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'editTextPhone'", CAEditText.class);
    target.editTextBirthday = Utils.findRequiredViewAsType(source, R.id.edittext_birthday, "field 'editTextBirthday'", CAEditText.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.framelayout_loader_outer, "field 'loader'", CALoaderOverlay.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.linearlayout_notification_outer, "field 'notification'", CANotification.class);
    // The register button has no field of its own; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onClickButtonRegister'");
    viewButtonRegister = view;
    // Debounced like the avatar, so a double tap sends one registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first, so a second unbind fails loudly instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.scrollViewOuter = null;
    target.imageViewAvatar = null;
    target.imageViewAvatarPlus = null;
    target.editTextForename = null;
    target.editTextSurename = null;
    target.editTextPhone = null;
    target.editTextBirthday = null;
    target.loader = null;
    target.notification = null;

    // Both listeners are removed so the views no longer reference the activity through the
    // anonymous classes.
    viewImageviewAvatar.setOnClickListener(null);
    viewImageviewAvatar = null;
    viewButtonRegister.setOnClickListener(null);
    viewButtonRegister = null;

    this.target = null;
  }
}
