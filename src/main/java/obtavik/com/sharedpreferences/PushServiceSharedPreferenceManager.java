package obtavik.com.sharedpreferences;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The push service's app id and the tags of the last app start, and which push prompts the user
 * has seen.
 */
public class PushServiceSharedPreferenceManager {

    private static final String NAME = "pushService";
    private static final String API_TAGS = "apiTags";
    private static final String APP_ID = "appId";
    private static final String ALERT_SHOWN = "alertShown";
    private static final String HINT_SHOWN = "hintShown";
    /**
     * The key strings are what installed apps' stored values are found under; renaming one reads
     * its value as unset.
     */
    private static final String USER_DEACTIVATED_OPTIONS = "userDeactivatedOptions";

    /**
     * Null while no tags were saved; the TypeToken keeps String as the element type.
     */
    public static List<String> getApiTags(Context _context) {
        return Preferences.getObject(_context, NAME, API_TAGS, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Replaces the whole list; a null list is stored as JSON null and read back as null.
     */
    public static void saveApiTags(Context _context, List<String> _tags) {
        Preferences.putObject(_context, NAME, API_TAGS, _tags);
    }

    /**
     * Null while the app start gave no push credentials.
     */
    public static String getAppId(Context _context) {
        return Preferences.get(_context, NAME).getString(APP_ID, null);
    }

    /**
     * Passing null removes the stored app id, so getAppId gives null again.
     */
    public static void saveAppId(Context _context, String _appId) {
        Preferences.get(_context, NAME).edit().putString(APP_ID, _appId).apply();
    }

    /**
     * False until setIsAlertShown(true) is stored.
     */
    public static boolean isAlertShown(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(ALERT_SHOWN, false);
    }

    public static void setIsAlertShown(Context _context, boolean _shown) {
        Preferences.get(_context, NAME).edit().putBoolean(ALERT_SHOWN, _shown).apply();
    }

    /**
     * False until setIsHintShown(true) is stored.
     */
    public static boolean isHintShown(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(HINT_SHOWN, false);
    }

    public static void setIsHintShown(Context _context, boolean _shown) {
        Preferences.get(_context, NAME).edit().putBoolean(HINT_SHOWN, _shown).apply();
    }

    /**
     * False while the user has turned nothing off.
     */
    public static boolean userDeaktivatedOptions(Context _context) {
        return Preferences.get(_context, NAME).getBoolean(USER_DEACTIVATED_OPTIONS, false);
    }

    /**
     * True when the user said no to push messages or turned options off in the settings.
     */
    public static void setUserDeaktivatedOptions(Context _context, boolean _deactivated) {
        Preferences.get(_context, NAME).edit().putBoolean(USER_DEACTIVATED_OPTIONS, _deactivated).apply();
    }

    private PushServiceSharedPreferenceManager() {
    }
}
