/*
 * Stores each alarm setting as its own key in the private "alarm" preference file. Every getter
 * supplies its own default, and every setter writes with apply, so later reads see the new value
 * at once while the disk write finishes in the background. The hour and minute are written in a
 * single edit by setTime, so a reader never sees one changed without the other.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The alarm clock: whether it is on, its time, whether it repeats daily and vibrates, and the id of
 * the stream it plays (NO_STREAM: the brand's first stream). Off at 07:00, once, vibrating, while
 * nothing is stored.
 */
public class AlarmSharedPreferenceManager {

    /**
     * Sentinel that getStreamId returns while no stream id was saved; a stream whose real id were
     * -1 could not be told apart from "no stream".
     */
    public static final int NO_STREAM = -1;

    private static final String NAME = "alarm";
    private static final String ACTIVE = "active";
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String REPEAT_DAILY = "repeatDaily";
    private static final String VIBRATION = "vibration";
    private static final String STREAM_ID = "streamId";

    public static boolean isActive(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(ACTIVE, false);
    }

    public static void setActive(Context _context, boolean _active) {
        Preferences.get(_context, NAME).edit().putBoolean(ACTIVE, _active).apply();
    }

    public static int getHour(Context _context) {
        return Preferences.get(_context, NAME).getInt(HOUR, 7);
    }

    public static int getMinute(Context _context) {
        return Preferences.get(_context, NAME).getInt(MINUTE, 0);
    }

    /**
     * Neither value is range-checked, so an hour of 25 or a minute of -1 is stored as given and
     * read back unchanged.
     */
    public static void setTime(Context _context, int _hour, int _minute) {
        Preferences.get(_context, NAME).edit().putInt(HOUR, _hour).putInt(MINUTE, _minute).apply();
    }

    public static boolean isRepeatDaily(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(REPEAT_DAILY, false);
    }

    public static void setRepeatDaily(Context _context, boolean _repeatDaily) {
        Preferences.get(_context, NAME).edit().putBoolean(REPEAT_DAILY, _repeatDaily).apply();
    }

    public static boolean isVibration(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(VIBRATION, true);
    }

    public static void setVibration(Context _context, boolean _vibration) {
        Preferences.get(_context, NAME).edit().putBoolean(VIBRATION, _vibration).apply();
    }

    public static int getStreamId(Context _context) {
        return Preferences.get(_context, NAME).getInt(STREAM_ID, NO_STREAM);
    }

    public static void setStreamId(Context _context, int _streamId) {
        Preferences.get(_context, NAME).edit().putInt(STREAM_ID, _streamId).apply();
    }

    private AlarmSharedPreferenceManager() {
    }
}
