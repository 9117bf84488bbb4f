/*
 * Keeps one latitude and longitude pair in the private "gps" preference file, written together in
 * one edit by putLocation and read back widened to double; a stored 0 cannot be told apart from no
 * location.
 */
package obtavik.com.sharedpreferences;

import android.content.Context;

/**
 * The stored location the ads are targeted to when the device has no fix; 0 while none is stored.
 */
public class GpsSharedPreferenceManager {

    private static final String NAME = "gps";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    public static double getLocationLatitude(Context _context) {
        return Preferences.get(_context, NAME).getFloat(LATITUDE, 0);
    }

    public static double getLocationLongitude(Context _context) {
        return Preferences.get(_context, NAME).getFloat(LONGITUDE, 0);
    }

    public static void putLocation(Context _context, double _latitude, double _longitude) {
        // The doubles are narrowed to float, so a latitude near 52 is kept in steps of about 4
        // millionths of a degree and reads back slightly off.
        Preferences.get(_context, NAME).edit()
                .putFloat(LATITUDE, (float) _latitude)
                .putFloat(LONGITUDE, (float) _longitude)
                .apply();
    }

    private GpsSharedPreferenceManager() {
    }
}
