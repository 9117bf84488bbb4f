package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import obtavik.com.crowdradiocore.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Records audio with the microphone into a new media file and hands it on to its review screen
 * when the recording is stopped or reaches maxRecordingTimeInSeconds. Subclasses set the layout.
 */
public abstract class UgcRecordActivity extends UgcCreateFunctionsParentActivity {

  private static final String TAG = "UgcRecordActivity";

  @Nullable
  @BindView(R.id.activity_ugc_record_start_stop)
  TextView startStopButton;

  @Nullable
  @BindView(R.id.activity_ugc_record_elapsed_time)
  TextView elapsedTimeView;

  /**
   * Read on every tick, so a subclass may change it before it starts recording.
   */
  protected int maxRecordingTimeInSeconds = 60;
  protected boolean isRecording = false;

  private MediaRecorder mediaRecorder;
  private File recordingFile;
  private int recordingMediaType;
  private long recordingStartTime;

  /**
   * Created with the activity, so the runnable runs on the thread that touches the views.
   */
  private final Handler recordingTimeHandler = new Handler();

  /**
   * Shows the elapsed time once a second and stops the recording at its maximum length.
   */
  private final Runnable recordingTimeRunnable = new Runnable() {
    @Override
    public void run() {
      // elapsedRealtime ignores wall-clock changes. 61999 ms gives 61 seconds.
      int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - recordingStartTime) / 1000);
      showElapsedTime(elapsedSeconds);

      // With the 60-second default, the tick at 60 seconds stops the recording.
      if (elapsedSeconds >= maxRecordingTimeInSeconds) {
        stopRecording();
      } else {
        recordingTimeHandler.postDelayed(this, 1000);
      }
    }
  };

  @Optional
  @OnClick(R.id.activity_ugc_record_start_stop)
  public abstract void startRecordingButton();

  @Optional
  @OnClick(R.id.activity_ugc_record_close)
  public abstract void closeActivity();

  @Override
  protected void onDestroy() {
    // A recording still running when the screen goes is dropped.
    if (isRecording) {
      // Callbacks are removed first, so no tick reaches stopRecording after the recorder is
      // released.
      recordingTimeHandler.removeCallbacks(recordingTimeRunnable);
      releaseRecorder();
      isRecording = false;
      if (recordingFile != null) {
        // The unfinished file is deleted rather than kept.
        recordingFile.delete();
      }
    }
    super.onDestroy();
  }

  /**
   * Starts recording the microphone into a new file of the given media type (audio or interview).
   */
  protected void startRecording(int mediaType) {
    recordingFile = getOutputMediaFile(mediaType, false);
    if (recordingFile == null) {
      Log.e(TAG, "no file to record into");
      closeActivity();
      return;
    }
    // Remembered to choose the review screen when the recording stops.
    recordingMediaType = mediaType;

    mediaRecorder = new MediaRecorder();
    // MediaRecorder needs this order (source, format, encoder, file, prepare, start); another
    // order throws IllegalStateException.
    try {
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setOutputFile(recordingFile.getPath());
      mediaRecorder.prepare();
      mediaRecorder.start();
    } catch (IOException | RuntimeException e) {
      Log.e(TAG, "recording could not start", e);
      releaseRecorder();
      closeActivity();
      return;
    }

    // Set only after start succeeded, so onDestroy and stopRecording touch only a running
    // recorder.
    isRecording = true;
    recordingStartTime = SystemClock.elapsedRealtime();
    if (startStopButton != null) {
      startStopButton.setText(R.string.ugc_record_stop);
    }
    // post runs at once, so "0:00" shows straight away.
    recordingTimeHandler.post(recordingTimeRunnable);
  }

  /**
   * Stops the recording and opens its review: the interview review after an interview, the audio
   * review after an audio.
   */
  protected void stopRecording() {
    // Both the tick and the button may call this, and only the first call acts.
    if (!isRecording) {
      return;
    }
    // Cleared before stop, so a repeated call returns early.
    isRecording = false;
    recordingTimeHandler.removeCallbacks(recordingTimeRunnable);

    try {
      // MediaRecorder.stop throws a RuntimeException when no valid data was received.
      mediaRecorder.stop();
    } catch (RuntimeException e) {
      // Stopped before any sound was recorded: there is nothing to review.
      Log.w(TAG, "recording stopped without data", e);
      releaseRecorder();
      recordingFile.delete();
      if (startStopButton != null) {
        startStopButton.setText(R.string.ugc_record_start);
      }
      return;
    }
    releaseRecorder();

    Intent reviewIntent;
    if (recordingMediaType == MEDIA_TYPE_INTERVIEW) {
      reviewIntent = new Intent(this, UgcCreateMaeReviewActivity.class);
    } else {
      reviewIntent = new Intent(this, UgcCreateAudioReviewActivity.class);
    }
    reviewIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
    reviewIntent.putExtra(UGC_AUDIO_FILE_PATH, recordingFile.getPath());
    reviewIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(reviewIntent);
    finish();
  }

  private void releaseRecorder() {
    if (mediaRecorder != null) {
      mediaRecorder.release();
      mediaRecorder = null;
    }
  }

  private void showElapsedTime(int _elapsedSeconds) {
    if (elapsedTimeView != null) {
      // Seconds as m:ss against the maximum, so 75 s of 60 shows "1:15 / 1:00". Locale.US keeps
      // ASCII digits.
      elapsedTimeView.setText(String.format(Locale.US, "%d:%02d / %d:%02d", _elapsedSeconds / 60, _elapsedSeconds % 60,
          maxRecordingTimeInSeconds / 60, maxRecordingTimeInSeconds % 60));
    }
  }
}
