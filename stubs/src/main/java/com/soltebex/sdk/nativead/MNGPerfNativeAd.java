// Stand-in for the SolteBex ad network SDK's native ad loader (com.soltebex.sdk), which no registry
// serves. It serves no ad: every loadAd() is answered with the listener's onError() on the main
// thread.
package com.soltebex.sdk.nativead;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.util.MNGGender;

public class MNGPerfNativeAd extends MNGNativeAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdId;
    private MNGNativeAdListener mListener;

    public MNGPerfNativeAd(Context context, String adId) {
        mAdId = adId;
    }

    public void setNativeAdListener(MNGNativeAdListener listener) {
        mListener = listener;
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setKeyWord(String keyWord) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setAge(String age) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setLocation(Location location) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setGender(MNGGender gender) {
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(MNGPerfNativeAd.this, new Exception("no ad available for " + mAdId));
                }
            }
        });
    }

    /** No ad is loaded, so the view opens nothing. */
    public void registerViewForInteraction(View adClickView) {
    }

    /** No ad is loaded, so no media goes into the container. */
    public void setMediaContainer(ViewGroup mediaContainer) {
    }

    /** Drops a pending answer and the listener. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
