/*
 * Shows the stored alarm: showAlarm reads hour, minute, stream and active flag through
 * AlarmSharedPreferenceManager and AlarmClockHelper and fills the bound views, and while the alarm
 * is on a self-posting runnable redraws the time left every COUNTDOWN_INTERVAL. showAlarm runs on
 * resume when not hidden, when the fragment becomes visible and after the on/off image is tapped.
 * The runnable is cancelled on pause, on hide and when the view is destroyed. Both settings
 * openers start AlarmSettingsActivity; the menu image forwards to the activity only if it
 * implements IMenuDrawerCallback.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Optional;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.activities.AlarmSettingsActivity;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.util.Locale;

/**
 * The alarm clock (menu key "alarmV2"): the alarm's time on a clock, its stream, and whether it is
 * on, with the time left until it rings. The image of the alarm switches it on and off; the
 * floating button opens AlarmSettingsActivity.
 */
public class AlarmFragment extends CAFragment {

    /**
     * The screen that holds the drawer menu this fragment's menu image opens.
     */
    public interface IMenuDrawerCallback {
        void openDawerMenu();
    }

    /**
     * Thirty seconds in milliseconds; with the countdown shown in whole minutes, the shown value
     * is never more than this long out of date.
     */
    private static final int COUNTDOWN_INTERVAL = 30 * 1000;

    //Binding
    @Nullable
    @BindView(R.id.alarm_settings_image)
    ImageView alarmSettingsOpener;
    @BindView(R.id.alarm_sound_name)
    TextView alarmSoundName;
    @BindView(R.id.hour)
    TextView hourText;
    @BindView(R.id.minute)
    TextView minuteText;
    @BindView(R.id.cover_view)
    ImageView coverView;
    @BindView(R.id.clock_view)
    ImageView clockView;
    @BindView(R.id.clock_face)
    ImageView clockFace;
    @BindView(R.id.alarm_tone)
    ImageView alarmTone;
    @BindView(R.id.floating_button)
    FloatingActionButton floatingButton;
    @BindView(R.id.button_info)
    TextView buttonInfo;
    @BindView(R.id.alarm_info)
    RelativeLayout alarmInfo;
    @BindView(R.id.alarm_turns_on_text_2)
    TextView alarmCountdownText;
    @BindView(R.id.clock_numbers)
    LinearLayout clockNumbers;
    @BindView(R.id.overlay_view)
    ImageView overlayView;
    @BindView(R.id.alarm_on_off)
    ImageView alarmOnOffImage;
    @BindView(R.id.menu_drawer_image)
    ImageView menuDrawerImage;

    private Unbinder unbinder;

    private final Handler countdownHandler = new Handler();
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            showCountdown();
            // Reposting itself keeps the countdown going until removeCallbacks stops it.
            countdownHandler.postDelayed(this, COUNTDOWN_INTERVAL);
        }
    };

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        logTag = "AlarmFragment";
        View view = _inflater.inflate(R.layout.fragment_alarm, _container, false);
        unbinder = ButterKnife.bind(this, view);
        setupBasic();
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View _view, @Nullable Bundle _savedInstanceState) {
        super.onViewCreated(_view, _savedInstanceState);
        setupVisibilityOnStart();
    }

    /**
     * Back from the settings, the alarm may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is refreshed later by onVisible instead, so no countdown starts for a
        // screen that is not shown.
        if (!isHidden()) {
            showAlarm();
        }
    }

    @Override
    public void onPause() {
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        showAlarm();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before unbinding so a queued tick does not run against released views.
        countdownHandler.removeCallbacks(countdownRunnable);
        unbinder.unbind();
        super.onDestroyView();
    }

    //region View

    private void setupViews() {
        View.OnClickListener openSettings = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                startActivity(new Intent(getActivity(), AlarmSettingsActivity.class));
            }
        };
        floatingButton.setOnClickListener(openSettings);
        // This opener is bound as nullable, so a layout without it still binds and only the
        // floating button opens the settings.
        if (alarmSettingsOpener != null) {
            alarmSettingsOpener.setOnClickListener(openSettings);
        }

        alarmOnOffImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Flips the stored flag and reschedules before redrawing, so the image and
                // countdown show the new state.
                AlarmSharedPreferenceManager.setActive(getContext(), !AlarmSharedPreferenceManager.isActive(getContext()));
                AlarmClockHelper.schedule(getContext());
                showAlarm();
            }
        });

        menuDrawerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // An activity that does not implement IMenuDrawerCallback leaves the tap without
                // effect.
                if (getActivity() instanceof IMenuDrawerCallback) {
                    ((IMenuDrawerCallback) getActivity()).openDawerMenu();
                }
            }
        });
    }

    private void showAlarm() {
        // The unbinder clears bound fields in onDestroyView, so null here means the view is gone.
        if (hourText == null) {
            return;
        }
        // The rotation below is 30 degrees per hour of a 12-hour dial plus half a degree per
        // minute: 14:30 gives 2 * 30 + 30 * 0.5 = 75 degrees.
        int hour = AlarmSharedPreferenceManager.getHour(getContext());
        int minute = AlarmSharedPreferenceManager.getMinute(getContext());
        hourText.setText(String.format(Locale.US, "%02d", hour));
        minuteText.setText(String.format(Locale.US, "%02d", minute));
        // The hand of the clock points at the alarm's time.
        clockView.setRotation((hour % 12) * 30f + minute * 0.5f);

        StreamDescription stream = AlarmClockHelper.getStream(getContext());
        // Without a stored stream the alarm is named as the ring tone.
        alarmSoundName.setText(stream != null ? AlarmClockHelper.getStreamTitle(stream) : getString(R.string.alarm_sound_ring_tone));
        // The cover is loaded only when an image URL is found; otherwise the view keeps what it
        // already shows.
        if (AlarmClockHelper.getStreamImageUrl(stream) != null) {
            Picasso.with(getContext()).load(AlarmClockHelper.getStreamImageUrl(stream)).into(coverView);
        }

        boolean active = AlarmSharedPreferenceManager.isActive(getContext());
        alarmOnOffImage.setImageResource(active ? R.drawable.alarm_on : R.drawable.alarm_off);
        alarmOnOffImage.setContentDescription(getString(active ? R.string.alarm_on : R.string.alarm_off));
        // Time-left info is shown only while the alarm is on.
        alarmInfo.setVisibility(active ? View.VISIBLE : View.GONE);

        // Any running countdown is removed first, so repeated calls never stack a second chain of
        // posts.
        countdownHandler.removeCallbacks(countdownRunnable);
        if (active) {
            // Running it directly draws the countdown at once and posts the next tick.
            countdownRunnable.run();
        }
    }

    private void showCountdown() {
        if (alarmCountdownText == null) {
            return;
        }
        // Milliseconds to the next alarm, rounded up to whole minutes: 90 s left gives (90000 +
        // 59999) / 60000 = 2, shown as 0 hours 2 minutes, and 3 h 5 min 1 s left gives 186, shown
        // as 3 hours 6 minutes.
        long minutes = (AlarmClockHelper.getNextAlarmTime(getContext()) - System.currentTimeMillis() + 59999) / 60000;
        alarmCountdownText.setText(getString(R.string.alarm_countdown, minutes / 60, minutes % 60));
    }

    //endregion View
}
