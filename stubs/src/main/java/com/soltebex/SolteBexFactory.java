// Stand-in for the SolteBex mediation SDK's SolteBexFactory (com.soltebex), which no registry
// serves. It serves no ad: there is no mediation server to name the ad networks of a placement, so
// every banner, interstitial, native and infeed request is answered with its listener's failure
// callback, posted on the main looper. The factory is busy from the request until that answer.
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

public class SolteBexFactory {

    private static final String TAG = SolteBexFactory.class.getSimpleName();

    private static boolean sInitialized;
    private static SolteBexSDKFactoryListener sFactoryListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mPlacementId;
    private boolean mBusy;

    private MNGBannerListener mBannerListener;
    private MNGInterstitialListener mInterstitialListener;
    private MNGNativeListener mNativeListener;
    private MNGInfeedListener mInfeedListener;
    private MNGClickListener mClickListener;

    /**
     * Initializes the SDK for the app id; a listener set before is told once it is done.
     */
    public static void initialize(Context context, String appId) {
        MNGDebugLog.i(TAG, "initialize " + appId);
        sInitialized = true;
        if (sFactoryListener != null) {
            final SolteBexSDKFactoryListener listener = sFactoryListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSolteBexSDKFactoryDidFinishInitializing();
                }
            });
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setSolteBexSDKFactoryListener(SolteBexSDKFactoryListener listener) {
        sFactoryListener = listener;
    }

    public static void setDebugModeEnabled(boolean enabled) {
        MNGDebugLog.setDebugEevent(enabled);
    }

    public SolteBexFactory(Context context) {
    }

    /** Whether a request is waiting for its answer. */
    public boolean isBusy() {
        return mBusy;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerListener(MNGBannerListener listener) {
        mBannerListener = listener;
    }

    public void setInterstitialListener(MNGInterstitialListener listener) {
        mInterstitialListener = listener;
    }

    public void setNativeListener(MNGNativeListener listener) {
        mNativeListener = listener;
    }

    public void setInfeedListener(MNGInfeedListener listener) {
        mInfeedListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Requests a banner of the frame's size; false while busy.
     */
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        return request("createBanner", new Runnable() {
            @Override
            public void run() {
                if (mBannerListener != null) {
                    mBannerListener.bannerDidFail(noAd());
                }
            }
        });
    }

    /**
     * Requests an interstitial that is shown as soon as it is loaded; false while busy.
     */
    public boolean createInterstitial(MNGPreference preference) {
        return request("createInterstitial", new Runnable() {
            @Override
            public void run() {
                if (mInterstitialListener != null) {
                    mInterstitialListener.interstitialDidFail(noAd());
                }
            }
        });
    }

    /**
     * Requests a native ad; false while busy.
     */
    public boolean createNative(MNGPreference preference) {
        return request("createNative", new Runnable() {
            @Override
            public void run() {
                if (mNativeListener != null) {
                    mNativeListener.nativeObjectDidFail(noAd());
                }
            }
        });
    }

    /**
     * Requests an infeed ad; false while busy.
     */
    public boolean createInfeed(MNGPreference preference) {
        return request("createInfeed", new Runnable() {
            @Override
            public void run() {
                if (mInfeedListener != null) {
                    mInfeedListener.infeedDidFail(noAd());
                }
            }
        });
    }

    /**
     * Shows a loaded interstitial; none is ever loaded here.
     */
    public boolean displayInterstitial() {
        return false;
    }

    /**
     * Drops the listeners and any answer not yet given.
     */
    public void releaseMemory() {
        mHandler.removeCallbacksAndMessages(null);
        mBusy = false;
        mBannerListener = null;
        mInterstitialListener = null;
        mNativeListener = null;
        mInfeedListener = null;
        mClickListener = null;
    }

    /**
     * Starts a request whose answer is the given failure; the factory is no longer busy when the
     * listener hears it, so the listener may start the next request.
     */
    private boolean request(String method, final Runnable failure) {
        if (mBusy) {
            MNGDebugLog.w(TAG, method + " refused: a request is in progress");
            return false;
        }
        mBusy = true;
        MNGDebugLog.i(TAG, method + " for placement " + mPlacementId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBusy = false;
                failure.run();
            }
        });
        return true;
    }

    private Exception noAd() {
        return new Exception("no ad available for placement " + mPlacementId);
    }
}
