package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The server date of the last UGC list call; null before the first.
 */
public class UgcListSharedPreferenceManager {

    private static final String NAME = "ugcList";
    private static final String SINCE = "since";

    public static String getSince(Context _context) {
        return Preferences.get(_context, NAME).getString(SINCE, null);
    }

    /**
     * Overwrites the previous date; passing null removes the key, so getSince gives null again.
     */
    public static void setSince(Context _context, String _since) {
        Preferences.get(_context, NAME).edit().putString(SINCE, _since).apply();
    }

    private UgcListSharedPreferenceManager() {
    }
}
