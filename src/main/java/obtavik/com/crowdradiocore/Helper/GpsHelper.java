package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

/**
 * Reads cached fixes only and never requests a new location.
 */
public class GpsHelper {
	/**
	 * get last known location from the network provider, falling back to GPS
	 */
	@Nullable
	public static Location getLastLocation(Context _context) {
		// A null context throws instead of returning null.
		if (_context == null) {
			throw new IllegalArgumentException("_context cannot be null");
		}

		LocationManager locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);

		Location location = null;

		// Both location permissions are required. Otherwise null is returned without asking the
		// LocationManager.
		if (ContextCompat.checkSelfPermission(_context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(_context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// The network fix is preferred; GPS is only read when the network has none. Both may
			// be null.
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		}

		return location;
	}

	private GpsHelper() {

	}
}
