package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.models.response.user.User;
import obtavik.com.network.IResponseErrorCallback;

/**
 * Second registration step: completes the User of UserRegistrationActivity (extra KEY_USER, Gson)
 * with forename, surname, phone, birthday and a picture, and registers it. Finishes with
 * RESULT_OK once registered (the user is stored then); any other way out gives RESULT_CANCELED
 * with the User as entered so far under KEY_USER.
 */
public class UserRegistrationAdditionalActivity extends AppCompatActivity {

    public static final String KEY_USER = "KEY_USER";

    //Request-Codes
    private static final int REQUEST_PICK_IMAGE = 600;
    private static final int REQUEST_CROP_IMAGE = 601;

    private User user;
    private Bitmap avatar;
    private boolean registered = false;

    //Binding
    @BindView(R.id.obtavik_toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollview_outer)
    ScrollView scrollViewOuter;
    @BindView(R.id.imageview_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.imageview_avatar_plus)
    ImageView imageViewAvatarPlus;
    @BindView(R.id.edittext_forename)
    CAEditText editTextForename;
    @BindView(R.id.edittext_surename)
    CAEditText editTextSurename;
    @BindView(R.id.edittext_phone)
    CAEditText editTextPhone;
    @BindView(R.id.edittext_birthday)
    CAEditText editTextBirthday;
    @BindView(R.id.framelayout_loader_outer)
    CALoaderOverlay loader;
    @BindView(R.id.linearlayout_notification_outer)
    CANotification notification;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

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
        if (!registered) {
            readForm();
            setResult(RESULT_CANCELED, new Intent().putExtra(KEY_USER, new Gson().toJson(user)));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
        super.onActivityResult(_requestCode, _resultCode, _intent);
        switch (_requestCode) {
            case REQUEST_PICK_IMAGE:
                if (_resultCode == RESULT_OK && _intent != null && _intent.getData() != null) {
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    cropIntent.putExtra(CropImageActivity.KEY_URI, _intent.getData().toString());
                    startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
                }
                break;
            case REQUEST_CROP_IMAGE:
                // CropImageActivity hands the cropped picture over in ImageHelper.bitmap.
                if (_resultCode == RESULT_OK && ImageHelper.bitmap != null) {
                    avatar = ImageHelper.bitmap;
                    imageViewAvatar.setImageBitmap(avatar);
                    imageViewAvatarPlus.setVisibility(View.GONE);
                }
                break;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //OnClick
    @OnClick(R.id.imageview_avatar)
    public void onClickAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @OnClick(R.id.button_register)
    public void onClickButtonRegister() {
        boolean isError = !editTextPhone.isValid() | !editTextBirthday.isValid();
        if (isError) {
            notification.showMessageWarning(getString(R.string.app_user_error_invalid_fields));
            return;
        }

        readForm();
        loader.visible(true);
        ApiHelper.registerUser(this, user, new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                if (avatar != null) {
                    uploadAvatar();
                } else {
                    complete();
                }
            }

            @Override
            public void onResponseError(Object _object) {
                loader.visible(false);
                notification.showMessageWarning(ErrorCodeHelper.getMessage(UserRegistrationAdditionalActivity.this, (ResponseError) _object));
            }

            @Override
            public void onFailure(String _errorMessage) {
                loader.visible(false);
                notification.showMessageWarning(getString(R.string.general_could_not_send_request));
            }
        });
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Registration

    /**
     * The account exists already; a picture that could not be sent can be set in the profile.
     */
    private void uploadAvatar() {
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
    private void setup() {
        setupView();
        setupBackground();
        setupToolbar();
        setupVariables();
        setupForms();
        setupFormValidation();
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

    /**
     * Phone and birthday may stay empty; given, they must be valid.
     */
    private void setupFormValidation() {
        editTextPhone.setValidation(new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                return Check.isEmpty(_text) || ValidationHelper.validPhone(_text);
            }
        });
        editTextBirthday.setValidation(new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                return Check.isEmpty(_text) || ValidationHelper.validBirthday(_text);
            }
        });
    }
}
