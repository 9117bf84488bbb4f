package obtavik.com.helper.helper;

import android.app.Activity;

/**
 * What kind of device the app runs on.
 */
public class DeviceHelper {

    /**
     * A tablet has a smallest screen width of 600dp or more.
     */
    public static DeviceType getType(Activity _activity) {
        return _activity.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? DeviceType.TABLET : DeviceType.PHONE;
    }

    private DeviceHelper() {
    }
}
