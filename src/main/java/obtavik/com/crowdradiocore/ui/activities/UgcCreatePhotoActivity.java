/*
 * Photo step of content creation: it builds a photo-typed upload request from the task and type
 * ids in its intent and opens a dialog to take a photo or pick one from the gallery. Each choice
 * first checks permissions, then gets a photo URI and has Picasso scale it down to fit 1920
 * pixels. The scaled copy is written to a temporary JPEG, set as the request's media file along
 * with its pixel size, and shown. The use button hands the request to UgcCreateTextActivity.
 * Failures and cancels reopen the shared dialog, and globalPhotoUri keeps the unscaled photo as a
 * fallback.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import obtavik.com.crowdradiocore.Helper.CameraIntentHelper;
import obtavik.com.crowdradiocore.Helper.camera.CameraIntentHelperCallback;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.device.FileUtils;
import obtavik.com.helper.helper.PermissionHelper;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.tracking.controller.tracking.TrackingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;

public class UgcCreatePhotoActivity extends UgcCreateFunctionsParentActivity {
    /**
     * Request code for the gallery pick, handled in onActivityResult next to the camera helper's
     * own request code.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE_FROM_GALLERY = 4570;

    @BindView(R.id.activity_ugc_create_photo_imageview) ImageView ugcImageView;

    /**
     * The helper to start the camera intent
     */
    CameraIntentHelper mCameraIntentHelper;

    /**
     * Uri of the photo taken with the camera or picked from the gallery
     */
    Uri globalPhotoUri;

    /**
     * Bounds both width and height: with onlyScaleDown and centerInside, a 4000x3000 photo becomes
     * 1920x1440, while a 1280x960 photo keeps its size.
     */
    private final static int MAX_PHOTO_SIZE_DIMENSION = 1920;

    /**
     * Saves the resized photo to a temporary file and displays it
     */
    private Target resizePhotoTarget = new Target() {

        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

            // The resized copy is re-encoded as JPEG at quality 85. If writing fails, the original
            // is used as when the resize fails.
            File tempPhotoFile = UgcCreateFunctionsParentActivity.getOutputMediaFile(MEDIA_TYPE_IMAGE, true);
            OutputStream fOut = null;
            try {
                fOut = new FileOutputStream(tempPhotoFile);
                // compress reports failure with false rather than an exception, so it is turned
                // into an IOException to reach the same fallback as a failed stream.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut)) {
                    throw new IOException("could not write " + tempPhotoFile);
                }
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to the original URI and skips the display steps below; the finally
                // block still closes the stream.
                onBitmapFailed(null);
                return;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On success the flow pauses here with the scaled photo shown, and the user moves on
            // with the use button; only the failure path advances by itself.
            ugcImageView.setImageBitmap(bitmap);

            Uri fileUriTemp = Uri.fromFile(tempPhotoFile);

            // Resolution and media file come from the scaled temporary file, so a 4000x3000
            // original is reported as 1920x1440.
            calculateImageResolutions(fileUriTemp);
        }

        // When the resize fails, the original camera or gallery URI is used instead and the flow
        // skips straight to the title step.
        @Override public void onBitmapFailed(Drawable errorDrawable) {
            calculateImageResolutions(globalPhotoUri);
            nextStepAskForTitle();
        }

        // Nothing needs to happen before loading; the dialog is dismissed by the caller after the
        // load starts.
        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_create_photo);
        ButterKnife.bind(this);
        findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(ConfigSharedPreferenceManager.getBranding(this)
                .getPrimaryColor()));
        if (getIntent() == null) {
            finish();
        } else {
            setupCameraIntentHelper();

            // Missing ids default to 0 and are passed into the request as they are.
            int taskId = getIntent().getIntExtra(UGC_CREATE_TASK_ID, 0);
            int typeId = getIntent().getIntExtra(UGC_CREATE_TYPE_ID, 0);
            ugcObjectUploadRequest = new UgcObjectUploadRequest(ConfigSharedPreferenceManager.getApiKey(this), taskId, typeId);
            ugcObjectUploadRequest.setUgcType(UgcType.UgcTypes.photo);
            // The source dialog opens at once; cancelling it finishes the activity without
            // producing a request.
            showPhotoSelectDialog();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera helper receives the same bundle so it can keep its own capture state across
        // activity recreation.
        mCameraIntentHelper.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    private void startPhotoSelection() {
        // The picked image comes back through onActivityResult under
        // REQUEST_CODE_SELECT_IMAGE_FROM_GALLERY.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_CODE_SELECT_IMAGE_FROM_GALLERY);
    }

    private void showPhotoSelectDialog() {
        // The dialog is kept in the parent's dialog field so the camera and gallery callbacks can
        // show it again on failure or dismiss it on success.
        dialog = viewHelper.showDialog(this, this.getString(R.string.ugc_create_photo_select_source),
                "",
                this.getString(R.string.ugc_create_photo_capture_photo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCameraIntentHelper != null) {
                            // The camera path needs the camera and both storage permissions, while
                            // the gallery path needs only storage; request codes 5000 and 5200 are
                            // matched in onRequestPermissionsResult.
                            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (PermissionHelper.hasPermission(UgcCreatePhotoActivity.this, permissions)) {
                                mCameraIntentHelper.startCameraIntent();
                            } else {
                                PermissionHelper.requestPermission(UgcCreatePhotoActivity.this,
                                        permissions,
                                        5000);
                            }
                        }
                    }
                },
                this.getString(R.string.ugc_create_photo_select_photo),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        if (PermissionHelper.hasPermission(UgcCreatePhotoActivity.this, permissions)) {
                            startPhotoSelection();
                        } else {
                            PermissionHelper.requestPermission(UgcCreatePhotoActivity.this, permissions,
                                    5200);
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                }, true);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts granted entries so that the next step runs only when every requested permission
        // was granted; for example, three requested and two granted finishes the activity.
        int permissionGranted = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                permissionGranted += 1;
            }
        }
        switch (requestCode) {
            case 5000:
                // An empty result array, which Android returns when the request is interrupted,
                // also finishes the activity.
                if (grantResults.length > 0 && grantResults.length == permissionGranted) {
                        mCameraIntentHelper.startCameraIntent();
                    } else {
                        finish();
                    }
                    break;
            case 5200:
                if (grantResults.length > 0 && grantResults.length == permissionGranted) {
                    startPhotoSelection();
                } else {
                    finish();
                }
                break;
            // Other request codes are ignored here; this activity only issues 5000 and 5200.
            default:
                break;
        }
    }


    private void calculateImageResolutions(Uri photoUri) {
        // If the URI cannot be resolved to a path, the media file stays unset, but the bounds
        // decode below still runs and fills in the resolution fields.
        String picturePath = FileUtils.getPath(this, photoUri);
        if (picturePath != null) {
            ugcObjectUploadRequest.setMediaFile(FileUtils.getFile(this, photoUri));
        }

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Decodes only the image header, filling outWidth and outHeight without allocating the
        // pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, bmOptions);
        ugcObjectUploadRequest.setResolutionX(bmOptions.outWidth);
        ugcObjectUploadRequest.setResolutionY(bmOptions.outHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.activity_ugc_create_text_close)
    public void closeActivity() {
        onBackPressed();
    }

    @OnClick(R.id.activity_ugc_create_photo_repeat)
    public void repeatPhotoSelection() {
        showPhotoSelectDialog();
    }

    @OnClick(R.id.activity_ugc_create_photo_use)
    public void nextStepAskForTitle() {
        // Called once more when a failed load reaches both the loader's listener and the target.
        if (isFinishing()) {
            return;
        }
        // Tracking event recorded each time the flow moves on to the title step, from the button
        // or from a failed load.
        HashMap<String, String> values = new HashMap<>();
        values.put("Category", "feedback");
        values.put("Action", "create");
        values.put("Label", "feedbackTypePhoto");
        TrackingManager.getInstance().trackUserEventWithValues(values);

        Intent photoDoneIntent = new Intent(UgcCreatePhotoActivity.this, UgcCreateTextActivity.class);
        // The request, carrying the media file and resolution, travels on under UGC_FINISH_MEDIA,
        // and finishing removes this screen from the back stack.
        photoDoneIntent.putExtra(UgcCreateTextActivity.UGC_FINISH_MEDIA, ugcObjectUploadRequest);
        startActivity(photoDoneIntent);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case CameraIntentHelper.REQUEST_CODE_CAMERA:
                mCameraIntentHelper.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;

            case REQUEST_CODE_SELECT_IMAGE_FROM_GALLERY:

                // On success the unscaled URI is kept as the fallback for onBitmapFailed before
                // the scaled load starts; a cancelled pick reopens the dialog.
                if (resultCode == RESULT_OK) {
                    globalPhotoUri = imageReturnedIntent.getData();
                    Picasso.with(this).load(imageReturnedIntent.getData())
                            .resize(MAX_PHOTO_SIZE_DIMENSION, MAX_PHOTO_SIZE_DIMENSION)
                            .onlyScaleDown()
                            .centerInside()
                            .into(resizePhotoTarget);
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Initialise the camera intent helper
     */
    private void setupCameraIntentHelper() {

        // Every callback except onPhotoUriFound reopens the source dialog, so the user can try
        // again or cancel it to leave.
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {

            @Override public void deletePhotoWithUri(Uri uri) {
                dialog.show();
            }

            @Override public void onCanceled() {
                dialog.show();
            }

            @Override public void onCouldNotTakePhoto() {
                dialog.show();
            }

            // A separate Picasso instance carries a listener, so a failed load reaches both this
            // listener and the target's onBitmapFailed, and nextStepAskForTitle guards against
            // running twice.
            @Override public void onPhotoUriFound(Date dateCameraIntentStarted, final Uri photoUri, int rotateXDegrees) {
                Picasso.Builder builder = new Picasso.Builder(UgcCreatePhotoActivity.this);
                builder.listener(new Picasso.Listener() {
                    @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        calculateImageResolutions(photoUri);
                        nextStepAskForTitle();
                    }
                });
                // Set before the load starts so that onBitmapFailed has the original URI to fall
                // back on.
                globalPhotoUri = photoUri;
                builder.build().load(photoUri).resize(MAX_PHOTO_SIZE_DIMENSION, MAX_PHOTO_SIZE_DIMENSION)
                        .onlyScaleDown()
                        .centerInside()
                        .into(resizePhotoTarget);
                dialog.dismiss();
            }

            @Override public void onPhotoUriNotFound() {
                dialog.show();
            }

            @Override public void logException(Exception e) {
                dialog.show();
                // String.valueOf logs the text null when the exception carries no message instead
                // of passing null to the log call.
                Log.d(getClass().getName(), String.valueOf(e.getMessage()));
            }


            @Override
            public void onSdCardNotMounted() {
                dialog.show();
            }
        });
    }

}
