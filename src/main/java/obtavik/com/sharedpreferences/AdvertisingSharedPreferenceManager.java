/*
 * Keeps one int counter in the private "advertising" preference file; nothing here adds to it or
 * resets it, so callers read it with getInterstitialCounter, work out the new total and write it
 * back with putInterstitialCounter.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The interstitial counter: the weights added up since the last interstitial.
 */
public class AdvertisingSharedPreferenceManager {

    private static final String NAME = "advertising";
    private static final String INTERSTITIAL_COUNTER = "interstitialCounter";

    public static int getInterstitialCounter(Context _context) {
        return Preferences.get(_context, NAME).getInt(INTERSTITIAL_COUNTER, 0);
    }

    public static void putInterstitialCounter(Context _context, int _value) {
        Preferences.get(_context, NAME).edit().putInt(INTERSTITIAL_COUNTER, _value).apply();
    }

    private AdvertisingSharedPreferenceManager() {
    }
}
