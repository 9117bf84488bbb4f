/*
 * Draws the normal image clipped to a circle; onSizeChanged rebuilds the shared path for each new
 * size, and onDraw clips the canvas to that path around the usual drawing.
 */
package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cut to a circle, such as a user's picture.
 */
public class CACircleImageView extends AppCompatImageView {

    private final Path circle = new Path();

    public CACircleImageView(Context _context, AttributeSet _attrs) {
        super(_context, _attrs);
    }

    @Override
    protected void onSizeChanged(int _width, int _height, int _oldWidth, int _oldHeight) {
        super.onSizeChanged(_width, _height, _oldWidth, _oldHeight);
        circle.reset();
        // The radius is half the shorter side, so a 200 by 100 view gets center (100, 50) and
        // radius 50.
        circle.addCircle(_width / 2f, _height / 2f, Math.min(_width, _height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas _canvas) {
        int saved = _canvas.save();
        _canvas.clipPath(circle);
        super.onDraw(_canvas);
        // Restoring the saved state removes the clip for whatever the canvas draws next.
        _canvas.restoreToCount(saved);
    }
}
