/*
 * Checks AlarmClockHelper against the hour and minute stored through AlarmSharedPreferenceManager,
 * reading what it schedules from Robolectric's shadow of AlarmManager. minutesFromNow builds
 * expected times relative to now at whole-minute precision, so a stored time two minutes ahead
 * stays today and one two minutes back moves to tomorrow. ring() is called directly, once with
 * daily repeat and once without, to see whether the alarm stays active and what is scheduled next.
 */
package obtavik.com.crowdradiocore.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import obtavik.com.crowdradiocore.ui.activities.AlarmLockScreenActivity;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When the alarm rings next, and what ringing leaves set.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void anAlarmRingsTodayUnlessItsTimeHasPassed() {
        // A time two minutes ahead rings today at that minute; one two minutes back rings at the
        // same minute tomorrow, e.g. 07:58 stored at 08:00 rings at 07:58 the next day.
        assertEquals(minutesFromNow(2, 0), ringsAt(minutesFromNow(2, 0)));
        assertEquals(minutesFromNow(-2, 1), ringsAt(minutesFromNow(-2, 0)));
    }

    @Test
    public void aDailyAlarmIsSetAgainAfterRingingAndAOnceAlarmIsSwitchedOff() {
        Calendar time = minutesFromNow(-2, 0);
        // Only the hour and minute of a time already past are stored, with the alarm active and
        // repeating daily.
        AlarmSharedPreferenceManager.setTime(app, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        AlarmSharedPreferenceManager.setActive(app, true);
        AlarmSharedPreferenceManager.setRepeatDaily(app, true);

        AlarmClockHelper.ring(app);
        assertTrue(AlarmSharedPreferenceManager.isActive(app));
        // A daily alarm stays active after ringing and is scheduled again for the same minute
        // tomorrow.
        assertEquals(minutesFromNow(-2, 1).getTimeInMillis(), shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs());
        // without a brand's stream the lock screen rings alone
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(AlarmLockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without daily repeat, ringing switches the alarm off and leaves no alarm scheduled, not
        // even the one the first ring set.
        AlarmSharedPreferenceManager.setRepeatDaily(app, false);
        AlarmClockHelper.ring(app);
        assertFalse(AlarmSharedPreferenceManager.isActive(app));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    private Calendar ringsAt(Calendar _time) {
        AlarmSharedPreferenceManager.setTime(app, _time.get(Calendar.HOUR_OF_DAY), _time.get(Calendar.MINUTE));
        // The millis from getNextAlarmTime are turned into a Calendar so assertEquals can compare
        // them with the expected Calendar.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(AlarmClockHelper.getNextAlarmTime(app));
        return next;
    }

    /**
     * The start of the minute that is _minutes from now, _days later.
     */
    private static Calendar minutesFromNow(int _minutes, int _days) {
        Calendar time = Calendar.getInstance();
        // Seconds and milliseconds are zeroed because the alarm keeps only hour and minute; any
        // leftover seconds would break the equality with the scheduled time.
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.MINUTE, _minutes);
        // Days are added after minutes, so minutesFromNow(-2, 1) is tomorrow at the minute two
        // minutes before now.
        time.add(Calendar.DAY_OF_YEAR, _days);
        return time;
    }
}
