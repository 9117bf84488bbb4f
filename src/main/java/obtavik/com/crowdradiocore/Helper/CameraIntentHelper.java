package obtavik.com.crowdradiocore.Helper;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import obtavik.com.crowdradiocore.Helper.camera.CameraIntentHelperCallback;
import obtavik.com.crowdradiocore.Helper.camera.DateParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo with the device's camera app: the camera writes into a file of the app, and the
 * result (forwarded by the activity's onActivityResult) is reported to the callback as a file Uri.
 */
public class CameraIntentHelper {

    /**
     * The camera is started with this request code; the activity hands results of it to
     * {@link #onActivityResult}.
     */
    public static final int REQUEST_CODE_CAMERA = 100;

    /**
     * Authority of the app's FileProvider (manifest), through which the camera app may write.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "obtavik.com.crowdradiocore.fileprovider";

    /**
     * Saved state keys, so a recreated activity still knows the pending photo when the camera
     * result arrives.
     */
    private static final String KEY_DATE_CAMERA_INTENT_STARTED = "CameraIntentHelper.dateCameraIntentStarted";
    private static final String KEY_PHOTO_FILE = "CameraIntentHelper.photoFile";

    private final Activity activity;
    private final CameraIntentHelperCallback callback;

    private Date dateCameraIntentStarted;
    private File photoFile;

    public CameraIntentHelper(Activity _activity, CameraIntentHelperCallback _callback) {
        this.activity = _activity;
        this.callback = _callback;
    }

    /**
     * Starts the camera app, which saves the photo into a new file of the app's pictures folder.
     * A failure to start is reported after the current event, e.g. after the dialog that asked
     * for the camera has closed.
     */
    public void startCameraIntent() {
        try {
            // No folder while the external storage is not mounted.
            File directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // A folder that cannot be created is treated like unmounted storage.
            if (directory == null || (!directory.exists() && !directory.mkdirs())) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSdCardNotMounted();
                    }
                });
                return;
            }
            // One timestamp serves both the file name and the date reported with the photo.
            dateCameraIntentStarted = new Date();
            // Named by start time to the second.
            photoFile = new File(directory, "CAMERA_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(dateCameraIntentStarted) + ".jpg");

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Checked before any Uri is built: without a camera app the callback hears
            // onCouldNotTakePhoto.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCouldNotTakePhoto();
                    }
                });
                return;
            }
            // Other apps get a FileProvider content Uri, because newer Android versions refuse
            // file Uris shared between apps.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, photoFile));
            // Lets the camera app write into the file behind that Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (final Exception e) {
            report(new Runnable() {
                @Override
                public void run() {
                    callback.logException(e);
                }
            });
        }
    }

    private void report(Runnable _callbackCall) {
        // Posted to the main thread, so callbacks always run there and only after the current
        // event.
        new Handler(Looper.getMainLooper()).post(_callbackCall);
    }

    public void onSaveInstanceState(Bundle _outState) {
        // Only set fields are saved; onRestoreInstanceState reads back just the keys present.
        if (dateCameraIntentStarted != null) {
            _outState.putString(KEY_DATE_CAMERA_INTENT_STARTED, DateParser.dateToString(dateCameraIntentStarted));
        }
        if (photoFile != null) {
            _outState.putString(KEY_PHOTO_FILE, photoFile.getPath());
        }
    }

    public void onRestoreInstanceState(Bundle _savedInstanceState) {
        if (_savedInstanceState.containsKey(KEY_DATE_CAMERA_INTENT_STARTED)) {
            dateCameraIntentStarted = DateParser.stringToDate(_savedInstanceState.getString(KEY_DATE_CAMERA_INTENT_STARTED));
        }
        if (_savedInstanceState.containsKey(KEY_PHOTO_FILE)) {
            photoFile = new File(_savedInstanceState.getString(KEY_PHOTO_FILE));
        }
    }

    /**
     * Reports the photo of a camera result: the file the camera wrote, or else the Uri some camera
     * apps return instead.
     */
    public void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
        if (_requestCode != REQUEST_CODE_CAMERA) {
            return;
        }

        // Whatever the outcome, an empty file left by the camera is removed; a non-empty one is
        // kept.
        if (_resultCode == Activity.RESULT_CANCELED) {
            deleteEmptyPhotoFile();
            callback.onCanceled();
        } else if (_resultCode != Activity.RESULT_OK) {
            deleteEmptyPhotoFile();
            callback.onCouldNotTakePhoto();
        } else if (photoFile != null && photoFile.length() > 0) {
            callback.onPhotoUriFound(dateCameraIntentStarted, Uri.fromFile(photoFile), getRotation(photoFile));
        } else if (_intent != null && _intent.getData() != null) {
            deleteEmptyPhotoFile();
            // A returned Uri is reported without rotation (0).
            callback.onPhotoUriFound(dateCameraIntentStarted, _intent.getData(), 0);
        } else {
            deleteEmptyPhotoFile();
            callback.onPhotoUriNotFound();
        }
    }

    private void deleteEmptyPhotoFile() {
        // Only a file that exists and is empty is deleted.
        if (photoFile != null && photoFile.exists() && photoFile.length() == 0) {
            photoFile.delete();
        }
    }

    /**
     * The degrees the photo has to be turned clockwise to stand upright, from its EXIF orientation.
     */
    private int getRotation(File _photoFile) {
        try {
            switch (new ExifInterface(_photoFile.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF data: the photo is taken as it is.
            return 0;
        }
    }
}
