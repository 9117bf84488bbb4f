package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.ErrorCodeHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.ValidationHelper;
import obtavik.com.models.response.user.ResponseError;
import obtavik.com.network.IResponseErrorCallback;

/**
 * Extendable class for the screens that edit the user's details (profile, second registration
 * step): a tap on the avatar picks a picture and has it cropped with CropImageActivity, the phone
 * and birthday fields are checked, and calls to the backend wait behind the loader.
 */
public abstract class UserDetailsParentActivity extends AppCompatActivity {

    //Request-Codes
    private static final int REQUEST_PICK_IMAGE = 600;
    /**
     * Separate codes tell the pick result from the crop result.
     */
    private static final int REQUEST_CROP_IMAGE = 601;

    //Binding
    @BindView(R.id.obtavik_toolbar)
    Toolbar toolbar;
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
        // Subclasses set the content view and bind in setup. Until then every bound field is null.
        setup();
    }

    /**
     * Sets up the screen: its views, toolbar and form.
     */
    abstract void setup();

    /**
     * The picture the user picked and cropped.
     */
    abstract void onAvatarCropped(Bitmap _avatar);

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
        super.onActivityResult(_requestCode, _resultCode, _intent);
        // Other request codes are left to super.
        switch (_requestCode) {
            case REQUEST_PICK_IMAGE:
                // A cancelled pick, or one without a URI, leaves the avatar as it is.
                if (_resultCode == RESULT_OK && _intent != null && _intent.getData() != null) {
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    // The URI goes to CropImageActivity as a string under KEY_URI.
                    cropIntent.putExtra(CropImageActivity.KEY_URI, _intent.getData().toString());
                    startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
                }
                break;
            case REQUEST_CROP_IMAGE:
                // CropImageActivity hands the cropped picture over in ImageHelper.bitmap.
                if (_resultCode == RESULT_OK && ImageHelper.bitmap != null) {
                    onAvatarCropped(ImageHelper.bitmap);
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

    //--------------------------------------------------------------------------------------------------------------------------------------------
    //Setup

    /**
     * Phone and birthday may stay empty; given, they must be valid.
     */
    void setupPhoneBirthdayValidation() {
        editTextPhone.setValidation(new CAEditText.IValidation() {
            @Override
            public boolean isValid(String _text) {
                // Empty text counts as valid, so phone and birthday stay optional.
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

    /**
     * A call the screen waits for behind its loader: a refusal or a failure hides the loader and
     * tells the user why.
     */
    abstract class LoaderCallback implements IResponseErrorCallback {

        @Override
        public void onResponseError(Object _object) {
            // The loader is hidden first so the form can be used again. The error object is
            // expected to be a ResponseError.
            loader.visible(false);
            notification.showMessageWarning(ErrorCodeHelper.getMessage(UserDetailsParentActivity.this, (ResponseError) _object));
        }

        @Override
        public void onFailure(String _errorMessage) {
            loader.visible(false);
            // The failure text is not shown; the user gets a general message.
            notification.showMessageWarning(getString(R.string.general_could_not_send_request));
        }
    }
}
