/*
 * Lets the user edit and store the alarm. onCreate runs setup in order: inflate and bind, hide the
 * confirmation overlay, fill the hour and minute wheels, load the stored values, then attach the
 * clicks. The chosen stream lives only in streamId until saving. The sound selector is started for
 * a result with the current id and may hand back a new one. save writes time, repetition,
 * vibration, stream and the active flag to AlarmSharedPreferenceManager, then calls
 * AlarmClockHelper.schedule and shows the overlay whose button finishes the activity.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CASwitch;
import obtavik.com.crowdradiocore.ui.custom.CATextView;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sets the alarm: hour and minute wheels, the stream (AlarmSoundSelectorActivity), daily
 * repetition and vibration. Save stores it, switches it on and sets it with the system, then
 * shows a hint that closes the screen; cancel drops the changes.
 */
public class AlarmSettingsActivity extends AppCompatActivity {

    //Request-Codes
    private static final int REQUEST_SOUND = 800;

    //Binding
    @BindView(R.id.hour_picker)
    WheelPicker hourPicker;
    @BindView(R.id.minute_picker)
    WheelPicker minutePicker;
    @BindView(R.id.song_selector_text)
    TextView songSelector;
    @BindView(R.id.repeat_daily_switch)
    CASwitch repeatDailySwitch;
    @BindView(R.id.vibration_switch)
    CASwitch vibrationSwitch;
    @BindView(R.id.save_text)
    TextView saveText;
    @BindView(R.id.cancel_image)
    ImageView cancelImage;
    @BindView(R.id.settings_background_view)
    ImageView settingsBackground;
    @BindView(R.id.song_name_container)
    LinearLayout songNameContainer;
    @BindView(R.id.alert_notification)
    RelativeLayout alertNotification;
    @BindView(R.id.accept_notification_button)
    Button acceptNotificationButton;
    @BindView(R.id.headline)
    CATextView headline;
    @BindView(R.id.dark_space)
    View darkSpace;
    @BindView(R.id.clock_text)
    TextView clockText;

