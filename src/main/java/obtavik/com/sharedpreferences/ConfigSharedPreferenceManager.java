/*
 * Persists the app-start configuration in the private "config" preference file. The typed sections
 * (disclaimer, branding, advertising, app, analytics, stream) go through Preferences.putObject and
 * getObject, so each is kept as one Gson JSON string and read back as a new object of its class.
 * The imprint and the api key are plain strings. Each setter replaces the whole stored value of
 * its key, and removeImprint deletes its key so getImprint gives null again.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

import obtavik.com.models.response.appstart.AdvertisingConfig;
import obtavik.com.models.response.appstart.AppBranding;
import obtavik.com.models.response.appstart.AppConfig;
import obtavik.com.models.response.appstart.Disclaimer;
import obtavik.com.models.response.appstart.GoogleAnalyticsConfig;
import obtavik.com.models.response.appstart.StreamConfig;

/**
 * The configuration of the last app start, and the api key the app registered with. Each getter
 * gives null while nothing is stored.
 */
public class ConfigSharedPreferenceManager {

    /**
     * All the keys below share this one file, so each key name must stay unique within it, or two
     * values would overwrite each other.
     */
    private static final String NAME = "config";
    private static final String DISCLAIMER = "disclaimer";
    private static final String BRANDING = "branding";
    private static final String ADVERTISING_CONFIG = "advertisingConfig";
    private static final String APP_CONFIG = "appConfig";
    private static final String GOOGLE_ANALYTICS_CONFIG = "googleAnalyticsConfig";
    private static final String STREAM_CONFIG = "streamConfig";
    private static final String IMPRINT = "imprint";
    private static final String API_KEY = "apiKey";

    public static Disclaimer getDisclaimer(Context _context) {
        // The object is rebuilt from JSON on every call, so changes made to the returned object
        // are not kept until it is passed back to setDisclaimer.
        return Preferences.getObject(_context, NAME, DISCLAIMER, Disclaimer.class);
    }

    public static void setDisclaimer(Context _context, Disclaimer _disclaimer) {
        // Storing null writes Gson's text for null, which getObject parses back to null, so
        // getDisclaimer then behaves as if nothing were stored.
        Preferences.putObject(_context, NAME, DISCLAIMER, _disclaimer);
    }

    public static AppBranding getBranding(Context _context) {
        return Preferences.getObject(_context, NAME, BRANDING, AppBranding.class);
    }

    public static void setBranding(Context _context, AppBranding _branding) {
        Preferences.putObject(_context, NAME, BRANDING, _branding);
    }

    public static AdvertisingConfig getAdvertisingConfig(Context _context) {
        return Preferences.getObject(_context, NAME, ADVERTISING_CONFIG, AdvertisingConfig.class);
    }

    public static void setAdvertisingConfig(Context _context, AdvertisingConfig _config) {
        Preferences.putObject(_context, NAME, ADVERTISING_CONFIG, _config);
    }

    public static AppConfig getAppConfig(Context _context) {
        return Preferences.getObject(_context, NAME, APP_CONFIG, AppConfig.class);
    }

    public static void setAppConfig(Context _context, AppConfig _config) {
        Preferences.putObject(_context, NAME, APP_CONFIG, _config);
    }

    public static GoogleAnalyticsConfig getGoogleAnalyticsConfiguration(Context _context) {
        return Preferences.getObject(_context, NAME, GOOGLE_ANALYTICS_CONFIG, GoogleAnalyticsConfig.class);
    }

    public static void setGoogleAnalyticsConfiguration(Context _context, GoogleAnalyticsConfig _config) {
        Preferences.putObject(_context, NAME, GOOGLE_ANALYTICS_CONFIG, _config);
    }

    public static StreamConfig getStreamConfig(Context _context) {
        return Preferences.getObject(_context, NAME, STREAM_CONFIG, StreamConfig.class);
    }

    public static void setStreamConfig(Context _context, StreamConfig _config) {
        Preferences.putObject(_context, NAME, STREAM_CONFIG, _config);
    }

    public static String getImprint(Context _context) {
        return Preferences.get(_context, NAME).getString(IMPRINT, null);
    }

    public static void setImprint(Context _context, String _imprint) {
        Preferences.get(_context, NAME).edit().putString(IMPRINT, _imprint).apply();
    }

    /**
     * Deletes only the imprint key; the other configuration stored in the same file stays
     * untouched.
     */
    public static void removeImprint(Context _context) {
        Preferences.get(_context, NAME).edit().remove(IMPRINT).apply();
    }

    public static String getApiKey(Context _context) {
        return Preferences.get(_context, NAME).getString(API_KEY, null);
    }

    public static void setApiKey(Context _context, String _apiKey) {
        // Written like the other plain strings with apply; no method here clears it, so it stays
        // until setApiKey replaces it.
        Preferences.get(_context, NAME).edit().putString(API_KEY, _apiKey).apply();
    }

    private ConfigSharedPreferenceManager() {
    }
}
