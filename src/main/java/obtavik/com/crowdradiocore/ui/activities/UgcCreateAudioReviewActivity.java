/*
 * Plays the recorded file from the intent with one MediaPlayer prepared in onCreate, and a
 * self-reposting runnable moves a progress bar while it plays. The request and stream flag travel
 * on from here: back to the record screen to record again, or, with the file and its length set,
 * on to the title and text screen; both ways finish this screen. Pause, completion and destroy
 * each stop the runnable, and destroy also releases the player.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.UgcAudioScrobblerView;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Plays back a recorded audio UGC: play / pause with its progress, record again, use it (on to the
 * title and text) or drop it.
 */
public class UgcCreateAudioReviewActivity extends UgcCreateFunctionsParentActivity {

  private static final String TAG = "UgcCreateAudioReview";

  @BindView(R.id.activity_ugc_create_audio_record_start_playing) ImageView startStopPlayButton;
  @BindView(R.id.activity_ugc_create_audio_review_progress_container) View elapsedTimeProgressContainer;
  @BindView(R.id.activity_ugc_create_audio_review_progress_view) View elapsedTimeProgressBar;
  @BindView(R.id.activity_ugc_create_audio_review_progress_entire_play_time) TextView entirePlayTimeView;
  @BindView(R.id.activity_ugc_create_audio_review_audio_scrobbler) UgcAudioScrobblerView audioScrobbler;

  /**
   * Taken from the intent; both playback and useRecording read it.
   */
  private String audioFilePath;
  /**
   * Null when the file can't be prepared and after onDestroy; the play button then does nothing.
   */
  private MediaPlayer mediaPlayer;
  private final Handler progressHandler = new Handler();

  /**
   * Moves the progress bar with the playback, 20 times a second while it plays.
   */
  private final Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
        showProgress((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
      }
      // Reposts itself, so it runs until removeCallbacks in pausePlaying, the completion listener
      // or onDestroy stops it.
      progressHandler.postDelayed(this, 50);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_create_audio_review);
    ButterKnife.bind(this);

    findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(ConfigSharedPreferenceManager.getBranding(this)
        .getPrimaryColor()));
    ugcObjectUploadRequest = (UgcObjectUploadRequest) getIntent().getSerializableExtra(UGC_AUDIO_CREATE_REQUEST);
    audioFilePath = getIntent().getStringExtra(UGC_AUDIO_FILE_PATH);
    pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);

    setupMediaPlayer();
  }

  @Override
  protected void onPause() {
    // Leaving the screen pauses playback, which also stops the progress updates.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      pausePlaying();
    }
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Removed first so the runnable stops reposting itself once the screen is gone.
    progressHandler.removeCallbacks(progressRunnable);
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The stream restarts before leaving, as on every exit that does not carry the UGC on.
    restartStreamPlayer();
    super.onBackPressed();
  }

  private void setupMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    try {
      mediaPlayer.setDataSource(audioFilePath);
      // prepare is synchronous, so the duration is known right after it.
      mediaPlayer.prepare();
    } catch (IOException | RuntimeException e) {
      Log.e(TAG, "recording can't be played: " + audioFilePath, e);
      mediaPlayer.release();
      mediaPlayer = null;
      return;
    }
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer _mediaPlayer) {
        // On completion the icon goes back to play and the bar empties; the next start plays from
        // the beginning.
        progressHandler.removeCallbacks(progressRunnable);
        startStopPlayButton.setImageResource(R.drawable.ic_ugc_play);
        showProgress(0);
      }
    });

    // Whole seconds: for example, 125000 ms gives 125, shown as "2:05".
    int seconds = mediaPlayer.getDuration() / 1000;
    // Locale.US keeps plain digits whatever the device language.
    entirePlayTimeView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    // Before layout the container may still be 0 wide, which gives 0 either way.
    showProgress(0);
  }

  private void pausePlaying() {
    mediaPlayer.pause();
    progressHandler.removeCallbacks(progressRunnable);
    startStopPlayButton.setImageResource(R.drawable.ic_ugc_play);
  }

  /**
   * Fills the progress container up to the played part (0..1).
   */
  private void showProgress(float _part) {
    ViewGroup.LayoutParams layoutParams = elapsedTimeProgressBar.getLayoutParams();
    // For example, a 600 px container with 0.25 played gives a 150 px bar.
    layoutParams.width = (int) (elapsedTimeProgressContainer.getWidth() * _part);
    elapsedTimeProgressBar.setLayoutParams(layoutParams);
  }

  @OnClick(R.id.activity_ugc_create_audio_record_start_playing)
  public void startPlayingButton() {
    if (mediaPlayer == null) {
      return;
    }
    if (mediaPlayer.isPlaying()) {
      pausePlaying();
    } else {
      mediaPlayer.start();
      startStopPlayButton.setImageResource(R.drawable.ic_ugc_pause);
      // post runs the first update at once, and the runnable keeps itself going from there.
      progressHandler.post(progressRunnable);
    }
  }

  @OnClick(R.id.activity_ugc_create_audio_review_repeat_button)
  public void repeatRecordProcess() {
    Intent recordIntent = new Intent(this, UgcCreateAudioRecordActivity.class);
    recordIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
    recordIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(recordIntent);
    // Finished so that back from the new record screen does not return to the old recording.
    finish();
  }

  /**
   * The recording becomes the media file of the upload; the title and text screen follows.
   */
  @OnClick(R.id.activity_ugc_create_audio_review_use_button)
  public void useRecording() {
    ugcObjectUploadRequest.setMediaFile(new File(audioFilePath));
    // Duration in whole seconds (125000 ms gives 125); it is left unset when the player could not
    // be prepared.
    if (mediaPlayer != null) {
      ugcObjectUploadRequest.setDuration(mediaPlayer.getDuration() / 1000);
    }

    Intent textIntent = new Intent(this, UgcCreateTextActivity.class);
    textIntent.putExtra(UgcCreateTextActivity.UGC_FINISH_MEDIA, ugcObjectUploadRequest);
    textIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(textIntent);
    // Finished likewise: the text screen is the next step, and back from it does not return here.
    finish();
  }

  /**
   * Asks whether to drop the recording. Bound to every touch of the close button, so it opens the
   * question only once.
   */
  @OnTouch(R.id.activity_ugc_create_audio_review_close)
  public boolean closeActivity() {
    // One touch sends several events (down, up and so on); this check keeps them from stacking
    // dialogs.
    if (dialog == null || !dialog.isShowing()) {
      dialog = viewHelper.showDialog(this, getString(R.string.general_attention),
          getString(R.string.ugc_create_dialog_audio_is_not_send),
          getString(android.R.string.cancel), null, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              // OK drops the recording through onBackPressed, which restarts the stream.
              UgcCreateAudioReviewActivity.this.onBackPressed();
              UgcCreateAudioReviewActivity.this.overridePendingTransition(android.R.anim.fade_in,
                  R.anim.push_out_to_bottom);
            }
          }, null, true);
    }
    // Returning true consumes each touch event, so the button gets no click of its own.
    return true;
  }
}
