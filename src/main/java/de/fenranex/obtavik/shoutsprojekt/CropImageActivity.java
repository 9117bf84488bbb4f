/*
 * Shows the static cropBitmap in a square, rectangular crop view. On OK it stores the crop's
 * top-left and bottom-right corners in static points, as percentages of the bitmap's width and
 * height, and finishes with RESULT_OK; Cancel finishes with RESULT_CANCELED. Callers must set
 * cropBitmap before starting the activity and read pointTopLeft and pointBottomRight once the OK
 * result arrives.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImageView;

import obtavik.com.helper.helper.StatusbarHelper;

public class CropImageActivity extends AppCompatActivity {

    public static final int REQUEST_CROP_IMAGE = 6000;
    public static Bitmap cropBitmap;
    public static Point pointTopLeft;
    public static Point pointBottomRight;

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    // activity

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    // actions

    @OnClick(R.id.button_cancel)
    public void onClickButtonCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.button_ok)
    public void onClickButtonOk() {
        // The cropper returns corner coordinates as flat x,y pairs, so indices 0 and 1 hold the
        // top-left corner and indices 4 and 5 the opposite corner used below.
        float cropArray[] = cropImageView.getCropPoints();

        // scale cropPoints to bitmap width/height
        float scaledXLeftTop = cropArray[0] / cropBitmap.getWidth() * 100;
        // Float division, then the int cast truncates: x 300 on a 1200-wide bitmap gives 300 /
        // 1200 * 100 = 25, and a result of 33.9 would be stored as 33.
        float scaledYLeftTop = cropArray[1] / cropBitmap.getHeight() * 100;
        pointTopLeft = new Point((int)scaledXLeftTop, (int)scaledYLeftTop);

        float scaledXRightBottom = cropArray[4] / cropBitmap.getWidth() * 100;
        float scaledYRightBottom = cropArray[5] / cropBitmap.getHeight() * 100;
        pointBottomRight = new Point((int)scaledXRightBottom, (int)scaledYRightBottom);

        setResult(RESULT_OK);
        finish();
    }

    // setup

    private void setup() {
        setupView();
        setupCropImage();
    }

    private void setupView() {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this); // view elements for butter knife
        StatusbarHelper.remove(this);
    }

    private void setupCropImage() {
        cropImageView.setImageBitmap(cropBitmap);
        // A 1:1 aspect ratio keeps the selection square, so the two stored corners always span
        // equal width and height in bitmap pixels.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
    }

}
