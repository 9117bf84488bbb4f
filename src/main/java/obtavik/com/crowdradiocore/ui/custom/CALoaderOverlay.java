package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import obtavik.com.crowdradiocore.R;

/**
 * A dimmed overlay with a spinning progress indicator, shown while a request runs. While visible
 * it takes every touch, so the screen below can't be used meanwhile. Hidden at first.
 */
public class CALoaderOverlay extends FrameLayout {

    public CALoaderOverlay(Context _context) {
        this(_context, null);
    }

    public CALoaderOverlay(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
        setup(_context);
    }

    /**
     * Hiding uses GONE, so the hidden overlay takes no space.
     */
    public void visible(boolean _visible) {
        setVisibility(_visible ? VISIBLE : GONE);
    }

    private void setup(Context _context) {
        setBackgroundColor(ContextCompat.getColor(_context, R.color.ca_loader_overlay));
        // The overlay takes touches only because it is clickable; without this they would reach
        // the views below.
        setClickable(true);
        addView(new ProgressBar(_context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until a request shows it.
        setVisibility(GONE);
    }
}
