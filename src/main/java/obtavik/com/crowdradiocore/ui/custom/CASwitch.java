/*
 * Adds nothing to SwitchCompat: both constructors pass straight to it, the one with attributes
 * being the one layout inflation calls.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The app's on/off switch.
 */
public class CASwitch extends SwitchCompat {

    public CASwitch(Context _context) {
        super(_context);
    }

    public CASwitch(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }
}
