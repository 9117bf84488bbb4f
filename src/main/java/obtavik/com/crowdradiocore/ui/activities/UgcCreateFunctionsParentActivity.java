/*
 * Serves as a shared base for the content-creation screens. It styles the action bar title and
 * status bar, asks for fine location permission, and with that permission connects a Play services
 * location client whose updates write latitude and longitude into ugcObjectUploadRequest, which
 * subclasses must assign before the first fix arrives. The client connects in requestLocation and
 * onResume, registers for updates in onConnected and disconnects in onPause. It also builds
 * timestamped output files for captured media, and it records in pausedStreamPlayer whether the
 * app's stream player was paused, so the player can be started again when the flow ends.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.ui.view.TypefaceSpan;
import obtavik.com.helper.helper.ColorHelper;
import obtavik.com.helper.helper.PermissionHelper;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.models.request.MetaUgcObject;
import obtavik.com.models.request.UgcObjectUploadRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extendable class, with necessary functions needed for all the ugc objects to work.
 */
public abstract class UgcCreateFunctionsParentActivity extends AppCompatActivity implements
    GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {

  /**
   * Static, so it is shared by all instances; only getOutputMediaFile writes it, and only for
   * video files, so it holds the last video path built.
   */
  protected static String path;
  private GoogleApiClient mGoogleApiClient;
  protected UgcObjectUploadRequest ugcObjectUploadRequest;
  protected AlertDialog dialog;
  /**
   * True when this screen or an earlier one in the flow paused the stream player; screens pass it
   * on through the UGC_AUDIO_PAUSED_STREAM_PLAYER extra.
   */
  protected boolean pausedStreamPlayer = false;

  /**
   * Type codes accepted by getOutputMediaFile; each picks a file prefix and extension, and any
   * other value makes it throw.
   */
  protected final static int MEDIA_TYPE_IMAGE = 4000;
  protected final static int MEDIA_TYPE_AUDIO = 4100;
  protected final static int MEDIA_TYPE_VIDEO = 4200;
  protected final static int MEDIA_TYPE_THUMBNAIL = 4300;
  protected final static int MEDIA_TYPE_INTERVIEW = 4400;

  public static final String UGC_CREATE_TYPE_ID = "UGC_CREATE_TYPE_ID";
  public static final String UGC_CREATE_TASK_ID = "UGC_CREATE_TASK_ID";
  public static final String UGC_CREATE_TYPE_ENUM = "UGC_CREATE_TYPE_ENUM";
  public static final String UGC_AUDIO_PAUSED_STREAM_PLAYER = "UGC_AUDIO_PAUSED_STREAM_PLAYER";
  public static final String UGC_AUDIO_CREATE_REQUEST = "UGC_AUDIO_CREATE_REQUEST";
  public static final String UGC_AUDIO_FILE_PATH = "UGC_AUDIO_FILE_PATH";
  /**
   * Request code passed to the location settings resolution dialog started in requestLocation.
   */
  protected final static int REQUEST_CHECK_SETTINGS = 9988;

  /**
   * One request object is used both by the settings check and by the update registration in
   * onConnected; requestLocation sets its priority.
   */
  private LocationRequest mLocationRequest = LocationRequest.create();
  private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * Creates a file for saving captured media of the given type, or null if the directory can't be created.
   */
  protected static File getOutputMediaFile(int type, boolean resized) {

    File file;
    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "ObtaVik");

    // Null is returned only when the directory is missing and mkdirs fails; an existing directory
    // goes straight to the else branch.
    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
      Log.d("ObtaVik App", "failed to create directory");
      file = null;
    } else {

      // For example, MEDIA_TYPE_AUDIO with resized true gives a name of the form
      // AUDIO_yyyyMMdd_HHmmss_resized.mp4. The timestamp has one-second resolution.
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

      String resize = "";
      if (resized) {
        resize = "_resized";
      }

      if (type == MEDIA_TYPE_IMAGE) {
        file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + resize + ".jpg");
      } else if (type == MEDIA_TYPE_AUDIO) {
        file = new File(mediaStorageDir.getPath() + File.separator + "AUDIO_" + timeStamp + resize + ".mp4");
      } else if (type == MEDIA_TYPE_VIDEO) {
        path = mediaStorageDir.getPath() + File.separator + "VIDEO_" + timeStamp + resize + ".mp4";
        file = new File(mediaStorageDir.getPath() + File.separator + "VIDEO_" + timeStamp + resize + ".mp4");
      }  else if (type == MEDIA_TYPE_THUMBNAIL){
        file = new File(mediaStorageDir.getPath() + File.separator + "THUMB_" + timeStamp + resize + ".jpg");
      } else if (type == MEDIA_TYPE_INTERVIEW) {
        file = new File(mediaStorageDir.getPath() + File.separator + "INTERVIEW_" + timeStamp + resize + ".mp4");
      } else {
        // An unsupported type throws instead of returning null, so a null result always means the
        // directory could not be created.
        throw new IllegalArgumentException("This media type is not supported");
      }
    }

    return file;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Built here and connected in requestLocation and again on resume, both only with the location
    // permission.
    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();

    // The whole title is wrapped in a span so it shows in the regular Source Sans font. The title
    // is set even though the bar is hidden right after.
    SpannableString title = new SpannableString(getTitle());
    title.setSpan(new TypefaceSpan(this, getString(R.string.font_source_sans_regular)), 0,
        title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    if(getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
      getSupportActionBar().hide();
    }

    // The status bar uses the navigation bar tint from ColorMapper, darkened by a factor of 0.8.
    StatusbarHelper.setColor(getWindow(), ColorHelper.darken(ColorMapper.get(ColorConstants.mapNaviBarTintColor), 0.8f));

    // With permission already granted, location is requested at once. Otherwise the result comes
    // back under code 5100 in onRequestPermissionsResult.
    if (PermissionHelper.hasPermission(this, permissions)) {
      requestLocation();
    } else {
      PermissionHelper.requestPermission(this, permissions, 5100);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Counts the granted entries. Location is requested only when there is at least one result and
    // every result is granted, so an empty array, as returned by a cancelled request, does
    // nothing.
    int grantetResults = 0;
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        grantetResults++;
      }
    }

    switch (requestCode) {
      case 5100: {
        if (grantResults.length > 0
            && grantResults.length == grantetResults) {
          requestLocation();
        }
      }
      break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Notifies the tracking singleton of the resume; onPause sends the matching pause.
    ComScoreTracking.getInstance(this).onActivityResume(this);
    // Reconnects after a pause; onConnected requests the location updates again.
    if (PermissionHelper.hasPermission(this, permissions)) {
      mGoogleApiClient.connect();
    }
  }

  @Override
  protected void onPause() {
    // Disconnecting on pause stops location updates; onResume connects again.
    ComScoreTracking.getInstance(this).onActivityPause(this);

    // mGoogleApiClient is assigned in onCreate, so it is always set by the time onPause runs; the
    // check only guards against a null client.
    if (mGoogleApiClient != null) {
      mGoogleApiClient.disconnect();
    }

    super.onPause();
  }

  /**
   * Pauses the stream player if it is playing and remembers that it was paused,
   * so it can be restarted later.
   */
  protected void checkAndPauseStreamService() {
    // When the player is playing, it is paused and the flag is set. When it is not playing, the
    // flag is taken from the intent, so a flag raised by an earlier screen survives through the
    // chain of screens.
    if (MainActivity.getmService().isPlayerPlaying()) {
      MainActivity.getmService().pausePlayer(false);
      pausedStreamPlayer = true;
    } else {
      pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);
    }
  }

  /**
   * Starts the stream player again if it was paused before.
   */
  protected void restartStreamPlayer() {
    if (pausedStreamPlayer) {
      MainActivity.getmService().startPlayer();
    }
  }

  /**
   * Connects the client, sets balanced power priority, and checks the device's location settings
   * against that request. Only RESOLUTION_REQUIRED is handled, by showing the system dialog. Other
   * status codes, including success, do nothing here, because updates are started from
   * onConnected.
   */
  protected void requestLocation() {
    mGoogleApiClient.connect();
    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
              // Show the dialog by calling startResolutionForResult(),
              // and check the result in onActivityResult().
              status.startResolutionForResult(UgcCreateFunctionsParentActivity.this, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException e) {
              // Ignore the error.
            }
            break;
        }
      }
    });
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Runs on every connect, including reconnects from onResume, and registers locationListener
    // again; the disconnect in onPause ends those updates.
    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
  }

  @Override
  public void onConnectionSuspended(int i) {

  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

  }

  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationChanged(Location location) {
      // Creates a MetaUgcObject when none is set, then overwrites the coordinates with each new
      // fix, so the request always holds the latest location received.
      if (ugcObjectUploadRequest.getMetaUGCObject() == null) {
        ugcObjectUploadRequest.setMetaUGCObject(new MetaUgcObject());
      }
      ugcObjectUploadRequest.setLatitude(location.getLatitude());
      ugcObjectUploadRequest.setLongitude(location.getLongitude());
    }
  };
}
