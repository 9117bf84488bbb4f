/*
 * Logs the user in with a login name and password, waiting behind the loader overlay while
 * ApiHelper.loginUser runs. setup() sets the content view and binds views before the background,
 * toolbar and form rules are applied. The button handler checks both fields first and sends
 * nothing while either is empty. The callback hides the loader in all three outcomes; only a
 * successful response sets the result and closes the screen.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.helper.helper.FormsHelper;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.network.IResponseErrorCallback;

/**
 * Login with user name or e-mail and password. A successful login stores the user and finishes
 * with RESULT_OK; with SHOW_PROFILE_AFTER_LOGIN set it opens the profile first.
 */
public class UserLoginActivity extends AppCompatActivity {

    /**
     * Boolean extra: open UserProfileActivity after the login.
     */
    public static final String SHOW_PROFILE_AFTER_LOGIN = "SHOW_PROFILE_AFTER_LOGIN";

    //Binding
    @BindView(R.id.linearlayout_outer)
    LinearLayout linearLayoutOuter;
    /**
     * Branded by ToolbarHelper in setupToolbar.
     */
    @BindView(R.id.obtavik_toolbar)
    Toolbar toolbar;
    @BindView(R.id.edittext_login)
    CAEditText editTextLogin;
    @BindView(R.id.edittext_password)
    CAEditText editTextPassword;
    @BindView(R.id.framelayout_loader_outer)
    CALoaderOverlay loader;
    @BindView(R.id.linearlayout_notification_outer)
    CANotification notification;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //OnClick
    @OnClick(R.id.button_login)
    public void onClickButtonLogin() {
        // The non-short-circuit | runs both validations even when the first already fails, so both
        // fields are checked on every tap.
        boolean isError = !editTextLogin.isValid() | !editTextPassword.isValid();
        if (isError) {
            notification.showMessageWarning(getString(R.string.app_user_error_mandatory_fields));
            return;
        }

        // Stays visible until one of the three callback methods hides it.
        loader.visible(true);
        ApiHelper.loginUser(this, editTextLogin.getText(), editTextPassword.getText(), new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                loader.visible(false);
                // Set before finish(), so the calling activity receives RESULT_OK; if no login
                // succeeds, the screen closes with the default result instead.
                setResult(RESULT_OK);
                // The profile is started before this screen finishes, so the user lands on it
                // rather than on the screen that called for the login.
                if (getIntent().getBooleanExtra(SHOW_PROFILE_AFTER_LOGIN, false)) {
                    startActivity(new Intent(UserLoginActivity.this, UserProfileActivity.class));
                }
                finish();
            }

            @Override
            public void onResponseError(Object _object) {
                loader.visible(false);
                notification.showMessageWarning(ErrorCodeHelper.getMessage(UserLoginActivity.this, (ResponseError) _object));
                // A rejected login marks only the password field invalid; the error message comes
                // from ErrorCodeHelper.
                editTextPassword.setIsValid(false);
            }

            @Override
            public void onFailure(String _errorMessage) {
                // Unlike a rejection, a failed request leaves both fields as they are and shows a
                // general message.
                loader.visible(false);
                notification.showMessageWarning(getString(R.string.general_could_not_send_request));
            }
        });
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Setup
    private void setup() {
        // setupView must come first, because the later steps use views that ButterKnife.bind fills
        // in.
        setupView();
        setupBackground();
        setupToolbar();
        setupForms();
    }

    private void setupView() {
        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
    }

    private void setupBackground() {
        // Without a background in ImageHelper, the layout's own background stays.
        if (ImageHelper.background != null) {
            linearLayoutOuter.setBackground(new BitmapDrawable(getResources(), ImageHelper.background));
        }
    }

    private void setupToolbar() {
        ToolbarHelper.brandDetailViewToolbar(this, toolbar);
    }

    private void setupForms() {
        // FormsHelper's space filter is applied to the login field only, not to the password.
        editTextLogin.setFilters(new InputFilter[]{FormsHelper.getSpaceFilter()});
        CAEditText.IValidation notEmpty = new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                // Any text of at least one character passes, so only an empty field fails.
                return _text.length() >= 1;
            }
        };
        editTextLogin.setValidation(notEmpty);
        editTextPassword.setValidation(notEmpty);
    }
}
