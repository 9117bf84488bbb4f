// Stand-in for the SolteBex ad network SDK's close button (com.soltebex.sdk), which no registry
// serves: a round button reading "X" that, when asked, first counts down the seconds before it can
// be tapped.
package com.soltebex.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MNGCloseButton extends TextView {

    public interface CountDownListener {
        void onCountDownFinish();
    }

    private static final int SIZE_DP = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MNGCloseButton(Context context) {
        super(context);
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.argb(200, 0, 0, 0));
        setBackground(background);
        setText("X");
    }

    /**
     * Shows the seconds left and takes no tap until they have run out; then reads "X" again and
     * tells the listener.
     */
    public void startCountDown(final int seconds, final CountDownListener listener) {
        mHandler.removeCallbacksAndMessages(null);
        setEnabled(false);
        mHandler.post(new Runnable() {
            private int mLeft = seconds;

            @Override
            public void run() {
                if (mLeft > 0) {
                    setText(String.valueOf(mLeft));
                    mLeft--;
                    mHandler.postDelayed(this, 1000);
                } else {
                    setText("X");
                    setEnabled(true);
                    if (listener != null) {
                        listener.onCountDownFinish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
