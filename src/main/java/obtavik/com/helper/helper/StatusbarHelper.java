package obtavik.com.helper.helper;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen.
 */
public class StatusbarHelper {

    /**
     * Hides the status bar: the screen takes the whole height.
     */
    public static void remove(Activity _activity) {
        _activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Colours the status bar, from Android 5 on.
     */
    public static void setColor(Window _window, int _color) {
        // setStatusBarColor exists only from API 21; on older versions the colour is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the status bar background, and the colour
            // would not show.
            _window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            _window.setStatusBarColor(_color);
        }
    }

    private StatusbarHelper() {
    }
}
