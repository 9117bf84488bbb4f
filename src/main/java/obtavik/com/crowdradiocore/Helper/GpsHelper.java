/*
 * Returns the device's last known location without requesting a new fix, or null when no
 * permission or no cached location is available.
 */
package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import obtavik.com.helper.helper.PermissionHelper;

public class GpsHelper {
	/**
	 * get last known location from the network provider, falling back to GPS
	 */
	@Nullable
	public static Location getLastLocation(Context _context) {
		if (_context == null) {
			throw new IllegalArgumentException("_context cannot be null");
		}

		LocationManager locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);

		Location location = null;

		// Both fine and coarse location permissions are required; if either is missing, the method
		// returns null without querying the LocationManager.
		if (PermissionHelper.hasPermission(_context, android.Manifest.permission.ACCESS_FINE_LOCATION)
				&& PermissionHelper.hasPermission(_context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
			// The network provider is tried first, and GPS only when the network provider has no
			// cached location.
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
