/*
 * Review step shown after a disclaimer recording: it reads the upload request, the recorded file
 * path and the paused-player flag from its intent, then lets the user repeat, use or discard the
 * recording. Using it attaches the file as the request's disclaimer and moves on to the audio or
 * video creation screen, chosen by the request's UgcType. Repeating reopens the recording screen.
 * Every forward path hands over the same request and paused flag, then finishes this screen so it
 * does not stay on the back stack.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.io.File;

public class UgcCreateMaeReviewActivity extends UgcCreateFunctionsParentActivity {

    private String audioFilePath;
    /**
     * Extra key put as true when the recording screen is reopened from here through the repeat
     * button.
     */
    public static final String UGC_MAE_REPEAT = "UGC_MAE_REPEAT";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_mae_recording_review);
        ButterKnife.bind(this);

        // With no intent there is nothing to review, so the screen closes and the else branch
        // skips all reads.
        if (getIntent() == null) {
            finish();
        } else {
            // Color.parseColor throws IllegalArgumentException if the branding color string cannot
            // be parsed.
            findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(ConfigSharedPreferenceManager.getBranding(this)
                    .getPrimaryColor()));
            ugcObjectUploadRequest = (UgcObjectUploadRequest)getIntent().getSerializableExtra(UGC_AUDIO_CREATE_REQUEST);
            // useRecording builds a File from this path, so the caller must supply it; new
            // File(null) throws NullPointerException.
            audioFilePath = getIntent().getStringExtra(UGC_AUDIO_FILE_PATH);
            pausedStreamPlayer = getIntent().getBooleanExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, false);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // The parent's restartStreamPlayer runs before the default back handling finishes this
        // screen; the close dialog routes through here too.
        restartStreamPlayer();
        super.onBackPressed();
    }

    @OnClick(R.id.activity_ugc_mae_review_repeat_button)
    public void repeatRecordProcess() {
        // The recording screen gets the same request and paused flag back, plus the repeat marker,
        // so it can record again for the same upload.
        Intent startMaeRecordingIntent = new Intent(this, UgcCreateMaeRecordingActivity.class);
        startMaeRecordingIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
        startMaeRecordingIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
        startMaeRecordingIntent.putExtra(UGC_MAE_REPEAT, true);
        startActivity(startMaeRecordingIntent);
        this.finish();
    }

    @OnClick(R.id.activity_ugc_mae_review_use_button)
    public void useRecording() {
        //set the recorded audio file as disclaimer of the upload request
        ugcObjectUploadRequest.setDisclaimer(new File(audioFilePath));

        Intent continueUgcProcessIntent;
        // Only audio and video requests may continue; any other type, for example photo, throws
        // IllegalStateException and ends the click with a crash.
        if (ugcObjectUploadRequest.getUgcType() == UgcType.UgcTypes.audio) {
            continueUgcProcessIntent = new Intent(UgcCreateMaeReviewActivity.this, UgcCreateAudioRecordActivity.class);
        } else if (ugcObjectUploadRequest.getUgcType() == UgcType.UgcTypes.video) {
            continueUgcProcessIntent = new Intent(UgcCreateMaeReviewActivity.this, UgcCreateVideoActivity.class);
        } else {
            throw new IllegalStateException("MAE is only for audio and video. Other types are not allowed");
        }

        continueUgcProcessIntent.putExtra(UGC_AUDIO_CREATE_REQUEST, ugcObjectUploadRequest);
        continueUgcProcessIntent.putExtra(UGC_AUDIO_PAUSED_STREAM_PLAYER, pausedStreamPlayer);
        startActivity(continueUgcProcessIntent);
        // Finishing here keeps the user from returning to this review with back after the
        // recording has been used.
        this.finish();
    }

    @OnClick(R.id.activity_ugc_mae_review_close)
    public void closeActivity() {
        // Confirmation before discarding: cancel has no listener and only dismisses, while OK goes
        // through onBackPressed so the stream player is restarted, then swaps in a fade-in and
        // push-out-to-bottom animation.
        viewHelper.showDialog(this, getString(R.string.general_attention),
                getString(R.string.ugc_create_dialog_audio_is_not_send),
                getString(android.R.string.cancel), null, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        UgcCreateMaeReviewActivity.this.onBackPressed();
                        UgcCreateMaeReviewActivity.this.overridePendingTransition(android.R.anim.fade_in,
                                R.anim.push_out_to_bottom);
                    }
                }, null, true);
    }
}
