/*
 * Checks and requests Android runtime permissions through the support library's compat calls, one
 * permission or a whole array at a time.
 */
package obtavik.com.helper.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context _context, String _permission) {
        return ContextCompat.checkSelfPermission(_context, _permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermission(Context _context, String[] _permissions) {
        // An empty array gives true; the first permission that is not granted ends the loop with
        // false.
        for (String permission : _permissions) {
            if (!hasPermission(_context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer reaches the activity's onRequestPermissionsResult with the request code.
     */
    public static void requestPermission(Activity _activity, String[] _permissions, int _requestCode) {
        // Returns at once; the user answers in a system dialog later.
        ActivityCompat.requestPermissions(_activity, _permissions, _requestCode);
    }

    private PermissionHelper() {
    }
}
