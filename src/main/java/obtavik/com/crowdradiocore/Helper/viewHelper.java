/*
 * Stateless helpers an Activity or Context calls directly: a bitmap of a view, toasts, screen
 * metrics and the density bucket built on them, dp-to-pixel conversion, alert dialogs (also
 * PushNotificationHelper's push prompt) and touch dimming.
 */
package obtavik.com.crowdradiocore.Helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Small helpers around views: screenshots, notices, dialogs and sizes.
 */
public class viewHelper {

    /**
     * Draws the view as it is now into a new bitmap of its size (1x1 while it is not laid out).
     */
    public static Bitmap takeScreenshot(View _view) {
        // Bitmap.createBitmap rejects a width or height of 0, so an unmeasured view yields a 1x1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(_view.getWidth(), 1), Math.max(_view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The canvas draws straight into the bitmap, so the view and its children appear as they
        // are at this moment.
        _view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void showNotificationShort(Context _context, String _message) {
        Toast.makeText(_context, _message, Toast.LENGTH_SHORT).show();
    }

    public static void showNotificationLong(Context _context, String _message) {
        Toast.makeText(_context, _message, Toast.LENGTH_LONG).show();
    }

    public static DisplayMetrics getDisplayMetrics(Activity _activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics of the window's default display, including the densityDpi that
        // getResolution reads.
        _activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The density class of the screen, e.g. "xhdpi".
     */
    public static String getResolution(Activity _activity) {
        // Each bucket takes every dpi up to its standard value: 120, 160, 240, 320, 480. So 213
        // gives "hdpi", 400 gives "xxhdpi" and 560 falls through to "xxxhdpi".
        int dpi = getDisplayMetrics(_activity).densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public static int convertDensityPixelToPixel(int _dp, Context _context) {
        // Multiplies dp by the display density and rounds, e.g. 16 dp at density 2.0 gives 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _dp,
                _context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows a dialog with up to two buttons; a button whose text is null is left out.
     */
    public static AlertDialog showDialog(Activity _activity, String _title, String _message,
                                         String _negativeText, DialogInterface.OnClickListener _negativeListener,
                                         String _positiveText, DialogInterface.OnClickListener _positiveListener,
                                         DialogInterface.OnCancelListener _cancelListener, boolean _cancelable) {
        // The cancel listener only fires on a cancel, which back or an outside touch can cause
        // only while _cancelable is true.
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity)
                .setTitle(_title)
                .setMessage(_message)
                .setOnCancelListener(_cancelListener)
                .setCancelable(_cancelable);
        if (_negativeText != null) {
            builder.setNegativeButton(_negativeText, _negativeListener);
        }
        if (_positiveText != null) {
            builder.setPositiveButton(_positiveText, _positiveListener);
        }
        // show() creates and displays the dialog at once; the returned dialog lets the caller
        // dismiss it.
        return builder.show();
    }

    /**
     * The button dims while it is touched.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setButtonFeedback(Context _context, View _button) {
        _button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View _view, MotionEvent _event) {
                if (_event.getAction() == MotionEvent.ACTION_DOWN) {
                    _view.setAlpha(0.5f);
                } else if (_event.getAction() == MotionEvent.ACTION_UP || _event.getAction() == MotionEvent.ACTION_CANCEL) {
                    _view.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's click handling still
                // runs.
                return false;
            }
        });
    }

    private viewHelper() {
    }
}
