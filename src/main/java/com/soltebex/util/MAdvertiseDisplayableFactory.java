package com.soltebex.util;

import android.content.Context;

import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInterstitialListener;

/**
 * class to handle a displayable factory (banner and mrec are not concerned)
 *
 */
public class MAdvertiseDisplayableFactory {

    /**
     * Singleton holding at most one interstitial factory, with the placement and context it was
     * loaded for.
     */
    private final String TAG = MAdvertiseDisplayableFactory.class.getSimpleName();

    private String mLastPlacement = "";
    private Context mCurrentContext = null;
    private MAdvertiseDisplayableFactory(){}
    private static MAdvertiseDisplayableFactory mInstance = null;

    private MNGInterstitialListener mInterstitialListener;
    private MNGClickListener 		mClickListener;
    private SolteBexFactory mInterstitialAvailableFactory;

    /**
     * get the instance of this class
     * @return instance
     */
    public static MAdvertiseDisplayableFactory getInstance() {
        // Lazy creation is not synchronized, so first use is expected on a single thread.
        if (mInstance == null) {
            mInstance = new MAdvertiseDisplayableFactory();
        }
        return mInstance;
    }

    /**
     * to display the interstitial
     */
    public void displayInterstitial () {
        if (mInterstitialAvailableFactory != null) {
            mInterstitialAvailableFactory.displayInterstitial();
        }
    }

    /**
     * set the current factory and the listeners to restore on it
     */
    public void setCurrentFactory (SolteBexFactory factory, MNGClickListener clickListener, MNGInterstitialListener interstitialListener) {
        mInterstitialAvailableFactory = factory;
        mInterstitialListener = interstitialListener;
        mClickListener = clickListener;
    }

    /**
     * release the factory if it is the current one
     */
    public void releaseFactory(SolteBexFactory factory) {
        // Reference comparison: only the exact held factory instance clears the state.
        if (mInterstitialAvailableFactory == factory) {
            releaseFactory();
        }
    }
    /**
     * clear the current factory, placement and context
     */
    public void releaseFactory() {
        mInterstitialAvailableFactory = null;
        // Reset to empty rather than null so shouldIgnoreRequest can call equals without a null
        // check.
        mLastPlacement = "";
        mCurrentContext = null;
    }

    /**
     * set the last used placement
     */
    public void setLastPlacement(String placement) {
        mLastPlacement = placement;
    }

    /**
     * whether a request should be ignored because an interstitial is already held for the same placement and context
     * @return true if a factory is held for this placement and context
     */
    public boolean shouldIgnoreRequest (String placementId, Context currentContext) {
        // Context is compared by identity, so the same placement in another activity is not
        // ignored.
        return mInterstitialAvailableFactory != null && mLastPlacement.equals(placementId) && mCurrentContext == currentContext;
    }

    /**
     * show if an interstitial from another factory is available in this context
     */
    public boolean isInterstitialAvailable(SolteBexFactory factory, Context context) {
        // A factory never sees its own interstitial as coming from another factory.
        return mInterstitialAvailableFactory != null && mInterstitialAvailableFactory != factory &&
               mCurrentContext == context;
    }

    /**
     * set the context of the current interstitial
     */
    public void setCurrentContext(Context context) {
        mCurrentContext = context;
    }

    /**
     * get the current factory which contain interstitial.
     */
    public SolteBexFactory getCurrentFactory() {
        return mInterstitialAvailableFactory;
    }

    /**
     * reset listeners (interstitial and onclick)
     */
    public void resetListeners() {
        if (mInterstitialAvailableFactory != null) {
            // Restores the listeners captured in setCurrentFactory, which may since have been
            // replaced on the factory.
            mInterstitialAvailableFactory.setClickListener(mClickListener);
            mInterstitialAvailableFactory.setInterstitialListener(mInterstitialListener);
        }
    }

    /**
     * get the last placement used
     */
    public String getLastPlacement () {
        return mLastPlacement;
    }

}
