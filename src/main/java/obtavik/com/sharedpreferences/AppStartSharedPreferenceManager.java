package obtavik.com.sharedpreferences;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * What the app keeps of its starts: whether one went through, how many there were, the server date
 * of the last one and the ids of the app alerts the user accepted.
 */
public class AppStartSharedPreferenceManager {

    private static final String NAME = "appStart";
    private static final String STARTED_SUCCESSFULLY = "appStartedSuccessfully";
    private static final String NUMBER_OF_APP_START = "numberOfAppStart";
    private static final String SINCE = "since";
    private static final String ACCEPTED_IDS = "acceptedIds";

    /**
     * False until a start is stored as successful.
     */
    public static boolean getAppStartedSuccessfully(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(STARTED_SUCCESSFULLY, false);
    }

    public static void putAppStartedSuccessfully(Context _context, boolean _value) {
        Preferences.get(_context, NAME).edit().putBoolean(STARTED_SUCCESSFULLY, _value).apply();
    }

    /**
     * 0 before the first start is counted.
     */
    public static int getNumberOfAppStart(Context _context) {
        return Preferences.get(_context, NAME).getInt(NUMBER_OF_APP_START, 0);
    }

    /**
     * Adds one to the stored count, e.g. 4 becomes 5; the read and the write are two separate
     * steps.
     */
    public static void increaseAppStartNumber(Context _context) {
        Preferences.get(_context, NAME).edit().putInt(NUMBER_OF_APP_START, getNumberOfAppStart(_context) + 1).apply();
    }

    /**
     * Null before the first start.
     */
    public static String getSince(Context _context) {
        return Preferences.get(_context, NAME).getString(SINCE, null);
    }

    public static void putSince(Context _context, String _since) {
        Preferences.get(_context, NAME).edit().putString(SINCE, _since).apply();
    }

    /**
     * Null while no id was accepted.
     */
    public static List<String> getAcceptedIds(Context _context) {
        // The TypeToken keeps String as the element type, which a plain List.class would lose to
        // erasure.
        return Preferences.getObject(_context, NAME, ACCEPTED_IDS, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void putAcceptedIds(Context _context, List<String> _ids) {
        Preferences.putObject(_context, NAME, ACCEPTED_IDS, _ids);
    }

    private AppStartSharedPreferenceManager() {
    }
}
