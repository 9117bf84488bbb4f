/*
 * Shows the ringing alarm above the keyguard and turns it off. onCreate binds the views, then
 * fills them in order: the current time and clock hand, the alarm stream's title and cover, the
 * stop listeners, vibration, and a looping local ring tone used only when
 * AlarmClockHelper.getStream returns null. Every way of stopping goes through stopAlarm, which
 * sends STREAM_PLAY_STOP to StreamPlayerService and finishes; onDestroy then ends the vibration
 * and releases the ring tone.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * The ringing alarm, also over the lock screen: the time, the stream that plays, and the button
 * that turns the alarm off (stops StreamPlayerService's alarm). Vibrates while shown if the alarm
 * says so; rings the ring tone itself when there is no stream. Back turns the alarm off as well.
 */
public class AlarmLockScreenActivity extends AppCompatActivity {

    /**
     * Wait 0 ms, vibrate 800 ms, pause 800 ms; vibrate(..., 0) repeats from index 0, so this loops
     * until cancel().
     */
    private static final long[] VIBRATION_PATTERN = {0, 800, 800};

    //Binding
    @BindView(R.id.button_container)
    RelativeLayout buttonContainer;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.alarm_sound_name)
    TextView alarmSoundName;
    @BindView(R.id.cover_view)
    ImageView coverView;
    @BindView(R.id.overlay_view)
    ImageView overlayView;
    @BindView(R.id.clock_view)
    ImageView clockView;
    @BindView(R.id.alarm_tone)
    ImageView alarmTone;
    @BindView(R.id.floating_button_sign)
    ImageView floatingButtonSign;
    @BindView(R.id.floating_button)
    ImageView floatingButton;
    @BindView(R.id.clock_face)
    ImageView clockFace;
    @BindView(R.id.button_info)
    TextView buttonInfoText;

    /**
     * Both stay null unless their setup step creates them; onDestroy checks for null before
     * stopping either.
     */
    private Vibrator vibrator;
    private MediaPlayer ringTone;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // Set before the content view so the window shows above the lock screen, wakes the screen
        // and keeps it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm_lock_screen);
        // Binding has to come first, because every setup step below uses the bound views.
        ButterKnife.bind(this);
        setupTime();
        setupStream();
        setupButton();
        setupVibration();
        setupRingTone();
    }

    @Override
    public void onBackPressed() {
        stopAlarm();
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, including the finish() in stopAlarm, so vibration and the local
        // ring tone end together with the screen.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringTone != null) {
            ringTone.release();
        }
        super.onDestroy();
    }

    private void stopAlarm() {
        Intent stopIntent = new Intent(this, StreamPlayerService.class);
        // The activity finishes right after sending the stop extra, without waiting for the
        // service.
        stopIntent.putExtra("STREAM_PLAY_STOP", true);
        startService(stopIntent);
        finish();
    }

    //Setup
    private void setupTime() {
        Calendar now = Calendar.getInstance();
        hour.setText(String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY)));
        minute.setText(String.format(Locale.US, "%02d", now.get(Calendar.MINUTE)));
        // The hand of the clock points at the time.
        clockView.setRotation((now.get(Calendar.HOUR_OF_DAY) % 12) * 30f + now.get(Calendar.MINUTE) * 0.5f);
    }

    private void setupStream() {
        StreamDescription stream = AlarmClockHelper.getStream(this);
        alarmSoundName.setText(stream != null ? AlarmClockHelper.getStreamTitle(stream) : getString(R.string.alarm_sound_ring_tone));
        // getStreamImageUrl receives the stream even when it is null; a cover loads only for a
        // non-null url, otherwise the layout's image stays.
        if (AlarmClockHelper.getStreamImageUrl(stream) != null) {
            Picasso.with(this).load(AlarmClockHelper.getStreamImageUrl(stream)).into(coverView);
        }
    }

    private void setupButton() {
        View.OnClickListener stop = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                stopAlarm();
            }
        };
        floatingButton.setOnClickListener(stop);
        // The floating button and its container share one listener, so a tap anywhere in the
        // button area stops the alarm.
        buttonContainer.setOnClickListener(stop);
    }

    private void setupVibration() {
        // Follows the stored alarm setting; when vibration is off the vibrator field stays null.
        if (AlarmSharedPreferenceManager.isVibration(this)) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Devices without a vibrator skip vibrate(), and onDestroy's cancel() still works on
            // the service object.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATION_PATTERN, 0);
            }
        }
    }

    /**
     * Without a stream StreamPlayerService has nothing to play: the ring tone rings here instead.
     */
    private void setupRingTone() {
        // Same test as in setupStream: with a stream this activity stays silent and the service
        // plays the sound.
        if (AlarmClockHelper.getStream(this) != null) {
            return;
        }
        try {
            AssetFileDescriptor ringToneFile = getResources().openRawResourceFd(R.raw.alarm_clock_ring);
            ringTone = new MediaPlayer();
            // STREAM_ALARM makes the tone follow the alarm volume, not the media volume.
            ringTone.setAudioStreamType(AudioManager.STREAM_ALARM);
            ringTone.setLooping(true);
            ringTone.setDataSource(ringToneFile.getFileDescriptor(), ringToneFile.getStartOffset(), ringToneFile.getLength());
            // The descriptor can be closed once setDataSource has it; the synchronous prepare()
            // suits a local raw file.
            ringToneFile.close();
            ringTone.prepare();
            ringTone.start();
        } catch (IOException | IllegalStateException _exception) {
            // On failure the screen still shows and can be dismissed, just without sound; a player
            // that was created but not prepared is still released in onDestroy.
            Log.e("AlarmLockScreen", "ring tone not playable", _exception);
        }
    }
}
