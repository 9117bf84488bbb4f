// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry serves. A small working replacement: an ImageView that shows a bitmap (set directly or
// loaded from a Uri off the main thread) under a crop window; the window is moved by dragging
// inside it and resized by dragging a corner, keeping the aspect ratio once one is set.
// getCroppedImage and getCropPoints give the window in the bitmap's pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a bitmap under a crop window that is kept in the bitmap's pixels. setImageBitmap, the
 * background Uri load and setAspectRatio all reset the window through resetCrop. Touches are
 * mapped back through the inverted image matrix to move or resize the window, and onDraw maps it
 * forward to dim the area outside it. The load counter lets a newer image win over an older load
 * still in flight. The library's CropImageView is a FrameLayout holding an image view and an
 * overlay; this stub is itself an ImageView.
 */
public class CropImageView extends ImageView {

    /**
     * The library's CropShape also has OVAL; this stub has only RECTANGLE, so no oval crop can be
     * requested.
     */
    public enum CropShape {
        RECTANGLE
    }

    private static final String TAG = "CropImageView";
    private static final int MAX_LOADED_SIZE = 2048;
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;

    private Bitmap bitmap;
    /** The crop window, in the bitmap's pixels. */
    private final RectF crop = new RectF();
    private int aspectRatioX;
    private int aspectRatioY;
    private int loadRequest;

    /** NONE, MOVE, or the dragged corner: 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    private int drag = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** Shows the bitmap with the crop window over all of it (or the largest centred one of the aspect ratio). */
    @Override
    public void setImageBitmap(Bitmap bm) {
        loadRequest++;
        super.setImageBitmap(bm);
        bitmap = bm;
        resetCrop();
    }

    /** Loads the image (content, file or android.resource Uri) off the main thread, then shows it. */
    public void setImageUriAsync(final Uri uri) {
        // A failed load only logs and shows no image, and this stub makes no completion callback.
        // The library reports the result through its OnSetImageUriCompleteListener.
        final int request = ++loadRequest;
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            final Bitmap loaded = decode(context, uri);
            mainHandler.post(() -> {
                if (request == loadRequest) {
                    setImageBitmap(loaded);
                }
            });
        }, "CropImageView-load").start();
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_LOADED_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot load " + uri + ": " + e);
            return null;
        }
    }

    /** Fixes the crop window to this width:height ratio. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCrop();
    }

    /** RECTANGLE is the one shape there is: the window is always drawn and cropped as a rectangle. */
    public void setCropShape(CropShape cropShape) {
    }

    /** The window's corners in the bitmap's pixels, clockwise from top left: x0,y0 ... x3,y3. */
    public float[] getCropPoints() {
        return new float[]{
                crop.left, crop.top,
                crop.right, crop.top,
                crop.right, crop.bottom,
                crop.left, crop.bottom};
    }

    /** The part of the bitmap inside the window, or null when no bitmap is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.max(0, Math.round(crop.left));
        int y = Math.max(0, Math.round(crop.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height())));
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    private boolean hasAspectRatio() {
        return aspectRatioX > 0 && aspectRatioY > 0;
    }

    private void resetCrop() {
        if (bitmap == null) {
            crop.setEmpty();
        } else {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (hasAspectRatio()) {
                float ratio = (float) aspectRatioX / aspectRatioY;
                if (width / height > ratio) {
                    width = height * ratio;
                } else {
                    height = width / ratio;
                }
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            crop.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** Bitmap pixels to view pixels. */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || crop.isEmpty()) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(crop);
        Matrix matrix = bitmapToView();
        matrix.mapRect(image);
        matrix.mapRect(window);

        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
        float handle = touchRadius / 6;
        for (int corner = 0; corner < 4; corner++) {
            float x = cornerX(window, corner);
            float y = cornerY(window, corner);
            canvas.drawRect(x - handle, y - handle, x + handle, y + handle, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        bitmapToView().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        float x = point[0];
        float y = point[1];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = hit(x, y, toBitmap.mapRadius(touchRadius));
                lastX = x;
                lastY = y;
                if (drag != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return drag != NONE;
            case MotionEvent.ACTION_MOVE:
                if (drag == MOVE) {
                    move(x - lastX, y - lastY);
                } else if (drag != NONE) {
                    resize(drag, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = NONE;
                return true;
            default:
                return true;
        }
    }

    private int hit(float x, float y, float radius) {
        for (int corner = 0; corner < 4; corner++) {
            if (Math.abs(x - cornerX(crop, corner)) <= radius && Math.abs(y - cornerY(crop, corner)) <= radius) {
                return corner;
            }
        }
        return crop.contains(x, y) ? MOVE : NONE;
    }

    private void move(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
        dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
        crop.offset(dx, dy);
    }

    /** Moves the corner to (x, y) while the opposite corner stays, within the bitmap and above a minimum size. */
    private void resize(int corner, float x, float y) {
        boolean right = corner == 1 || corner == 2;
        boolean bottom = corner == 2 || corner == 3;
        float fixedX = right ? crop.left : crop.right;
        float fixedY = bottom ? crop.top : crop.bottom;
        float maxWidth = right ? bitmap.getWidth() - fixedX : fixedX;
        float maxHeight = bottom ? bitmap.getHeight() - fixedY : fixedY;
        float minSize = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f);

        float width = Math.min(maxWidth, Math.max(minSize, right ? x - fixedX : fixedX - x));
        float height = Math.min(maxHeight, Math.max(minSize, bottom ? y - fixedY : fixedY - y));
        if (hasAspectRatio()) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            width = Math.max(width, height * ratio);
            height = width / ratio;
            if (width > maxWidth) {
                width = maxWidth;
                height = width / ratio;
            }
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        crop.set(right ? fixedX : fixedX - width, bottom ? fixedY : fixedY - height,
                right ? fixedX + width : fixedX, bottom ? fixedY + height : fixedY);
    }

    private static float cornerX(RectF rect, int corner) {
        return corner == 1 || corner == 2 ? rect.right : rect.left;
    }

    private static float cornerY(RectF rect, int corner) {
        return corner == 2 || corner == 3 ? rect.bottom : rect.top;
    }
}
