// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves. A small working
// replacement, usable from XML: a vertical wheel of the data items' texts (toString) with the
// current item in the middle. It scrolls and flings with the finger, settles on the nearest item
// and then tells the listener which item is now current. Optionally cyclic (the last item is
// followed by the first again, as for hours and minutes).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Fixed here, whereas the library lets the count of visible items be set with
     * setVisibleItemCount.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private List<?> data = Collections.emptyList();
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int itemHeight;

    /** Scroll offset in pixels: position * itemHeight when at rest on an item. */
    private int offset;
    private int currentPosition;
    private float lastY;

    /**
     * Unlike the library's WheelPicker, which also has a constructor taking only a Context and
     * reads its wheel_* XML attributes (data, cyclic, text size, colors and the like), this stub
     * has only this constructor and hands the attributes to View alone, so such attributes in a
     * layout have no effect here.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        setItemTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setData(List<?> data) {
        scroller.forceFinished(true);
        // A null list gives an empty wheel in this stub, unlike the library, whose setData throws
        // a NullPointerException on null.
        this.data = data == null ? Collections.emptyList() : new ArrayList<>(data);
        currentPosition = Math.max(0, Math.min(currentPosition, this.data.size() - 1));
        offset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows this item in the middle, without telling the listener. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = currentPosition * itemHeight;
        invalidate();
    }

    /** The item in the middle, as of the last time the wheel came to rest. */
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setSelectedItemPosition(currentPosition);
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /** Text size in pixels; items are twice as high. */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        itemHeight = Math.max(1, size * 2);
        offset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = data.size();
        if (count == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textCenter = (paint.descent() + paint.ascent()) / 2;
        int base = Math.floorDiv(offset, itemHeight);
        int shift = offset - base * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - shift;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            paint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (itemHeight * (half + 0.5f)))));
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - textCenter, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, offset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snapOrSettle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                snapOrSettle();
            }
        }
    }

    /** Scrolls to the nearest item, or, when on one, makes it the current item. */
    private void snapOrSettle() {
        int target = clamp(Math.round((float) offset / itemHeight) * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, SNAP_MS);
            postInvalidateOnAnimation();
            return;
        }
        int position = data.isEmpty() ? 0 : Math.floorMod(offset / itemHeight, data.size());
        offset = position * itemHeight;
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return Math.max(minOffset(), Math.min(maxOffset(), value));
    }
}
