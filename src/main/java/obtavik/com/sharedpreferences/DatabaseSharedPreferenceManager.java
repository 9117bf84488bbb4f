package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The version of the database the app last migrated to; 0 before the first migration.
 */
public class DatabaseSharedPreferenceManager {

    private static final String NAME = "database";
    private static final String VERSION = "version";

    /**
     * 0 while nothing is saved, the value before the first migration.
     */
    public static int getVersion(Context _context) {
        return Preferences.get(_context, NAME).getInt(VERSION, 0);
    }

    /**
     * Overwrites the version; apply() writes in the background, so a process killed right after
     * can keep the old value.
     */
    public static void saveVersion(Context _context, int _version) {
        Preferences.get(_context, NAME).edit().putInt(VERSION, _version).apply();
    }

    private DatabaseSharedPreferenceManager() {
    }
}
