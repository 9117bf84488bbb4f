// Stand-in for the SolteBex mediation SDK's SolteBexAdapter (com.soltebex), which no registry
// serves: the base of the ad network adapters in the app's tree (MNGMngPerfAdapter,
// MNGRetencyAdapter, MNGOguryAdapter). It keeps the request's parameters and times a request out.
// The stand-in SolteBexFactory mediates over no network, so it creates no adapter, and the answers
// an adapter gives here go no further than the SDK log.
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import java.util.HashMap;

public abstract class SolteBexAdapter {

    /**
     * The kind of ad an adapter is asked for.
     */
    public enum SolteBexAdsType {
        SolteBexTypeBanner,
        SolteBexTypeInterstitial,
        SolteBexTypeNative
    }

    protected String TAG = getClass().getSimpleName();

    protected HashMap<String, String> mParameters;
    protected Context mContext;
    protected Handler mHandler;
    protected int mTimeOut;
    protected int mPreferredHeight;
    protected SolteBexAdsType mAdsType;

    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            Exception timeOut = new Exception("time out");
            if (mAdsType == SolteBexAdsType.SolteBexTypeBanner) {
                bannerDidFail(timeOut);
            } else if (mAdsType == SolteBexAdsType.SolteBexTypeInterstitial) {
                interstitialDidFail(timeOut);
            } else if (mAdsType == SolteBexAdsType.SolteBexTypeNative) {
                nativeObjectDidFail(timeOut);
            }
        }
    };

    /**
     * @param timeOut the time a request may take, in milliseconds
     */
    public SolteBexAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut) {
        mParameters = parameters != null ? parameters : new HashMap<String, String>();
        mContext = context;
        mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        mTimeOut = timeOut;
    }

    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        return false;
    }

    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        return false;
    }

    public boolean createNative(MNGPreference preference) {
        return false;
    }

    public boolean displayInterstitial() {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void releaseMemory() {
        mHandler.removeCallbacks(mTimeOutRunnable);
    }

    protected void setDebugMode(boolean enable) {
        MNGDebugLog.setDebugEevent(enable);
    }

    /**
     * Fails the request unless it is answered within the given milliseconds.
     */
    protected void scheduleTimer(int timeOut) {
        mHandler.removeCallbacks(mTimeOutRunnable);
        mHandler.postDelayed(mTimeOutRunnable, timeOut);
    }

    protected void bannerDidLoad(View view, int preferredHeight) {
        answered("bannerDidLoad");
    }

    protected void bannerDidFail(Exception exception) {
        answered("bannerDidFail " + exception.getMessage());
    }

    protected void interstitialDidLoad() {
        answered("interstitialDidLoad");
    }

    protected void interstitialDidFail(Exception exception) {
        answered("interstitialDidFail " + exception.getMessage());
    }

    protected void interstitialDisappear() {
        MNGDebugLog.i(TAG, "interstitialDisappear");
    }

    protected void nativeObjectDidLoad(MNGNativeObject nativeObject) {
        answered("nativeObjectDidLoad");
    }

    protected void nativeObjectDidFail(Exception exception) {
        answered("nativeObjectDidFail " + exception.getMessage());
    }

    protected void onAdClicked() {
        MNGDebugLog.i(TAG, "onAdClicked");
    }

    private void answered(String answer) {
        mHandler.removeCallbacks(mTimeOutRunnable);
        MNGDebugLog.i(TAG, answer);
    }
}
