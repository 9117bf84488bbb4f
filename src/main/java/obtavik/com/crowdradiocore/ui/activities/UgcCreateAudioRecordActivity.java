/*
 * Sets up the recording screen from the intent's upload request and stream flag. Once all three
 * permissions are held, the button toggles recording through the parent's startRecording and
 * stopRecording. A denied permission and the back button both close the screen through
 * closeActivity, which restarts the stream first.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.PermissionHelper;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

/**
 * Records an audio UGC: the button starts the recording and stops it again; the review follows.
 */
public class UgcCreateAudioRecordActivity extends UgcRecordActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_create_audio_record);
    ButterKnife.bind(this);

    // An audio takes up to three minutes.
    maxRecordingTimeInSeconds = 3 * 60;

    findViewById(android.R.id.content).setBackgroundColor(Color.
        parseColor(ConfigSharedPreferenceManager.getBranding(this).getPrimaryColor()));

    ugcObjectUploadRequest = (UgcObjectUploadRequest) getIntent().getSerializableExtra(UGC_AUDIO_CREATE_REQUEST);
    pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);
  }

  @Override
  public void onBackPressed() {
    // Back goes through closeActivity and not super, so the stream restarts and the slide-out
    // animation plays.
    closeActivity();
  }

  @Override
  public void startRecordingButton() {
    // The microphone and external storage are all needed; if any one is missing, all three are
    // asked for again.
    String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (!PermissionHelper.hasPermission(this, permissions)) {
      // 5300 is the request code that onRequestPermissionsResult checks for below.
      PermissionHelper.requestPermission(this, permissions, 5300);
    } else if (isRecording) {
      stopRecording();
    } else {
      startRecording(MEDIA_TYPE_AUDIO);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Counts the grants so they can be compared with the number asked for.
    int grantedResults = 0;
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        grantedResults++;
      }
    }

    if (requestCode == 5300) {
      // An empty result, as when the request is interrupted, counts as denied. With everything
      // granted, the button handler runs again and now gets past the permission check.
      if (grantResults.length > 0 && grantResults.length == grantedResults) {
        startRecordingButton();
      } else {
        // Without the microphone there is nothing to record here.
        closeActivity();
      }
    }
  }

  /**
   * Leaves without a recording (onDestroy drops one that is running) and restarts the stream.
   */
  @Override
  public void closeActivity() {
    restartStreamPlayer();
    finish();
    overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_bottom);
  }
}
