// Stand-in for the SolteBex ad network SDK's interstitial (com.soltebex.sdk), which no registry
// serves. It serves no ad: every loadAd() is answered with the listener's onError() on the main
// thread, and no ad is ever loaded to be shown.
package com.soltebex.sdk.interstitial;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGGender;

public class MNGInterstitialAd implements MNGAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdId;
    private MNGInterstitialAdListener mListener;

    public MNGInterstitialAd(Context context, String adId) {
        mAdId = adId;
    }

    public void setInterstitialAdListener(MNGInterstitialAdListener listener) {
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
                    mListener.onError(MNGInterstitialAd.this, new Exception("no ad available for " + mAdId));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
        MNGDebugLog.w(MNGInterstitialAd.class.getSimpleName(), "showAd: no ad is loaded");
    }

    /** Drops a pending answer and the listener. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
