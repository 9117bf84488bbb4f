/*
 * Builds its content in code as a vertical LinearLayout: a square TextView with an oval background
 * holding the label, and a count TextView below it. The label comes from android:text in the XML
 * attributes. updateColor recolours the oval each time the active or enabled state changes.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtavik.com.crowdradiocore.R;

/**
 * A round button with its word (android:text) in the circle and a count below it, such as the
 * likes of a container. Active (e.g. liked) and disabled states have colours of their own.
 */
public class CACircleButton extends LinearLayout {

    /**
     * Converted to pixels in the constructor; for example, on a screen with density 2.0 this gives
     * 112 px for both width and height.
     */
    private static final int CIRCLE_SIZE_DP = 56;

    private final TextView circle;
    private final TextView count;
    /**
     * A single drawable is kept, so updateColor changes the colour in place without setting a new
     * background.
     */
    private final GradientDrawable circleBackground = new GradientDrawable();
    private boolean active = false;

    public CACircleButton(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);

        // Reads only android:text. recycle returns the TypedArray, so it must not be used
        // afterwards.
        TypedArray attributes = _context.obtainStyledAttributes(_attrs, new int[]{android.R.attr.text});
        CharSequence label = attributes.getText(0);
        attributes.recycle();

        // The cast truncates, so 56 dp at density 1.33 becomes 74 px and not 74.48.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_SIZE_DP, getResources().getDisplayMetrics());

        circleBackground.setShape(GradientDrawable.OVAL);
        circle = new TextView(_context);
        circle.setGravity(Gravity.CENTER);
        circle.setText(label);
        circle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        circle.setTextColor(ContextCompat.getColor(_context, R.color.content_circle_button_text));
        circle.setBackground(circleBackground);
        addView(circle, new LayoutParams(size, size));

        count = new TextView(_context);
        count.setGravity(Gravity.CENTER);
        count.setTextColor(ContextCompat.getColor(_context, R.color.content_text_secondary));
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Sets the first colour at once, because setEnabled and setActive may never be called.
        updateColor();
    }

    public void setCount(int _count) {
        // Until the first call the count is empty; 0 shows "0".
        count.setText(String.valueOf(_count));
    }

    public void setActive(boolean _active) {
        active = _active;
        updateColor();
    }

    @Override
    public void setEnabled(boolean _enabled) {
        // super runs first so that updateColor reads the new value from isEnabled.
        super.setEnabled(_enabled);
        updateColor();
    }

    private void updateColor() {
        // Active wins over disabled. A disabled but active button gets the active colour, a
        // disabled inactive one gets the disabled colour, and an enabled one gets the active or
        // normal colour.
        int color = !isEnabled() && !active ? R.color.content_circle_button_disabled
                : active ? R.color.content_circle_button_active
                : R.color.content_circle_button;
        circleBackground.setColor(ContextCompat.getColor(getContext(), color));
    }
}
