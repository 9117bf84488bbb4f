package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Bitmaps handed from screen to screen, and the effects the screens put on them.
 */
public class ImageHelper {

    /** The blurred screenshot a screen shows behind itself (login, registration). */
    public static Bitmap background;
    /** The picture a user cropped for the profile. */
    public static Bitmap bitmap;

    /**
     * A blurred copy of the image: scaled down to _scalePercent percent of its size (at least one
     * pixel), then box-blurred with a radius of _radius pixels of the small copy.
     */
    public static Bitmap blur(Context _context, Bitmap _image, float _scalePercent, float _radius) {
        // E.g. 1080×1920 at 10 percent gives 108×192. The minimum of 1 keeps tiny images valid.
        int width = Math.max(1, Math.round(_image.getWidth() * _scalePercent / 100f));
        int height = Math.max(1, Math.round(_image.getHeight() * _scalePercent / 100f));
        // Copied as mutable ARGB_8888 so setPixels works and the pixels fit the ARGB unpacking in
        // boxBlur.
        Bitmap small = Bitmap.createScaledBitmap(_image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int radius = Math.max(1, Math.round(_radius));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A horizontal and then a vertical pass blur both ways, like a square box.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * Averages each pixel with its neighbours up to _radius away along rows or columns.
     */
    private static void boxBlur(int[] _pixels, int _width, int _height, int _radius, boolean _horizontal) {
        int lines = _horizontal ? _height : _width;
        int length = _horizontal ? _width : _height;
        // The line is copied first, so averages read original values and not pixels this pass
        // already changed.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = _pixels[_horizontal ? l * _width + i : i * _width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the pixels really read. E.g.
                // radius 2 at i = 0 averages 3 pixels.
                for (int k = Math.max(0, i - _radius); k <= Math.min(length - 1, i + _radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0–255 despite the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division rounds each channel down.
                _pixels[_horizontal ? l * _width + i : i * _width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /**
     * A copy of the image, lightened so that text on it stays readable.
     */
    public static Bitmap brighten(Bitmap _image) {
        Bitmap result = Bitmap.createBitmap(_image.getWidth(), _image.getHeight(), Bitmap.Config.ARGB_8888);
        // Each colour channel becomes 0.6·c + 100, e.g. 0 → 100 and 255 → 253. Alpha is unchanged.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.6f, 0, 0, 0, 100,
                0, 0.6f, 0, 0, 100,
                0, 0, 0.6f, 0, 100,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(_image, 0, 0, paint);
        return result;
    }

    /**
     * The colour of a pixel of the image view's picture.
     */
    public static int getColorFromPixel(ImageView _imageView, int _x, int _y) {
        Drawable drawable = _imageView.getDrawable();
        Bitmap picture;
        if (drawable instanceof BitmapDrawable) {
            picture = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // At least 1 pixel, because drawables without an intrinsic size report -1.
            picture = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
            drawable.draw(new Canvas(picture));
        }
        // _x and _y are pixels of the picture, not view coordinates. Outside the picture getPixel
        // throws IllegalArgumentException.
        return picture.getPixel(_x, _y);
    }

    private ImageHelper() {
    }
}
