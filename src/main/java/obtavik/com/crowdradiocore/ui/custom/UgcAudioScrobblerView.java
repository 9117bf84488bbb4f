package obtavik.com.crowdradiocore.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bars of an audio wave shown under the progress of a UGC audio; they stand for the sound, not
 * for its real levels.
 */
public class UgcAudioScrobblerView extends View {

    /**
     * Heights of the bars in a repeating pattern, as parts of the view's height.
     */
    private static final float[] BAR_HEIGHTS = {0.35f, 0.6f, 0.9f, 0.5f, 0.75f, 0.3f, 0.55f, 1f, 0.65f, 0.4f, 0.8f, 0.45f};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;

    public UgcAudioScrobblerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Bar width and gap are 3 dp and 2 dp, taken as pixels at the screen's density.
        barWidth = 3 * density;
        barGap = 2 * density;
        // White at 160 of 255 alpha, so the bars look faded.
        barPaint.setColor(Color.argb(160, 255, 255, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;

        int i = 0;
        // Only whole bars are drawn. At density 2 (6 px bars, 4 px gaps) a width of 100 px gives
        // 10 bars, the last from 90 to 96. A view narrower than one bar shows none.
        for (float x = getPaddingLeft(); x + barWidth <= getPaddingLeft() + width; x += barWidth + barGap) {
            // The pattern starts over after 12 bars.
            float barHeight = height * BAR_HEIGHTS[i % BAR_HEIGHTS.length];
            // Each bar is centred on the middle line of the view.
            canvas.drawRect(x, centerY - barHeight / 2f, x + barWidth, centerY + barHeight / 2f, barPaint);
            i++;
        }
    }
}
