// Stand-in for the SolteBex ad network SDK's banner view (com.soltebex.sdk), which no registry
// serves. An empty view of the banner's size that serves no ad: every loadAd() is answered with the
// listener's onError() on the main thread.
package com.soltebex.sdk.banner;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGGender;

public class MNGAdView extends View implements MNGAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdId;
    private final MNGAdSize mAdSize;
    private MNGAdListener mListener;

    public MNGAdView(Context context, String adId, MNGAdSize adSize) {
        super(context);
        mAdId = adId;
        mAdSize = adSize;
    }

    public void setAdListener(MNGAdListener listener) {
        mListener = listener;
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setGender(MNGGender gender) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setAge(String age) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setLocation(Location location) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setKeyWords(String keyWords) {
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(MNGAdView.this, new Exception("no ad available for " + mAdId));
                }
            }
        });
    }

    /** Drops a pending answer and the listener. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize((int) (mAdSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (mAdSize.getHeight() * density), heightMeasureSpec));
    }
}
