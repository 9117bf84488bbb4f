/*
 * Wraps the Smart AdServer interstitial view so that a listener is told when the view is attached
 * to a window and when it is detached from one.
 */
package com.soltebex.views;

import android.content.Context;

import com.smartadserver.android.library.SASInterstitialView;

public class MAdvertiseSasView extends  SASInterstitialView {

    private MAdvertiseSasListener mSasListener;

    public interface MAdvertiseSasListener {
         void onInterstitialDisappear();
        void onInterstitialDidAppear();
    }


    public MAdvertiseSasView(Context context, MAdvertiseSasListener sasListener) {
        super(context);
        mSasListener = sasListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is cleared before it is called, so onInterstitialDisappear fires at most
        // once. Any later attach no longer reports onInterstitialDidAppear.
        if (mSasListener != null) {
            MAdvertiseSasListener listener = mSasListener;
            mSasListener = null;
            listener.onInterstitialDisappear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSasListener != null) {
            mSasListener.onInterstitialDidAppear();
        }

    }
}
