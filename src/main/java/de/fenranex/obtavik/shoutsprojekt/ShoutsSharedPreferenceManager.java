/*
 * Stores one JSON string under a fixed key in a private preferences file, and reads it back as
 * null when nothing is stored. Writes use apply, so they return before the value reaches disk.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The featured shout of the last app start, as the backend's JSON; null while there is none.
 */
public class ShoutsSharedPreferenceManager {

    private static final String NAME = "shouts";
    private static final String FEATURED_SHOUT = "featuredShout";

    public static String getFeaturedShout(Context _context) {
        return preferences(_context).getString(FEATURED_SHOUT, null);
    }

    public static void saveFeaturedShout(Context _context, String _json) {
        preferences(_context).edit().putString(FEATURED_SHOUT, _json).apply();
    }

    public static void deleteFeaturedShout(Context _context) {
        preferences(_context).edit().remove(FEATURED_SHOUT).apply();
    }

    private static SharedPreferences preferences(Context _context) {
        return _context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only static helpers; no instance is ever made.
     */
    private ShoutsSharedPreferenceManager() {
    }
}
