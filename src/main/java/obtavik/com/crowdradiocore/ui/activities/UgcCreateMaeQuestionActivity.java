/*
 * Opens the audio and video creation flow. It pauses the stream player and builds the upload
 * request from the API key and the task, type id and type enum extras. When the app config is not
 * MAE, it skips straight to the plain recording screen. Otherwise it shows a question whose
 * buttons open either that screen or the MAE recording screen. Each path forwards the request and
 * the paused-player flag as extras and then finishes this screen.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.R;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

public class UgcCreateMaeQuestionActivity extends UgcCreateFunctionsParentActivity {

  private UgcType.UgcTypes ugcType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    checkAndPauseStreamService();

    // Missing id extras default to 0. A missing type enum leaves ugcType null, which makes
    // startRecordingWithoutInterview throw.
    int taskId = getIntent().getIntExtra(UGC_CREATE_TASK_ID, 0);
    int typeId = getIntent().getIntExtra(UGC_CREATE_TYPE_ID, 0);
    this.ugcType = (UgcType.UgcTypes) getIntent().getSerializableExtra(UGC_CREATE_TYPE_ENUM);
    ugcObjectUploadRequest = new UgcObjectUploadRequest(ConfigSharedPreferenceManager.getApiKey(this), taskId, typeId, this.ugcType);

    // In the non-MAE case no layout is ever set; the screen forwards at once and finishes.
    if (!ConfigSharedPreferenceManager.getAppConfig(this).isMAE()) {
      startRecordingWithoutInterview();
    } else {
      setContentView(R.layout.activity_ugc_mae_question);
      ButterKnife.bind(this);
      findViewById(android.R.id.content).setBackgroundColor(Color.
          parseColor(ConfigSharedPreferenceManager.getBranding(this).getPrimaryColor()));

      if (getIntent() == null) {
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Resume the stream player when leaving this screen.
    restartStreamPlayer();
    super.onBackPressed();
  }

  private void startRecordingWithoutInterview() {
    Intent startContentRecordingIntent;
    // Only audio and video have recording screens, so any other type throws.
    if (ugcType == UgcType.UgcTypes.audio) {
      startContentRecordingIntent = new Intent(this, UgcCreateAudioRecordActivity.class);
    } else if (ugcType == UgcType.UgcTypes.video) {
      startContentRecordingIntent = new Intent(this, UgcCreateVideoActivity.class);
    } else {
      throw new IllegalStateException("MAE is only for video or audio. No other types are allowed here.");
    }
    startContentRecordingIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
    // This screen finishes without restarting the player, so the flag is forwarded to let a later
    // screen restart it.
    startContentRecordingIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(startContentRecordingIntent);
    finish();
  }

  @OnClick(R.id.activity_ugc_mae_question_not_an_interview)
  public void notAnInterview() {
    startRecordingWithoutInterview();
  }

  @OnClick(R.id.activity_ugc_mae_question_yes_is_an_interview)
  public void isAnInterview() {

    Intent startMaeRecordingIntent = new Intent(this, UgcCreateMaeRecordingActivity.class);
    startMaeRecordingIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
    startMaeRecordingIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
    startActivity(startMaeRecordingIntent);
    finish();
  }

  @OnClick(R.id.activity_ugc_mae_question_close)
  public void closeActivity() {
    onBackPressed();
  }
}
