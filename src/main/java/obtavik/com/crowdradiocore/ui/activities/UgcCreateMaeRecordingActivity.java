/*
 * Handles recording for the interview variant of the flow. It first shows a prepare layout. When
 * started, and once audio and storage permissions are held, it switches to a recording layout and
 * counts down 3, 2, 1 with a shrinking, fading label. It then hides the overlay and calls
 * startRecording with the interview media type. Recording is capped at sixty seconds, the upload
 * request and paused-player flag come from the intent, and a repeat launch starts the countdown
 * without a tap. isRecording and stopRecording are inherited from UgcRecordActivity.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.PermissionHelper;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

public class UgcCreateMaeRecordingActivity extends UgcRecordActivity {

  @Nullable
  @BindView(R.id.activity_ugc_mae_record_overlay)
  View overlay;

  @Nullable
  @BindView(R.id.activity_ugc_mae_record_countdown)
  TextView countdown;
  /**
   * Decremented on each countdown tick; the tick that finds it at zero starts recording.
   */
  private int countdownSeconds = 3;

  private AnimationSet animationSet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_mae_recording_prepare);
    ButterKnife.bind(this);

    if (getIntent() == null) {
      finish();
    } else {
      // Overrides the inherited recording limit with 1 × 60 = 60 seconds.
      maxRecordingTimeInSeconds = 1 * 60;

      findViewById(android.R.id.content).setBackgroundColor(Color.
          parseColor(ConfigSharedPreferenceManager.getBranding(this).getPrimaryColor()));

      ugcObjectUploadRequest = (UgcObjectUploadRequest) getIntent().getSerializableExtra(UGC_AUDIO_CREATE_REQUEST);
      pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);
      // Set when the screen is launched for a repeat; the countdown then starts without waiting
      // for a tap.
      boolean isRepeat = getIntent().getBooleanExtra(UgcCreateMaeReviewActivity.UGC_MAE_REPEAT, false);

      setupTextAnimation();

      if (isRepeat) {
        startRecordingButton();
      }
    }
  }

  private void setupTextAnimation() {
    // Shrinks the label to 80% and fades it to 25% over one second, the same length as a countdown
    // tick; AnimationSet(true) gives both animations a shared interpolator.
    Animation scaleAnimation = new ScaleAnimation(
        1f, 0.8f, // Start and end values for the X axis scaling
        1f, 0.8f, // Start and end values for the Y axis scaling
        0.5f, 1f); // Pivot point of X and Y scaling
    scaleAnimation.setDuration(1000);
    scaleAnimation.setRepeatCount(0);

    AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0.25f);
    fadeAnimation.setDuration(1000);
    fadeAnimation.setRepeatCount(0);

    animationSet = new AnimationSet(true);
    animationSet.addAnimation(scaleAnimation);
    animationSet.addAnimation(fadeAnimation);
  }

  @Override
  @Optional
  @OnClick(R.id.activity_ugc_mae_record_start_stop)
  public void startRecordingButton() {
    // Storage permissions are requested along with audio. A denial comes back under code 5300,
    // which finishes the screen.
    String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (!PermissionHelper.hasPermission(this, permissions)) {
      PermissionHelper.requestPermission(this, permissions, 5300);
    } else {
      // A tap while recording stops the recording instead of starting it.
      if (isRecording) {
        stopRecording();
      } else {
        // Rebinding after the layout change points overlay and countdown at the recording layout's
        // views.
        setContentView(R.layout.activity_ugc_mae_recording_recording);
        ButterKnife.bind(this);

        final Handler overlayHandler = new Handler();

        // Start the initial runnable task by posting through the handler
        overlayHandler.postDelayed(new Runnable() {
          @Override
          public void run(){
            // A screen closed during the countdown neither records nor posts the next step.
            if (isFinishing()) {
              return;
            }
            if (countdownSeconds <= 0) {
              overlay.setVisibility(View.GONE);
              startRecording(MEDIA_TYPE_INTERVIEW);
            } else {
              // Count down once per second before recording starts
              overlayHandler.postDelayed(this, 1000);
              countdown.startAnimation(animationSet);
              countdown.setText(countdownSeconds + "");
              countdownSeconds = countdownSeconds - 1;
            }
          }
        }, 0);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Counts the granted results. Recording is retried only if there is at least one result and
    // every result is granted; otherwise, including on an empty array, the screen finishes.
    int grantetResults = 0;
    for (int result : grantResults) {
      if (result == PackageManager.PERMISSION_GRANTED) {
        grantetResults++;
      }
    }

    switch (requestCode) {
      case 5300: {
        if (grantResults.length > 0
            && grantResults.length == grantetResults) {
          startRecordingButton();
        } else {
          finish();
        }
      }
      break;
    }
  }

  @Override
  @Optional
  @OnClick(R.id.activity_ugc_record_close)
  public void closeActivity() {
    // Finishes directly, without going through onBackPressed.
    finish();
  }
}
