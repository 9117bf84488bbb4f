/*
 * Builds Retency banner and interstitial requests from a placement id and passes the SDK's
 * AdListener callbacks into the base adapter hooks. Each create method validates the id, applies
 * age and keyword targeting, starts the base timer and then requests an ad. Load and no-fill
 * callbacks choose the banner or interstitial hook from mAdsType. The SDK objects stay in fields
 * until releaseMemory frees them, and displayInterstitial shows a loaded interstitial on demand.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.retency.sdk.android.Ad;
import com.retency.sdk.android.AdListener;
import com.retency.sdk.android.AdManager;
import com.retency.sdk.android.banner.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter mapping Retency banners and interstitials onto the SolteBexAdapter callbacks.
 */
public class MNGRetencyAdapter extends SolteBexAdapter implements AdListener {

    /**
     * Read after the super constructor has set mParameters; a missing "placementId" entry gives
     * null, which isValidId rejects.
     */
    private String mRetencyPlacementId = mParameters.get("placementId");

    private AdView mBanner;

    private AdManager mInterstitial;

    public MNGRetencyAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut) {
        super(parameters, context, handler, timeOut);
    }


    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }

        mBanner = new AdView(mContext, mRetencyPlacementId);
        // The frame's width and height go to the SDK unchanged, and the height becomes the
        // preferred height reported on load.
        mPreferredHeight = frame.getHeight();
        mBanner.setAdspaceWidth(frame.getWidth());
        mBanner.setAdspaceHeight(frame.getHeight());
        mBanner.setAdListener(this);

        if (preference != null) {
            if(preference.getAge() != -1) {
                mBanner.setUserAge(preference.getAge());
            }
            if(preference.getKeyword() != null) {
                List<String> mKeywords = new ArrayList<String>();
                // Keywords are split on semicolons, so "sport;news" becomes the list [sport,
                // news]; split drops trailing empty pieces, so "sport;" gives just [sport].
                String[] Keywords = preference.getKeyword().split(";");
                for (int i = 0; i < Keywords.length; i++) {
                    mKeywords.add(Keywords[i]);
                }
                mBanner.setKeywords(mKeywords);
            }
        }

        // The timer starts before the request, so the timeout window covers the whole load.
        scheduleTimer(mTimeOut);

        mBanner.loadNextAd();
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean auto) {
        if (!isValidId()) {
            return false;
        }

        // The ad is only requested here; the auto flag is not read, and showing waits for
        // displayInterstitial.
        mInterstitial = new AdManager(mContext, mRetencyPlacementId);
        mInterstitial.setListener(this);

        if (preference != null) {
            if(preference.getAge() != -1) {
                mInterstitial.setUserAge(preference.getAge());
            }
            if(preference.getKeyword() != null) {
                List<String> mKeywords = new ArrayList<String>();
                String[] Keywords = preference.getKeyword().split(";");
                for (int i = 0; i < Keywords.length; i++) {
                    mKeywords.add(Keywords[i]);
                }
                mInterstitial.setKeywords(mKeywords);
            }
        }

        scheduleTimer(mTimeOut);

        mInterstitial.requestAd();

        return true;
    }


    @Override
    public void adClicked() {
        onAdClicked();
    }

    @Override
    public void adClosed(Ad ad, boolean flag) {
        // Any close is reported as the interstitial disappearing; the ad and flag arguments are
        // not read.
        interstitialDisappear();
    }

    @Override
    public void adLoadSucceeded(Ad ad) {
        // Banner and interstitial loads go to their own hooks; any other type is ignored.
        switch(mAdsType) {
            case SolteBexTypeBanner:
                bannerDidLoad(mBanner, mPreferredHeight);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidLoad();
                break;
        }
    }

    @Override
    public void adShown(Ad ad, boolean flag) {
    }

    @Override
    public void noAdFound() {
        // A no-fill is turned into an exception with the message "noAdFound" for the matching
        // failure hook.
        switch(mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(new Exception("noAdFound"));
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(new Exception("noAdFound"));
                break;
        }
    }

    @Override
    public void releaseMemory() {
        // Only the first non-null object of banner and interstitial is released, and then the base
        // release runs.
        if(mBanner != null) {
            mBanner.release();
            mBanner = null;
        } else if(mInterstitial != null) {
            mInterstitial.release();
            mInterstitial = null;
        }
        super.releaseMemory();
    }

    @Override
    public boolean displayInterstitial() {
        // Returns false when no interstitial was created or it has not finished loading.
        if (isInterstitialReady()) {
            mInterstitial.showAd();
            return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        if (mInterstitial != null) {
            return mInterstitial.isAdLoaded();
        }
        return false;
    }

    private boolean isValidId(){
        // Null and the empty string are both rejected, and each create method then returns false
        // before building any SDK object.
        if (mRetencyPlacementId == null || mRetencyPlacementId.equals("")){
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }
}
