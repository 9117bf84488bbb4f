/*
 * Lets the user record a video with an outside camera app and attaches it to the upload request
 * handed over by the previous screen. onCreate reads that request and the paused-stream flag, then
 * starts capture at once if all four permissions are held. Otherwise startVideoCapture asks for
 * them, and onRequestPermissionsResult calls it again once they are granted. onActivityResult
 * finds the recorded file through the inherited path, or else through the URI the camera app
 * returns. useVideoFile adds length, resolution and a thumbnail, hasVideo decides whether a failed
 * capture closes the screen, and useVideo passes the request on to UgcCreateTextActivity.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.CameraIntentHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.device.FileUtils;
import obtavik.com.helper.helper.PermissionHelper;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video UGC with the device's camera app, shows it, and takes it on to the title and text
 * screen; repeat records anew.
 */
public class UgcCreateVideoActivity extends UgcCreateFunctionsParentActivity {

  private static final String TAG = "UgcCreateVideoActivity";

  /**
   * onActivityResult ignores any result that carries a different request code.
   */
  public static final int REQUEST_CODE_CAPTURE_VIDEO = 4580;
  /**
   * Sent as EXTRA_DURATION_LIMIT, which asks the camera app to stop after this many seconds.
   */
  private static final int MAX_VIDEO_LENGTH_IN_SECONDS = 60;

  @BindView(R.id.activity_ugc_create_video_videoview) VideoView videoView;

  /**
   * Set by the first usable video and never reset; useVideo needs it, and it stops videoNotTaken
   * from closing the screen after a failed repeat.
   */
  private boolean hasVideo = false;

