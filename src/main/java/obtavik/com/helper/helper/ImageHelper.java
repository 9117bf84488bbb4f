/*
 * Static bitmap helpers. They compute a centered crop band for an aspect ratio, rotate or scale a
 * bitmap into a new one, write a bitmap as a JPEG into the app cache directory, and load a bitmap
 * from a content Uri. The file and Uri helpers log I/O failures instead of throwing them;
 * getFileFromBitmap returns null if the bytes cannot be written, and getBitmapFromUri returns null
 * if loading fails.
 */
package obtavik.com.helper.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * image helper
 */

public class ImageHelper {

    /**
     * utility class, not instantiable
     */

    private ImageHelper(){

    }

    /**
     * get preview coordinates from image based on ratio
     */
    @Nullable
    public static List<Integer> getPreview(@FloatRange(from = 0.1) float _ratio, @IntRange(from = 1) int _width, @IntRange(from = 1) int _height) {
        // The range annotations only guide lint; at runtime a non-positive argument returns null
        // instead of a list.
        if(_ratio <= 0 || _width <= 0 || _height <= 0)
            return null;

        List<Integer> coordinates = new ArrayList<>();
        coordinates.add(0);
        // The list is left, top, right, bottom of a full-width band whose height is width / ratio,
        // centered vertically and clamped to the image. Example: ratio 2, 1000×800 gives
        // [0,150,1000,650]; ratio 1 on the same image gives top -100, raised to 0, and bottom 900,
        // capped at 800.
        int top = (int)(_height - (_width / _ratio)) / 2;
        coordinates.add(top > 0 ? top : 0);
        coordinates.add(_width);
        int bottom = (int)(_height + (_width / _ratio)) / 2;
        coordinates.add(bottom <= _height ? bottom : _height);
        return coordinates;
    }

    /**
     * rotate bitmap image
     */
    public static Bitmap rotateBitmap(Bitmap _bitmap, int _degree) {
        Matrix matrix = new Matrix();
        // Rotation is about the origin, but createBitmap fits the result to its bounds; a 90° turn
        // swaps width and height, and filtering smooths the resampled pixels.
        matrix.postRotate(_degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, true);
    }

    /**
     * scale a bitmap so that its longest side is _longestSide
     */
    public static Bitmap scaleBitmap(Bitmap _bitmap, int _longestSide){
        Matrix matrix = new Matrix();
        // The factor comes from the longer side, and a square uses its height. Example: 4000×3000
        // with _longestSide 1000 gives factor 0.25 and a 1000×750 bitmap, drawn without filtering.
        if(_bitmap.getWidth() > _bitmap.getHeight()){
            float scaleFactor = (float)_longestSide / _bitmap.getWidth();
            matrix.postScale(scaleFactor, scaleFactor);
        }else {
            float scaleFactor = (float)_longestSide / _bitmap.getHeight();
            matrix.postScale(scaleFactor, scaleFactor);
        }
        return Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, false);
    }

    /**
     * create a file from a bitmap
     */
    public static File getFileFromBitmap(Context _context, String _filename, @Nullable Bitmap _bitmap){
        if(_bitmap == null)
            return null;

        File file = new File(_context.getCacheDir(), _filename);
        try {
            // createNewFile returns false when the file already exists, and that file is then
            // overwritten; an IOException here is only logged, and writing is still attempted.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole image is encoded into memory at JPEG quality 100 before writing; JPEG keeps no
        // alpha channel.
        _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();

        //write the bytes in file
        // A file that cannot be written returns null; the stream is closed either way.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bitmapData);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * get bitmap image from uri
     */
    public static Bitmap getBitmapFromUri(Context _context, Uri _uri) {
        Bitmap bitmap = null;
        try {
            // Any exception, such as a missing file or denied access, is logged and leaves the
            // result null.
            bitmap = MediaStore.Images.Media.getBitmap(_context.getContentResolver(), _uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
