/*
 * Produces random hex strings and random map points, both drawn from one shared Random.
 */
package obtavik.com.helper.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Random;

/**
 * Random values.
 */
public class RandomHelper {

    private static final Random RANDOM = new Random();

    /**
     * _length random hex digits.
     */
    public static String getRandomHexHash(int _length) {
        StringBuilder hash = new StringBuilder();
        for (int i = 0; i < _length; i++) {
            // nextInt(16) gives 0 to 15, a single hex digit, so the result has exactly _length
            // characters; a length of 0 or less gives an empty string.
            hash.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return hash.toString();
    }

    /**
     * A random point inside the bounds.
     */
    public static LatLng getLatLng(LatLngBounds _bounds) {
        // Each coordinate is the southwest value plus a fraction in [0, 1) of the span; for
        // latitudes 48 to 49 and a fraction of 0.25 it is 48.25.
        double latitude = _bounds.southwest.latitude
                + RANDOM.nextDouble() * (_bounds.northeast.latitude - _bounds.southwest.latitude);
        double longitude = _bounds.southwest.longitude
                + RANDOM.nextDouble() * (_bounds.northeast.longitude - _bounds.southwest.longitude);
        return new LatLng(latitude, longitude);
    }

    private RandomHelper() {
    }
}
