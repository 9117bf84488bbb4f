/*
 * Shows a message bar in a warning or success color and hides it again, either after SHOW_DURATION
 * through a delayed runnable posted on the view or at once when tapped. The one shared runnable
 * lets both paths cancel the pending hide.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtavik.com.crowdradiocore.R;

/**
 * A message bar over a screen: hidden until a message is shown, then visible for a few seconds or
 * until it is tapped.
 */
public class CANotification extends LinearLayout {

    /**
     * Time in milliseconds a message stays up, here four seconds.
     */
    private static final int SHOW_DURATION = 4000;

    private TextView textView;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public CANotification(Context _context) {
        this(_context, null);
    }

    public CANotification(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
        setup(_context);
    }

    public void showMessageWarning(String _message) {
        showMessage(_message, R.color.ca_notification_warning);
    }

    public void showMessageSuccess(String _message) {
        showMessage(_message, R.color.ca_notification_success);
    }

    /**
     * The background color is set per message, so a warning followed by a success switches the
     * bar's color.
     */
    private void showMessage(String _message, int _colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), _colorRes));
        textView.setText(_message);
        setVisibility(VISIBLE);
        // A new message gets the full time, however long the last one was shown.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_DURATION);
    }

    private void setup(Context _context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels for this screen, e.g. 24 px at density 2, used on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        textView = new TextView(_context);
        textView.setTextColor(ContextCompat.getColor(_context, R.color.ca_notification_text));
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Drops the pending hide so no timer is left queued after the bar was closed by
                // hand.
                removeCallbacks(hideRunnable);
                setVisibility(GONE);
            }
        });
        // Hidden until the first showMessage call.
        setVisibility(GONE);
    }
}
