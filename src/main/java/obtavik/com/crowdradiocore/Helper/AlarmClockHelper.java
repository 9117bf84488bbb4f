package obtavik.com.crowdradiocore.Helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.AlarmManagerCompat;

import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.device.AlarmClockReceiver;
import obtavik.com.crowdradiocore.ui.activities.AlarmLockScreenActivity;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.appstart.StreamConfig;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alarm clock of AlarmSharedPreferenceManager: sets it with the system's AlarmManager (which
 * then calls AlarmClockReceiver) and rings it.
 */
public class AlarmClockHelper {

    /**
     * The extra of StreamPlayerService that plays a stream as the alarm.
     */
    public static final String ALARM_CLOCK_STREAM = "ALARM_CLOCK_STREAM";

    /**
     * Request code shared by the broadcast and the show intent. The same code and Intent give back
     * the same PendingIntent, which lets cancel() find the one set before.
     */
    private static final int REQUEST_ALARM = 7000;

    /**
     * Sets the stored alarm with the system for its next time, or removes it when it is off. To be
     * called after each change of the alarm.
     */
    public static void schedule(Context _context) {
        AlarmManager alarmManager = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntent.getBroadcast(_context, REQUEST_ALARM,
                new Intent(_context, AlarmClockReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling first means a changed time replaces the old alarm rather than adding a second
        // one. It also means a switched-off alarm leaves nothing set.
        alarmManager.cancel(operation);
        if (!AlarmSharedPreferenceManager.isActive(_context)) {
            return;
        }
        // The system shows this alarm as the next one; a tap on it opens the app.
        Intent launchIntent = _context.getPackageManager().getLaunchIntentForPackage(_context.getPackageName());
        // Without a launch intent, a tap on the shown alarm sends the alarm broadcast itself.
        PendingIntent showIntent = launchIntent != null
                ? PendingIntent.getActivity(_context, REQUEST_ALARM, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : operation;
        AlarmManagerCompat.setAlarmClock(alarmManager, getNextAlarmTime(_context), showIntent, operation);
    }

    /**
     * The next time of the stored alarm (milliseconds since 1970): today, or tomorrow if today's has
     * passed.
     */
    public static long getNextAlarmTime(Context _context) {
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, AlarmSharedPreferenceManager.getHour(_context));
        alarm.set(Calendar.MINUTE, AlarmSharedPreferenceManager.getMinute(_context));
        // Seconds and milliseconds are zeroed so the alarm fires on the minute, e.g. 06:30:00.000.
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        // "<=" moves an alarm whose time has just been reached to tomorrow. ring() relies on this
        // when it sets a daily alarm again at ring time. E.g. 06:30 checked at 07:00 gives 06:30
        // tomorrow.
        if (alarm.getTimeInMillis() <= System.currentTimeMillis()) {
            // Calendar.add carries over into the next month and year.
            alarm.add(Calendar.DAY_OF_YEAR, 1);
        }
        return alarm.getTimeInMillis();
    }

    /**
     * The brand's streams of the last app start; empty before the first.
     */
    public static List<StreamDescription> getStreams(Context _context) {
        StreamConfig streamConfig = ConfigSharedPreferenceManager.getStreamConfig(_context);
        if (streamConfig == null || streamConfig.getStreams() == null) {
            // Callers get an empty list, never null.
            return new ArrayList<>();
        }
        return streamConfig.getStreams();
    }

    /**
     * The stream the alarm plays: the chosen one, else the brand's first; null without streams.
     */
    @Nullable
    public static StreamDescription getStream(Context _context) {
        List<StreamDescription> streams = getStreams(_context);
        int streamId = AlarmSharedPreferenceManager.getStreamId(_context);
        for (StreamDescription stream : streams) {
            if (stream.getId() == streamId) {
                return stream;
            }
        }
        // Falls back to the first stream when the stored id matches none of them.
        return Check.notEmpty(streams) ? streams.get(0) : null;
    }

    /**
     * The stream's title, or "" without one.
     */
    public static String getStreamTitle(@Nullable StreamDescription _stream) {
        return _stream != null && _stream.getConfig() != null && _stream.getConfig().getTitle() != null
                ? _stream.getConfig().getTitle() : "";
    }

    /**
     * The stream's picture, or null without one.
     */
    @Nullable
    public static String getStreamImageUrl(@Nullable StreamDescription _stream) {
        return _stream != null && _stream.getBranding() != null && Check.notEmpty(_stream.getBranding().getBrandImageUrl())
                ? _stream.getBranding().getBrandImageUrl() : null;
    }

    /**
     * Rings the alarm: StreamPlayerService plays its stream (or its ring tone when the stream
     * fails), and AlarmLockScreenActivity shows, also over the lock screen. A daily alarm is set
     * again for the next day; any other is switched off.
     */
    public static void ring(Context _context) {
        StreamDescription stream = getStream(_context);
        // Without any stream nothing plays, but the lock screen still shows.
        if (stream != null) {
            Intent serviceIntent = new Intent(_context, StreamPlayerService.class);
            serviceIntent.putExtra(ALARM_CLOCK_STREAM, stream);
            _context.startService(serviceIntent);
        }

        // Switched off before schedule(), so a one-time alarm is cancelled rather than set for
        // tomorrow.
        if (!AlarmSharedPreferenceManager.isRepeatDaily(_context)) {
            AlarmSharedPreferenceManager.setActive(_context, false);
        }
        schedule(_context);

        Intent lockScreenIntent = new Intent(_context, AlarmLockScreenActivity.class);
        // Needed because the context may be a receiver's rather than an activity's.
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(lockScreenIntent);
    }

    private AlarmClockHelper() {
    }
}