    /**
     * The chosen stream, stored on save.
     */
    private int streamId;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
        super.onActivityResult(_requestCode, _resultCode, _intent);
        // Only a RESULT_OK reply with an intent changes the stream, and a missing extra keeps the
        // current streamId as the default; leaving the selector any other way keeps the previous
        // choice.
        if (_requestCode == REQUEST_SOUND && _resultCode == RESULT_OK && _intent != null) {
            streamId = _intent.getIntExtra(AlarmSoundSelectorActivity.EXTRA_STREAM_ID, streamId);
            showStream();
        }
    }

    private void save() {
        // Wheel positions are the values: position 7 on the hour wheel is "07", because numbers()
        // lists 00 to 23 and 00 to 59 in order.
        AlarmSharedPreferenceManager.setTime(this, hourPicker.getCurrentItemPosition(), minutePicker.getCurrentItemPosition());
        AlarmSharedPreferenceManager.setRepeatDaily(this, repeatDailySwitch.isChecked());
        AlarmSharedPreferenceManager.setVibration(this, vibrationSwitch.isChecked());
        AlarmSharedPreferenceManager.setStreamId(this, streamId);
        // Saving always marks the alarm active, whatever state it was in before.
        AlarmSharedPreferenceManager.setActive(this, true);
        AlarmClockHelper.schedule(this);

        // The screen stays open behind the overlay; only the accept button or cancel finishes it.
        darkSpace.setVisibility(View.VISIBLE);
        alertNotification.setVisibility(View.VISIBLE);
    }

    private void showClockText() {
        // Built from the wheel positions: hour 6 and minute 5 give "06:05".
        clockText.setText(String.format(Locale.US, "%02d:%02d", hourPicker.getCurrentItemPosition(), minutePicker.getCurrentItemPosition()));
    }

    private void showStream() {
        StreamDescription stream = null;
        // Linear search over the brand's streams. With no match, e.g. NO_STREAM, stream stays null
        // and the ring tone name shows. With repeated ids the last match wins, because the loop
        // never breaks.
        for (StreamDescription candidate : AlarmClockHelper.getStreams(this)) {
            if (candidate.getId() == streamId) {
                stream = candidate;
            }
        }
        songSelector.setText(stream != null ? AlarmClockHelper.getStreamTitle(stream) : getString(R.string.alarm_sound_ring_tone));
        // The background changes only when a url comes back; otherwise it is left as it is.
        if (AlarmClockHelper.getStreamImageUrl(stream) != null) {
            Picasso.with(this).load(AlarmClockHelper.getStreamImageUrl(stream)).into(settingsBackground);
        }
    }

    //Setup
    private void setup() {
        // Order matters: the views must be bound before the wheels get data, and the wheels need
        // data before setupValues selects positions in them.
        setupView();
        setupPickers();
        setupValues();
        setupClicks();
    }

    private void setupView() {
        setContentView(R.layout.activity_alarm_settings);
        ButterKnife.bind(this);
        // The confirmation overlay starts hidden; only save() shows it.
        darkSpace.setVisibility(View.GONE);
        alertNotification.setVisibility(View.GONE);
    }

    private void setupPickers() {
        hourPicker.setData(numbers(24));
        minutePicker.setData(numbers(60));
        for (WheelPicker picker : new WheelPicker[]{hourPicker, minutePicker}) {
            // Cyclic wheels wrap from 23 to 00 and from 59 to 00.
            picker.setCyclic(true);
            picker.setItemTextColor(ContextCompat.getColor(this, R.color.alarm_text_dim));
            picker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.alarm_text));
        }
        // One listener for both wheels keeps the clock text in step with whichever wheel scrolled.
        WheelPicker.OnItemSelectedListener listener = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker _picker, Object _data, int _position) {
                showClockText();
            }
        };
        hourPicker.setOnItemSelectedListener(listener);
        minutePicker.setOnItemSelectedListener(listener);
    }

    private void setupValues() {
        // Stored hour and minute are used directly as positions, so they have to lie within 0 to
        // 23 and 0 to 59.
        hourPicker.setSelectedItemPosition(AlarmSharedPreferenceManager.getHour(this));
        minutePicker.setSelectedItemPosition(AlarmSharedPreferenceManager.getMinute(this));
        // Shows the loaded time at once, without waiting for a wheel to scroll.
        showClockText();
        repeatDailySwitch.setChecked(AlarmSharedPreferenceManager.isRepeatDaily(this));
        vibrationSwitch.setChecked(AlarmSharedPreferenceManager.isVibration(this));
        StreamDescription stream = AlarmClockHelper.getStream(this);
        // When AlarmClockHelper.getStream returns null, the choice starts as NO_STREAM, which
        // showStream displays as the ring tone.
        streamId = stream != null ? stream.getId() : AlarmSharedPreferenceManager.NO_STREAM;
        showStream();
    }

    private void setupClicks() {
        songNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent intent = new Intent(AlarmSettingsActivity.this, AlarmSoundSelectorActivity.class);
                // Passes the current choice so the selector opens on that stream's page.
                intent.putExtra(AlarmSoundSelectorActivity.EXTRA_STREAM_ID, streamId);
                startActivityForResult(intent, REQUEST_SOUND);
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                save();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                finish();
            }
        };
        // Cancel and the overlay's accept button only finish; nothing is written before save(), so
        // cancelling drops the edits.
        cancelImage.setOnClickListener(close);
        acceptNotificationButton.setOnClickListener(close);
    }

    /**
     * "00", "01", ... for the wheels; an item's position is its number.
     */
    private static List<String> numbers(int _count) {
        // For 3 this gives "00", "01", "02"; Locale.US keeps the digits ASCII.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < _count; i++) {
            numbers.add(String.format(Locale.US, "%02d", i));
        }
        return numbers;
    }
}
