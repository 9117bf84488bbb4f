/*
 * Adds nothing to AppCompatTextView: all three constructors pass their arguments straight through,
 * so it behaves as the platform view wherever layouts use it.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view.
 */
public class CATextView extends AppCompatTextView {

    public CATextView(Context _context) {
        super(_context);
    }

    public CATextView(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }

    public CATextView(Context _context, AttributeSet _attrs, int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
    }
}
