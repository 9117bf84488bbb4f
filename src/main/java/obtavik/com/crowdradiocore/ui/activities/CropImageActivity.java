/*
 * Shows the image named by the KEY_URI extra in a crop view and lets the user confirm or cancel.
 * On confirm, the cropped bitmap is written to the shared ImageHelper.bitmap field rather than
 * into the result intent, so the caller reads it from there.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImageView;

import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.StatusbarHelper;

public class CropImageActivity extends AppCompatActivity {

    /**
     * The extra's value must be a URI string; setupCropImage reads it during onCreate.
     */
    public static final String KEY_URI = "KEY_URI";

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @OnClick(R.id.button_cancel)
    public void onClickButtonCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.button_ok)
    public void onClickButtonOk() {
        // The crop is taken synchronously and stored before finish, so it is already in place when
        // the caller handles RESULT_OK.
        ImageHelper.bitmap = cropImageView.getCroppedImage();
        setResult(Activity.RESULT_OK);
        finish();
    }

    // Setup

    private void setup() {
        setupView();
        setupCropImage();
    }

    private void setupView() {
        // Binding must follow setContentView because it looks up cropImageView in the inflated
        // layout.
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
        StatusbarHelper.remove(this);
    }

    private void setupCropImage() {
        String uri = getIntent().getExtras().getString(KEY_URI);
        cropImageView.setImageUriAsync(Uri.parse(uri));
    }
}
