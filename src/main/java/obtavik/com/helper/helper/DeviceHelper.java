package obtavik.com.helper.helper;

import android.content.Context;

/**
 * What kind of device the app runs on.
 */
public class DeviceHelper {

    /**
     * A tablet has a smallest screen width of 600dp or more.
     */
    public static DeviceType getType(Context _context) {
        // smallestScreenWidthDp does not change on rotation, so a device keeps its type in both
        // orientations.
        return _context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? DeviceType.TABLET : DeviceType.PHONE;
    }

    private DeviceHelper() {
    }
}
