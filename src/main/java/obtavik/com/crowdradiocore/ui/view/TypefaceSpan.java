package obtavik.com.crowdradiocore.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a font of the app's assets on the text it spans, e.g. an action bar title.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Loaded fonts by asset name; loading a font from the assets is slow.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(8);

    private Typeface typeface;

    public TypefaceSpan(Context _context, String _fontAssetName) {
        // Up to 8 fonts stay cached across all spans; beyond that the least recently used is
        // dropped and loaded again when next asked for.
        typeface = typefaceCache.get(_fontAssetName);

        if (typeface == null) {
            // The application context's assets, so the cached font holds no activity.
            typeface = Typeface.createFromAsset(_context.getApplicationContext().getAssets(), _fontAssetName);
            typefaceCache.put(_fontAssetName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint _paint) {
        // Measuring and drawing use the same typeface, so measured widths match the drawn text.
        apply(_paint);
    }

    @Override
    public void updateDrawState(TextPaint _paint) {
        apply(_paint);
    }

    private void apply(TextPaint _paint) {
        _paint.setTypeface(typeface);
        // Needed for the font's metrics to be used as they are.
        _paint.setFlags(_paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
