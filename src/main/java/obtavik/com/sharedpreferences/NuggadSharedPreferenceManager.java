/*
 * Keeps one string in its own private preference file; getAdvertisingId returns null until
 * setAdvertisingId stores one, and nothing here removes dashes, so callers must pass the id
 * already formatted.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The device's Google advertising id, without dashes, for Nuggad.
 */
public class NuggadSharedPreferenceManager {

    private static final String NAME = "nuggad";
    private static final String ADVERTISING_ID = "advertisingId";

    public static String getAdvertisingId(Context _context) {
        return Preferences.get(_context, NAME).getString(ADVERTISING_ID, null);
    }

    public static void setAdvertisingId(Context _context, String _id) {
        Preferences.get(_context, NAME).edit().putString(ADVERTISING_ID, _id).apply();
    }

    private NuggadSharedPreferenceManager() {
    }
}
