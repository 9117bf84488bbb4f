/*
 * Callback contract for a camera-intent flow: one method delivers the found photo URI with the
 * intent's start date and a rotation in degrees, and the others report deletion, exceptions,
 * cancellation and each failure case.
 */
package obtavik.com.crowdradiocore.Helper.camera;

import android.net.Uri;

import java.util.Date;

public interface CameraIntentHelperCallback {
	 void onPhotoUriFound(Date dateCameraIntentStarted,
             Uri _photoUri, int rotateXDegrees);
	 void deletePhotoWithUri(Uri _photoUri);
	 void logException(Exception e);
	 void onSdCardNotMounted();
	 void onCanceled();
	 void onCouldNotTakePhoto();
	 void onPhotoUriNotFound();
}
