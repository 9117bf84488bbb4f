/*
 * Stores two on/off choices in the private "settings" preference file. The getters take their
 * default from the caller, so while a key is unset the answer follows whatever default is passed.
 * Once a setter has run, the stored value wins whatever default is given.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The user's settings; each falls back to the brand's default while the user has not chosen.
 */
public class SettingsSharedPreferenceManager {

    private static final String NAME = "settings";
    private static final String REPORTS_ENABLED = "reportsEnabled";
    private static final String TRACKING_ENABLED = "trackingEnabled";

    public static boolean isReportsEnabled(Context _context, boolean _default) {
        return Preferences.get(_context, NAME).getBoolean(REPORTS_ENABLED, _default);
    }

    public static void setReportsEnabled(Context _context, boolean _enabled) {
        Preferences.get(_context, NAME).edit().putBoolean(REPORTS_ENABLED, _enabled).apply();
    }

    public static boolean isTrackingEnabled(Context _context, boolean _default) {
        return Preferences.get(_context, NAME).getBoolean(TRACKING_ENABLED, _default);
    }

    public static void setTrackingEnabled(Context _context, boolean _enabled) {
        Preferences.get(_context, NAME).edit().putBoolean(TRACKING_ENABLED, _enabled).apply();
    }

    private SettingsSharedPreferenceManager() {
    }
}
