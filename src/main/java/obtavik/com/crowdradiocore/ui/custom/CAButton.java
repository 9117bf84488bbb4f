/*
 * An AppCompatButton with no behaviour of its own; its constructors pass straight through, so it
 * can be built in code or from layout XML, with or without a default style.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button.
 */
public class CAButton extends AppCompatButton {

    public CAButton(Context _context) {
        super(_context);
    }

    public CAButton(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }

    public CAButton(Context _context, AttributeSet _attrs, int _defStyleAttr) {
        super(_context, _attrs, _defStyleAttr);
    }
}
