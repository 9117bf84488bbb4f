package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseErrorCallback;

/**
 * Second registration step: completes the User of UserRegistrationActivity (extra KEY_USER, Gson)
 * with forename, surname, phone, birthday and a picture, and registers it. Finishes with
 * RESULT_OK once registered (the user is stored then); any other way out gives RESULT_CANCELED
 * with the User as entered so far under KEY_USER.
 */
public class UserRegistrationAdditionalActivity extends UserDetailsParentActivity {

    /**
     * The User travels as Gson JSON in both directions: into this step and back in the result.
     */
    public static final String KEY_USER = "KEY_USER";

    private User user;
    private Bitmap avatar;
    /**
     * Set only in complete(); keeps finish() from overwriting RESULT_OK with RESULT_CANCELED.
     */
    private boolean registered = false;

    //Binding
    @BindView(R.id.scrollview_outer)
    ScrollView scrollViewOuter;

    /**
     * Back closes this step (finish below hands the entered User back).
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    /**
     * Back, the toolbar and any other way out hand the entered User back to the first step.
     */
    @Override
    public void finish() {
        // readForm comes first so fields typed on this step reach the first step as well.
        if (!registered) {
            readForm();
            setResult(RESULT_CANCELED, new Intent().putExtra(KEY_USER, new Gson().toJson(user)));
        }
        super.finish();
    }

    /**
     * Shows the cropped picture; it is sent once the user is registered.
     */
    @Override
    void onAvatarCropped(Bitmap _avatar) {
        avatar = _avatar;
        imageViewAvatar.setImageBitmap(avatar);
        imageViewAvatarPlus.setVisibility(View.GONE);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //OnClick
    @OnClick(R.id.button_register)
    public void onClickButtonRegister() {
        // Non-short-circuit | checks both fields. Forename and surname are not validated.
        boolean isError = !editTextPhone.isValid() | !editTextBirthday.isValid();
        if (isError) {
            notification.showMessageWarning(getString(R.string.app_user_error_invalid_fields));
            return;
        }

        readForm();
        loader.visible(true);
        // The picture is sent only after the account exists, since the upload belongs to the
        // registered user.
        ApiHelper.registerUser(this, user, new LoaderCallback() {
            @Override
            public void onResponse(Object _object) {
                if (avatar != null) {
                    uploadAvatar();
                } else {
                    complete();
                }
            }
        });
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Registration

    /**
     * The account exists already; a picture that could not be sent can be set in the profile.
     */
    private void uploadAvatar() {
        // Every outcome ends in complete(), so a failed upload still finishes registration as
        // successful.
        ApiHelper.uploadProfilePicture(this, avatar, new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                complete();
            }

            @Override
            public void onResponseError(Object _object) {
                complete();
            }

            @Override
            public void onFailure(String _errorMessage) {
                complete();
            }
        });
    }

    private void complete() {
        loader.visible(false);
        // Must be set before finish(), which checks it.
        registered = true;
        setResult(RESULT_OK);
        finish();
    }

    private void readForm() {
        user.setForename(editTextForename.getText());
        user.setSurename(editTextSurename.getText());
        user.setPhone(editTextPhone.getText());
        user.setBirthday(editTextBirthday.getText());
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Setup
    @Override
    void setup() {
        setupView();
        // Uses the shared background bitmap when one is set; otherwise the layout's own background
        // stays.
        setupBackground();
        setupToolbar();
        // Must run before setupForms, which reads user.
        setupVariables();
        setupForms();
        setupPhoneBirthdayValidation();
    }

    private void setupView() {
        setContentView(R.layout.activity_user_registration_additional);
        ButterKnife.bind(this);
    }

    private void setupBackground() {
        if (ImageHelper.background != null) {
            scrollViewOuter.setBackground(new BitmapDrawable(getResources(), ImageHelper.background));
        }
    }

    private void setupToolbar() {
        ToolbarHelper.brandDetailViewToolbar(this, toolbar);
    }

    private void setupVariables() {
        // With no extra, fromJson is given null and returns null, so a blank User is used instead.
        user = new Gson().fromJson(getIntent().getStringExtra(KEY_USER), User.class);
        if (user == null) {
            user = new User();
        }
    }

    private void setupForms() {
        editTextForename.setText(user.getForename());
        editTextSurename.setText(user.getSurename());
        editTextPhone.setText(user.getPhone());
        editTextBirthday.setText(user.getBirthday());
    }
}
