/*
 * Shows the logged-in user's account and edits it through ApiHelper calls. setup lays out and
 * binds the views, adds space filters and validators, then shows the stored user and refreshes it
 * from the backend. Each action turns the loader overlay on before its request. UserCallback turns
 * it off again, redraws the whole form from the User the backend returns and shows the success
 * text it was given, so saving, the picture upload and the password change all end the same way.
 * The phone, birthday, name, avatar, loader and notification members are inherited from
 * UserDetailsParentActivity.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CATextView;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.FormsHelper;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

/**
 * The logged-in user's profile: edit and save the fields, change the picture (cropped with
 * CropImageActivity), resend the verification e-mail, change the password, log out, delete the
 * account. Finishes at once when nobody is logged in.
 */
public class UserProfileActivity extends UserDetailsParentActivity {

    /**
     * Applied only to the new password, before any request is made: 5 characters give a warning, 6
     * pass.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    //Binding
    @BindView(R.id.button_save_user)
    CAButton buttonSaveUser;
    @BindView(R.id.textview_header_email)
    TextView textViewHeaderEmail;
    @BindView(R.id.edittext_username)
    CAEditText editTextUsername;
    @BindView(R.id.edittext_email)
    CAEditText editTextEmail;
    @BindView(R.id.textview_phone_birthday)
    CATextView textviewPhoneBirthday;
    @BindView(R.id.linearlayout_email_verification)
    LinearLayout linearLayoutEmailVerification;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the exit animation replaces the standard one.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //OnClick
    @OnClick(R.id.button_save_user)
    public void onClickSaveUser() {
        // Uses | rather than || so isValid runs on all four fields instead of stopping at the
        // first failure. Forename and surname are not checked.
        boolean isError = !editTextUsername.isValid() | !editTextEmail.isValid()
                | !editTextPhone.isValid() | !editTextBirthday.isValid();
        if (isError) {
            notification.showMessageWarning(getString(R.string.app_user_error_invalid_fields));
            return;
        }

        // A new User carrying only the form's values; nothing else from the stored user is copied
        // into it.
        User user = new User();
        user.setUsername(editTextUsername.getText());
        user.setEmail(editTextEmail.getText());
        user.setForename(editTextForename.getText());
        user.setSurename(editTextSurename.getText());
        user.setPhone(editTextPhone.getText());
        user.setBirthday(editTextBirthday.getText());

        loader.visible(true);
        ApiHelper.updateUser(this, user, new UserCallback(R.string.app_user_profile_saved) {
            @Override
            public void onResponseError(Object _object) {
                // The inherited error handling runs first, then the fields the backend rejected
                // are marked. Both can be marked at once when the code holds both values.
                super.onResponseError(_object);
                // The cast assumes error responses of this call arrive as ResponseError.
                ResponseError error = (ResponseError) _object;
                if (error.getCode() != null && error.getCode().contains(ErrorCodeHelper.CODE_USERNAME_TAKEN)) {
                    editTextUsername.setIsValid(false);
                }
                if (error.getCode() != null && error.getCode().contains(ErrorCodeHelper.CODE_EMAIL_TAKEN)) {
                    editTextEmail.setIsValid(false);
                }
            }
        });
    }

    @OnClick(R.id.textview_resend_email_verification)
    public void onClickResendEmailVerification() {
        loader.visible(true);
        // No user data changes here, so a plain LoaderCallback is enough and the form is not
        // redrawn.
        ApiHelper.resendEmailVerification(this, new LoaderCallback() {
            @Override
            public void onResponse(Object _object) {
                loader.visible(false);
                notification.showMessageSuccess(getString(R.string.app_user_profile_verification_sent));
            }
        });
    }

    /**
     * Asks for the current and the new password.
     */
    @OnClick(R.id.textview_change_password)
    public void onClickChangePassword() {
        // Both fields are built anew for each dialog, so nothing typed carries over to the next
        // time it opens.
        final EditText editTextPassword = passwordField(R.string.app_user_profile_password_current);
        final EditText editTextNewPassword = passwordField(R.string.app_user_profile_password_new);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.user_form_padding);
        // There is no bottom padding because the dialog's buttons follow directly below.
        fields.setPadding(padding, padding, padding, 0);
        fields.addView(editTextPassword);
        fields.addView(editTextNewPassword);

