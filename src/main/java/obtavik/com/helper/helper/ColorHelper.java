/*
 * Static per-channel color math on packed ARGB ints: a perceived-brightness value and two ways to
 * shift red, green and blue. Both shifts keep alpha unchanged.
 */
package obtavik.com.helper.helper;

import android.graphics.Color;

/**
 * color helper
 */

public class ColorHelper {
    /**
     * utility class, not instantiable
     */
    private ColorHelper(){

    }

    /**
     * calculates the perceived brightness of a color
     */
    public static int getBrightness(int _color) {
        int red = Color.red(_color);
        int green = Color.green(_color);
        int blue = Color.blue(_color);

        // Weighted root mean square of the channels; the weights sum to 1, so the result stays
        // between 0 and 255. Example: pure red (255,0,0) gives sqrt(65025 × 0.299) ≈ 139.
        return (int) Math.sqrt(red * red * .299 + green * green * .587 + blue * blue * .114);
    }

    /**
     * darkens color based on factor
     */
    public static int darken(int _color, float _factor) {
        int a = Color.alpha(_color);
        int r = Color.red(_color);
        int g = Color.green(_color);
        int b = Color.blue(_color);

        // Scales each channel by the factor, and negative results are raised to 0. Example: factor
        // 0.8 turns a channel of 200 into 160.
        return Color.argb(a,
                Math.max((int)(r * _factor), 0),
                Math.max((int)(g * _factor), 0),
                Math.max((int)(b * _factor), 0));
    }

    public static int lighter(int _color, float _factor) {
        int a = Color.alpha(_color);
        int r = Color.red(_color);
        int g = Color.green(_color);
        int b = Color.blue(_color);

        // Adds a fixed share of 255 to each channel, capped at 255. Example: factor 0.2 turns 100
        // into 151 and 230 into 255.
        return Color.argb(a,
                (int)Math.min(255, r + (255 * _factor)),
                (int)Math.min(255, g + (255 * _factor)),
                (int)Math.min(255, b + (255 * _factor)));
    }
}
