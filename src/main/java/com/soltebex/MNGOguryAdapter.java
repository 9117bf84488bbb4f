/*
 * Serves auto-shown interstitials through one process-wide Presage instance. The first adapter
 * constructed sets the context on the shared instance and starts it, and later adapters reuse it.
 * createInterstitial takes a static lock before asking Presage for an ad. The close, error and
 * not-found callbacks release the lock, so at most one request across all instances is pending or
 * showing.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.util.MNGPreference;

import io.presage.IADHandler;
import io.presage.Presage;

import java.util.HashMap;

public class MNGOguryAdapter extends SolteBexAdapter implements IADHandler {

    /**
     * Static, so it is shared by every adapter and started only once, by whichever constructor
     * runs first.
     */
    private static Presage mPresageInstance;

    /*
     * Allows only one interstitial request at a time across all instances
     */
    private static boolean mInstanceLock = false;

    public MNGOguryAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut) {
        super(parameters, context, handler, timeOut);
        if (mPresageInstance == null) {
            mPresageInstance = Presage.getInstance();
            mPresageInstance.setContext(mContext);
            mPresageInstance.start();
        }
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean isAutoShow) {
        // Requests that are not auto-show, or that arrive while another request holds the lock,
        // return false without contacting Presage.
        if(isAutoShow &&!mInstanceLock) {
            mInstanceLock = true;
            mPresageInstance.adToServe(this);
            return true;
        }
        return false;
    }

    @Override
    public void onAdClosed() {
        mInstanceLock = false;
        interstitialDisappear();
    }

    @Override
    public void onAdError(int errorCode) {
        mInstanceLock = false;
        MNGDebugLog.e(TAG, "onAdError " + errorCode);
        interstitialDidFail(new Exception("ad not found"));
    }

    @Override
    public void onAdDisplayed() {
        MNGDebugLog.i(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdNotFound() {
        mInstanceLock = false;
        interstitialDidFail(new Exception("ad not found"));    }

    @Override
    public void onAdFound() {
        // The lock is kept after a find and is released only when the ad closes.
        interstitialDidLoad();
    }

}
