/*
 * Collects a title and a text into the upload request, which either comes from a media screen or
 * is built here for a text UGC, and posts it with Api.postUgcObjectUpload. send checks the input,
 * then uploads at once or first opens the login screen, whose OK result in onActivityResult goes
 * on to upload. A successful upload restarts the stream, reports RESULT_OK and closes the screen;
 * a failure leaves it open for another try.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.models.response.user.User;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

/**
 * The last step of every UGC: a title and a text, then the upload. A text UGC starts here (with the
 * task and type extras); photo, audio and video come with their upload request under
 * {@link #UGC_FINISH_MEDIA}. Without a stored user, the login or registration comes first.
 */
public class UgcCreateTextActivity extends UgcCreateFunctionsParentActivity {

  /**
   * The key under which the media review screens put their upload request.
   */
  public static final String UGC_FINISH_MEDIA = "UGC_FINISH_MEDIA";

  @BindView(R.id.activity_ugc_create_text_title) EditText titleEditText;
  @BindView(R.id.activity_ugc_create_text_text) EditText textEditText;
  @BindView(R.id.activity_ugc_create_text_send) Button sendButton;
  @BindView(R.id.activity_ugc_create_text_progress) ProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_create_text);
    ButterKnife.bind(this);
    findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(ConfigSharedPreferenceManager.getBranding(this)
        .getPrimaryColor()));

    ugcObjectUploadRequest = (UgcObjectUploadRequest) getIntent().getSerializableExtra(UGC_FINISH_MEDIA);
    if (ugcObjectUploadRequest == null) {
      // Both ids default to 0 when their extras are missing.
      int taskId = getIntent().getIntExtra(UGC_CREATE_TASK_ID, 0);
      int typeId = getIntent().getIntExtra(UGC_CREATE_TYPE_ID, 0);
      ugcObjectUploadRequest = new UgcObjectUploadRequest(ConfigSharedPreferenceManager.getApiKey(this), taskId, typeId,
          UgcType.UgcTypes.text);
    }
    pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);
  }

  @Override
  public void onBackPressed() {
    // Leaving without sending restarts the stream too.
    restartStreamPlayer();
    super.onBackPressed();
    overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_bottom);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Logged in or registered: the upload goes on.
    if (requestCode == UserRegistrationLoginActivity.REQUEST_REGISTRATION_LOGIN && resultCode == RESULT_OK) {
      upload();
    }
  }

  @OnClick(R.id.activity_ugc_create_text_close)
  public void closeActivity() {
    onBackPressed();
  }

  /**
   * A text UGC needs its text; the others may go without.
   */
  @OnClick(R.id.activity_ugc_create_text_send)
  public void send() {
    String text = textEditText.getText().toString().trim();
    // Only a text UGC needs text; the other types go with an empty one.
    if (ugcObjectUploadRequest.getUgcType() == UgcType.UgcTypes.text && TextUtils.isEmpty(text)) {
      textEditText.setError(getString(R.string.ugc_create_text_missing));
      return;
    }
    // Title and text are stored trimmed, and the title may be empty.
    ugcObjectUploadRequest.setTitle(titleEditText.getText().toString().trim());
    ugcObjectUploadRequest.setText(text);

    // Without a stored user the login screen comes first, and upload runs from onActivityResult
    // once it returns OK.
    if (UserSharedPreferenceManager.getUser(this) == null) {
      startActivityForResult(new Intent(this, UserRegistrationLoginActivity.class),
          UserRegistrationLoginActivity.REQUEST_REGISTRATION_LOGIN);
      overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fade_out_slow);
    } else {
      upload();
    }
  }

  private void upload() {
    User user = UserSharedPreferenceManager.getUser(this);
    // The user stored at upload time supplies the id and name; without one the request goes as it
    // is.
    if (user != null) {
      ugcObjectUploadRequest.setUserId(user.getId());
      ugcObjectUploadRequest.setUsername(user.getUsername());
    }

    // Shows the progress bar and disables send until the reply, so a second tap can't post twice.
    showSending(true);
    Api.postUgcObjectUpload(ugcObjectUploadRequest, new IResponseCallback() {
      @Override
      public void onResponse(Object _object) {
        viewHelper.showNotificationShort(UgcCreateTextActivity.this, getString(R.string.ugc_create_text_sent));
        restartStreamPlayer();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_bottom);
      }

      @Override
      public void onFailure(String _errorMessage) {
        // The button works again, so the same request can be sent once more.
        showSending(false);
        viewHelper.showNotificationShort(UgcCreateTextActivity.this, getString(R.string.general_could_not_send_request));
      }
    });
  }

  private void showSending(boolean _sending) {
    progressBar.setVisibility(_sending ? View.VISIBLE : View.GONE);
    sendButton.setEnabled(!_sending);
  }
}