  /**
   * All four must be granted before the camera starts; onCreate and startVideoCapture check this
   * same array.
   */
  private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_create_video);
    ButterKnife.bind(this);
    findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(ConfigSharedPreferenceManager.getBranding(this)
        .getPrimaryColor()));

    // The request comes from the previous screen; useVideoFile later adds the media file and its
    // details to it.
    ugcObjectUploadRequest = (UgcObjectUploadRequest) getIntent().getSerializableExtra(UGC_AUDIO_CREATE_REQUEST);
    pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);

    videoView.setMediaController(new MediaController(this));

    // The camera opens at once when it may; else the record button asks for the permissions (a
    // request now would collide with the location request of onCreate).
    if (savedInstanceState == null && PermissionHelper.hasPermission(this, permissions)) {
      // Only on a first create; when the activity is recreated with saved state, the camera is not
      // launched a second time.
      startVideoCapture();
    }
  }

  @Override
  public void onBackPressed() {
    restartStreamPlayer();
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_bottom);
  }

  private void startVideoCapture() {
    if (!PermissionHelper.hasPermission(this, permissions)) {
      // 5400 is the code that onRequestPermissionsResult matches to retry the capture.
      PermissionHelper.requestPermission(this, permissions, 5400);
      return;
    }

    // Sets the static path, which the result reads.
    File videoFile = getOutputMediaFile(MEDIA_TYPE_VIDEO, false);
    Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    // resolveActivity returns null when no installed app handles ACTION_VIDEO_CAPTURE.
    if (videoFile == null || captureIntent.resolveActivity(getPackageManager()) == null) {
      Log.e(TAG, "no camera app or no storage for the video");
      videoNotTaken();
      return;
    }
    // The file is shared as a FileProvider content URI, and the grant flags below let the camera
    // app write into it.
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, CameraIntentHelper.FILE_PROVIDER_AUTHORITY, videoFile));
    captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_LENGTH_IN_SECONDS);
    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_VIDEO);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Counts the grants so that the capture starts only if every permission asked for was granted;
    // for example, 3 of 4 gives 3 != 4, so videoNotTaken runs.
    int grantedResults = 0;
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        grantedResults++;
      }
    }

    // An empty result (an interrupted request) leaves the screen as it is.
    if (requestCode == 5400 && grantResults.length > 0) {
      if (grantResults.length == grantedResults) {
        startVideoCapture();
      } else {
        videoNotTaken();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode != REQUEST_CODE_CAPTURE_VIDEO) {
      return;
    }
    // A cancelled capture is handled like a failed one.
    if (resultCode != RESULT_OK) {
      videoNotTaken();
      return;
    }

    File videoFile = path != null ? new File(path) : null;
    // Some camera apps ignore the output file and return where they saved the video.
    if ((videoFile == null || videoFile.length() == 0) && data != null && data.getData() != null) {
      // FileUtils resolves the URI returned by the camera app to a local File.
      videoFile = FileUtils.getFile(this, data.getData());
    }
    // Covers a missing file as well as a path that is not a regular file.
    if (videoFile == null || !videoFile.isFile()) {
      videoNotTaken();
      return;
    }
    useVideoFile(videoFile);
  }

  /**
   * Without a first video the screen closes; after a repeat the earlier video stays.
   */
  private void videoNotTaken() {
    if (!hasVideo) {
      onBackPressed();
    }
  }

  /**
   * The video becomes the media file of the upload, with its length, size and a thumbnail.
   */
  private void useVideoFile(File _videoFile) {
    // Set before reading metadata, so a video whose metadata cannot be read still counts as taken.
    hasVideo = true;
    ugcObjectUploadRequest.setMediaFile(_videoFile);

    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(_videoFile.getPath());
      // The duration comes in milliseconds and is truncated to whole seconds: "59480" gives 59480
      // / 1000 = 59.
      ugcObjectUploadRequest.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
      ugcObjectUploadRequest.setResolutionX(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
      ugcObjectUploadRequest.setResolutionY(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
    } catch (RuntimeException e) {
      Log.w(TAG, "no meta data of " + _videoFile, e);
    } finally {
      try {
        // In its own try, so a failed release is only logged and the video is still used.
        retriever.release();
      } catch (Exception e) {
        Log.w(TAG, "retriever not released", e);
      }
    }

    // May store null when no thumbnail could be made.
    ugcObjectUploadRequest.setThumbnail(createThumbnail(_videoFile));

    videoView.setVideoPath(_videoFile.getPath());
    // Moves to 1 ms into the video without starting playback.
    videoView.seekTo(1);
  }

  private static int parseInt(String _value) {
    try {
      // Missing or non-numeric metadata yields 0 instead of an exception.
      return _value != null ? Integer.parseInt(_value) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * A JPEG of a frame of the video, or null when none can be had.
   */
  private File createThumbnail(File _videoFile) {
    // Returns null when no frame can be decoded from the file.
    Bitmap frame = ThumbnailUtils.createVideoThumbnail(_videoFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    File thumbnailFile = getOutputMediaFile(MEDIA_TYPE_THUMBNAIL, false);
    if (frame == null || thumbnailFile == null) {
      return null;
    }
    // The stream closes on both the success and the failure path; 85 is the JPEG quality.
    try (FileOutputStream out = new FileOutputStream(thumbnailFile)) {
      frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
      return thumbnailFile;
    } catch (IOException e) {
      Log.w(TAG, "thumbnail not written", e);
      return null;
    }
  }

  @OnClick(R.id.activity_ugc_create_video_close)
  public void closeActivity() {
    // Closing takes the same path as the back key, so the stream player is restarted.
    onBackPressed();
  }

  /**
   * Records the first video, or a new one in place of the one shown.
   */
  @OnClick(R.id.activity_ugc_create_video_repeat)
  public void repeatVideo() {
    // Stops the old video before the camera opens; if the new capture fails, hasVideo keeps the
    // earlier video.
    videoView.stopPlayback();
    startVideoCapture();
  }

  @OnClick(R.id.activity_ugc_create_video_use)
  public void useVideo() {
    // Taps before any video exists do nothing.
    if (!hasVideo) {
      return;
    }
    videoView.stopPlayback();
    Intent textIntent = new Intent(this, UgcCreateTextActivity.class);
    textIntent.putExtra(UgcCreateTextActivity.UGC_FINISH_MEDIA, ugcObjectUploadRequest);
    textIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(textIntent);
    // Finishing removes this screen, so going back from the text screen does not return here.
    finish();
  }
}
