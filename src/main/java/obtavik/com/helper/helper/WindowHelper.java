package obtavik.com.helper.helper;

import android.app.Activity;
import android.view.View;

/**
 * The system bars of a screen.
 */
public class WindowHelper {

    /**
     * Hides the navigation bar until the user swipes it in.
     */
    public static void removeNavigationBar(Activity _activity) {
        // Sticky immersive: a swipe shows the bar only briefly, then it hides again.
        _activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private WindowHelper() {
    }
}
