/*
 * Declares the callbacks a camera capture flow reports to: the found photo URI with start date and
 * rotation, deletion requests, failures, exceptions and cancellation.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.net.Uri;

import java.util.Date;

public interface CameraIntentHelperCallback {
    void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees);
    void deletePhotoWithUri(Uri photoUri);
    void onSdCardNotMounted();
    void onCouldNotTakePhoto();
    void onPhotoUriNotFound();
    void logException(Exception e);
    void onCanceled();
}
