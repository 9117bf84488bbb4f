package de.fenranex.obtavik.shoutsprojekt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Takes a photo with the device's camera app into a file of the app's pictures folder and tells
 * its {@link CameraIntentHelperCallback} how it went. The activity hands on its results and its
 * saved state.
 */
public class ShoutsCameraIntentHelper {

    public static final int REQUEST_CAMERA = 1255;

    private static final String KEY_PHOTO_FILE = "KEY_SHOUTS_PHOTO_FILE";
    private static final String KEY_DATE_STARTED = "KEY_SHOUTS_PHOTO_DATE";
    private static final int MAX_PHOTO_SIZE = 1600;

    private final Activity activity;
    private final CameraIntentHelperCallback callback;
    private File photoFile;
    private Date dateCameraIntentStarted;

    public ShoutsCameraIntentHelper(Activity _activity, CameraIntentHelperCallback _callback) {
        activity = _activity;
        callback = _callback;
    }

    public void startCameraIntent() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callback.onSdCardNotMounted();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onCouldNotTakePhoto();
            return;
        }
        try {
            photoFile = File.createTempFile("shout_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".shouts.fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            dateCameraIntentStarted = new Date();
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException e) {
            callback.logException(e);
            callback.onCouldNotTakePhoto();
        }
    }

    /**
     * @return whether the result was the camera's
     */
    public boolean onActivityResult(int _requestCode, int _resultCode) {
        if (_requestCode != REQUEST_CAMERA) {
            return false;
        }
        Uri photoUri = photoFile != null ? Uri.fromFile(photoFile) : null;
        if (_resultCode == Activity.RESULT_OK && photoFile != null && photoFile.length() > 0) {
            callback.onPhotoUriFound(dateCameraIntentStarted, photoUri, rotation(photoFile));
        } else {
            if (photoUri != null) {
                callback.deletePhotoWithUri(photoUri);
            }
            if (_resultCode == Activity.RESULT_OK) {
                callback.onPhotoUriNotFound();
            } else {
                callback.onCanceled();
            }
        }
        photoFile = null;
        return true;
    }

    /**
     * The camera app may outlive the activity: the photo file is kept over a restart.
     */
    public void onSaveInstanceState(Bundle _outState) {
        if (photoFile != null) {
            _outState.putString(KEY_PHOTO_FILE, photoFile.getPath());
            _outState.putLong(KEY_DATE_STARTED, dateCameraIntentStarted.getTime());
        }
    }

    public void onRestoreInstanceState(@Nullable Bundle _savedInstanceState) {
        if (_savedInstanceState != null && _savedInstanceState.containsKey(KEY_PHOTO_FILE)) {
            photoFile = new File(_savedInstanceState.getString(KEY_PHOTO_FILE));
            dateCameraIntentStarted = new Date(_savedInstanceState.getLong(KEY_DATE_STARTED));
        }
    }

    /**
     * The photo at most {@value #MAX_PHOTO_SIZE} pixels wide or high, turned upright; null when
     * it can't be read.
     */
    @Nullable
    public static Bitmap loadBitmap(Uri _photoUri, int _rotateXDegrees) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(_photoUri.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(_photoUri.getPath(), options);
        if (bitmap == null || _rotateXDegrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(_rotateXDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private int rotation(File _photo) {
        try {
            switch (new ExifInterface(_photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
            callback.logException(e);
            return 0;
        }
    }
}
