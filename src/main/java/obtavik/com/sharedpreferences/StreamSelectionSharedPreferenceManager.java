package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * Whether the user has once picked a stream on the stream selection.
 */
public class StreamSelectionSharedPreferenceManager {

    private static final String NAME = "streamSelection";
    private static final String CLICKED_ON_CHANNEL = "clickedOnChannel";

    /**
     * A later call with false overwrites an earlier true; nothing is kept of earlier picks.
     */
    public static void putClickedOnChannel(Context _context, boolean _clicked) {
        Preferences.get(_context, NAME).edit().putBoolean(CLICKED_ON_CHANNEL, _clicked).apply();
    }

    private StreamSelectionSharedPreferenceManager() {
    }
}