        new AlertDialog.Builder(this)
                .setTitle(R.string.app_user_profile_change_password)
                .setView(fields)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int _which) {
                        // The text is read when OK is pressed. The length check happens in
                        // changePassword after the dialog has closed, so a short password closes
                        // the dialog and then shows a warning.
                        changePassword(editTextPassword.getText().toString(), editTextNewPassword.getText().toString());
                    }
                })
                .show();
    }

    @OnClick(R.id.textview_logout)
    public void onClickLogout() {
        // Logs out and closes at once, without the loader and without waiting for a response.
        ApiHelper.logoutUser(this);
        finish();
    }

    @OnClick(R.id.textview_delete_profile)
    public void onClickDeleteProfile() {
        // The deletion runs only from the dialog's confirm button. Cancel does nothing.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_user_profile_delete)
                .setMessage(R.string.app_user_profile_delete_question)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.app_user_profile_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int _which) {
                        deleteUser();
                    }
                })
                .show();
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Calls

    /**
     * Sends the cropped picture as the user's new one.
     */
    @Override
    void onAvatarCropped(Bitmap _avatar) {
        loader.visible(true);
        // UserCallback redraws the form from the User the upload returns, which shows the new
        // picture URL.
        ApiHelper.uploadProfilePicture(this, _avatar, new UserCallback(R.string.app_user_profile_picture_saved));
    }

    private void changePassword(String _password, String _newPassword) {
        // Only the new password's length is checked. The current password is sent as typed, even
        // when empty.
        if (_newPassword.length() < MIN_PASSWORD_LENGTH) {
            notification.showMessageWarning(getString(R.string.app_user_error_password_too_short));
            return;
        }
        loader.visible(true);
        ApiHelper.changePassword(this, _password, _newPassword, new UserCallback(R.string.app_user_profile_password_changed));
    }

    private void deleteUser() {
        loader.visible(true);
        ApiHelper.deleteUser(this, new LoaderCallback() {
            @Override
            public void onResponse(Object _object) {
                // Only a successful response closes the screen. Other outcomes are left to
                // LoaderCallback, and the screen stays open.
                loader.visible(false);
                finish();
            }
        });
    }

    /**
     * Shows the user a call answered with, and a message.
     */
    private class UserCallback extends LoaderCallback {

        /**
         * String resource id of the message shown after a successful response.
         */
        private final int successMessage;

        UserCallback(int _successMessage) {
            successMessage = _successMessage;
        }

        @Override
        public void onResponse(Object _object) {
            loader.visible(false);
            // The cast assumes that every call using this callback answers with a User.
            showUser((User) _object);
            notification.showMessageSuccess(getString(successMessage));
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //View
    private void showUser(User _user) {
        // The email appears twice, in the header and in the editable field.
        textViewHeaderEmail.setText(_user.getEmail());
        editTextUsername.setText(_user.getUsername());
        editTextEmail.setText(_user.getEmail());
        editTextForename.setText(_user.getForename());
        editTextSurename.setText(_user.getSurename());
        editTextPhone.setText(_user.getPhone());
        editTextBirthday.setText(_user.getBirthday());
        // The verification row with its resend link shows only while the email is unverified.
        linearLayoutEmailVerification.setVisibility(_user.isEmailVerified() ? View.GONE : View.VISIBLE);

        // The picture is loaded only when both the picture object and its URL are present;
        // otherwise the plus icon is shown instead.
        if (_user.getProfilPic() != null && Check.notEmpty(_user.getProfilPic().getImageUrl())) {
            Picasso.with(this).load(_user.getProfilPic().getImageUrl()).into(imageViewAvatar);
            imageViewAvatarPlus.setVisibility(View.GONE);
        } else {
            imageViewAvatarPlus.setVisibility(View.VISIBLE);
        }
    }

    private EditText passwordField(int _hint) {
        EditText editText = new EditText(this);
        editText.setHint(_hint);
        // The password variation masks the typed characters. The space filter blocks spaces, as in
        // the username and email fields.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
        return editText;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Setup
    @Override
    void setup() {
        // setupView must come first because it sets the layout and binds the fields that every
        // later step uses. setupUser comes last so the filters and validators are in place when
        // the form is filled.
        setupView();
        setupToolbar();
        setupForms();
        setupFormValidation();
        setupUser();
    }

    private void setupView() {
        setContentView(R.layout.activity_user_profile);
        // Fills the @BindView fields of this class and of its parents from the layout just set.
        ButterKnife.bind(this);
    }

    private void setupToolbar() {
        ToolbarHelper.brandDetailViewToolbar(this, toolbar);
    }

    private void setupForms() {
        // Spaces are filtered out of the username and email fields as they are typed.
        editTextUsername.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
        editTextEmail.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
    }

    private void setupFormValidation() {
        editTextUsername.setValidation(new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                // Any non-empty username passes; for example "a" is valid and "" is not.
                return (_text.length() >= 1);
            }
        });
        editTextEmail.setValidation(new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                return ValidationHelper.validEmail(_text);
            }
        });
        // The phone and birthday validators are shared with the other details screen through the
        // parent class.
        setupPhoneBirthdayValidation();
    }

    /**
     * Shows the stored user at once, then the backend's current one; a user the backend no longer
     * knows is forgotten, and the screen closes.
     */
    private void setupUser() {
        User user = UserSharedPreferenceManager.getUser(this);
        // No stored user means nobody is logged in, so the screen closes before any request is
        // made.
        if (user == null) {
            finish();
            return;
        }
        // The stored copy is shown at once, so the form is filled while callGetUserMe is still
        // running.
        showUser(user);

        ApiHelper.callGetUserMe(this, new IResponseCallback() {
            @Override
            public void onResponse(Object _object) {
                showUser((User) _object);
            }

            @Override
            public void onFailure(String _errorMessage) {
                // The stored user is read again here instead of reusing user from above. The
                // screen closes only if the stored user is gone at this point; otherwise the
                // stored data stays on screen.
                if (UserSharedPreferenceManager.getUser(UserProfileActivity.this) == null) {
                    finish();
                }
            }
        });
    }
}
