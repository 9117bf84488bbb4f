/*
 * Follows one alarm from the settings screen to the ringing lock screen. The floating button opens
 * AlarmSettingsActivity, the sound selector returns the second stream, the wheel pickers are set
 * to a time 90 minutes ahead, and saving schedules a wake-up with the shadow AlarmManager. The
 * test then fires that alarm itself, hands the StreamPlayerService command to the running service
 * through onStartCommand, and checks the lock screen and its stop button. start and
 * lastServiceCommand both consume the shadow queues of started activities and services, so the
 * order of their calls matters.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.AlarmLockScreenActivity;
import obtavik.com.crowdradiocore.ui.activities.AlarmSettingsActivity;
import obtavik.com.crowdradiocore.ui.activities.AlarmSoundSelectorActivity;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The alarm clock of the menu item "alarmV2", from its settings to the ringing lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void anAlarmSetWithAStreamRingsOnTheLockScreenPlayingThatStream() throws Exception {
        ActivityController<MainActivity> mainController = TestSupport.mainScreen();
        // The service instance MainActivity exposes after setup is kept, so recorded commands can
        // be delivered to it directly later.
        StreamPlayerService player = MainActivity.getmService();
        AlarmFragment alarm = (AlarmFragment) TestSupport.openMenuItem(mainController.get(), "alarmV2");

        TestSupport.click(alarm.floatingButton);
        Activity settings = start(mainController.get(), AlarmSettingsActivity.class);
        TestSupport.click(settings.findViewById(R.id.song_name_container));
        // The selector intent is only peeked here; start then consumes it, and it is reused as the
        // request for receiveResult.
        Intent selectorIntent = shadowOf(settings).peekNextStartedActivity();
        Activity selector = start(settings, AlarmSoundSelectorActivity.class);
        ((ViewPager) selector.findViewById(R.id.song_cover_pager)).setCurrentItem(1);
        selector.onBackPressed();
        shadowOf(settings).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("Lounge", text(settings, R.id.song_selector_text));
        // Ring time is now plus 90 minutes; at 23:00, for example, it becomes 00:30 of the next
        // day. The pickers are set by position, which the test takes to equal the hour and the
        // minute.
        Calendar ring = Calendar.getInstance();
        ring.add(Calendar.MINUTE, 90);
        ((WheelPicker) settings.findViewById(R.id.hour_picker)).setSelectedItemPosition(ring.get(Calendar.HOUR_OF_DAY));
        ((WheelPicker) settings.findViewById(R.id.minute_picker)).setSelectedItemPosition(ring.get(Calendar.MINUTE));
        TestSupport.click(settings.findViewById(R.id.save_text));
        // Saving needs a second tap, on the notification's accept button, before the settings
        // screen finishes.
        TestSupport.click(settings.findViewById(R.id.accept_notification_button));
        assertTrue(settings.isFinishing());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The scheduled trigger falls on a whole minute, so seconds and milliseconds are cleared
        // before the comparison.
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        assertEquals(ring.getTimeInMillis(), scheduled.getTriggerAtMs());
        // After the pause and resume the fragment must show the ring time, for example 00:30, as
        // two-digit hour and minute joined by a colon.
        mainController.pause().resume();
        assertEquals(String.format("%02d:%02d", ring.get(Calendar.HOUR_OF_DAY), ring.get(Calendar.MINUTE)),
                alarm.hourText.getText() + ":" + alarm.minuteText.getText());
        assertEquals("Lounge", alarm.alarmSoundName.getText().toString());
        assertEquals(View.VISIBLE, alarm.alarmInfo.getVisibility());

        // Firing the alarm delivers its pending intent; idling the main looper runs what it
        // posted, which starts the service and the lock screen.
        shadowOf(alarmManager).fireAlarm(scheduled);
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded command is run on the kept service by hand with start id 1.
        player.onStartCommand(lastServiceCommand(), 0, 1);
        assertTrue(TestSupport.runUntil(player::isPlayerPlaying));
        assertTrue(player.isStreamIsAlarmClock());
        // The player must hold stream 1 of AlarmClockHelper's list, the Lounge picked above.
        assertTrue(player.isPlayerInitialized(AlarmClockHelper.getStreams(app).get(1)));
        // The lock screen is started from the application, not from an activity, so start reads
        // the application's queue.
        Activity lockScreen = start(null, AlarmLockScreenActivity.class);
        assertEquals("Lounge", text(lockScreen, R.id.alarm_sound_name));

        TestSupport.click(lockScreen.findViewById(R.id.floating_button));
        // The stop button sends another command, which has to be delivered by hand before the
        // player stops.
        player.onStartCommand(lastServiceCommand(), 0, 2);
        assertFalse(player.isPlayerPlaying());
        assertTrue(lockScreen.isFinishing());
    }

    /**
     * The screen the activity (or, for null, the application) started, created and shown.
     */
    private <T extends Activity> T start(Activity _from, Class<T> _class) {
        // The intent is consumed, so a second start for the same screen finds the next one.
        Intent intent = _from != null ? shadowOf(_from).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertEquals(_class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(_class, intent).setup().get();
    }

    /**
     * The last command sent to StreamPlayerService.
     */
    private Intent lastServiceCommand() {
        Intent last = null;
        // Drains every recorded service start and keeps the last one aimed at StreamPlayerService;
        // intents without a component are skipped, and null comes back if none matched.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && StreamPlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                last = intent;
            }
        }
        return last;
    }

    /**
     * Reads the visible text of a TextView by id.
     */
    private static String text(Activity _activity, int _id) {
        return ((TextView) _activity.findViewById(_id)).getText().toString();
    }
}
