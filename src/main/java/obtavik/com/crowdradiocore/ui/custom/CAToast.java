package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * A short notice at the bottom of the screen.
 */
public class CAToast {

    /**
     * Shown for Toast.LENGTH_SHORT.
     */
    public static void show(Context _context, String _message) {
        Toast.makeText(_context, _message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the static method is used; no instances.
     */
    private CAToast() {
    }
}
