/*
 * Turns an ad-unit id from the parameter map into a mngperf banner, interstitial or native
 * request, and passes the SDK's listener callbacks back into the base adapter's load, fail, click
 * and dismiss hooks. Each create method checks the id, copies targeting from the preference,
 * starts the base timer and then asks the SDK to load, with this object as listener. Load and
 * error callbacks choose their hook from mAdsType. The native path wraps the loaded ad in an
 * MNGNativeObject, which later serves asset downloads, while view registration goes to the SDK ad.
 * The SDK objects stay in fields until releaseMemory destroys them.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.banner.MNGAdView;
import com.soltebex.sdk.interstitial.MNGInterstitialAd;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.nativead.MNGPerfNativeAd;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGGender;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import java.util.HashMap;

/**
 * Adapter that bridges the mngperf SDK's banner, interstitial and native ads to the SolteBexAdapter
 * callbacks. One instance serves one request type, chosen by mAdsType.
 */
public class MNGMngPerfAdapter extends SolteBexAdapter implements MNGAdListener, MNGInterstitialAdListener, MNGNativeAdListener, MNGNativeObject.MNGNativeObjectListener {

    /**
     * Only the field for the requested type gets set; releaseMemory, the display methods and the
     * native view methods read these fields to reach the live SDK object.
     */
    private MNGAdView mBanner;
    private MNGInterstitialAd mInterstitial;
    /**
     * Built in onAdLoaded for native ads; downloadAssetsForType draws images through it, so it has
     * to exist before assets are requested.
     */
    private MNGNativeObject mMNGNativeObject;
    private MNGPerfNativeAd mNativeAd;

    /**
     * Field initializers run after the super constructor returns, so mParameters is already set
     * here; a missing "s" entry leaves this null, which isValidId rejects.
     */
    private String mMNGperfAdId =  mParameters.get("s");

    public MNGMngPerfAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut) {
        super(parameters, context, handler, timeOut);
    }


    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }
        MNGAdSize mmgAdSize;

        // Frame height picks one of three fixed sizes: under 90 gives a 50-high banner, 90 to 249
        // gives a 90-high banner, and 250 or more gives the rectangle, whose size ignores frame
        // width. For example, a 100-pixel frame takes the second branch and reports 90 as its
        // preferred height.
        if (frame.getHeight() < 90) {
            mPreferredHeight = 50;
            mmgAdSize = MNGAdSize.getSolteBexHeight50Banner(frame.getWidth());
        } else if (frame.getHeight() < 250) {
            mPreferredHeight = 90;
            mmgAdSize = MNGAdSize.getSolteBexHeight90Banner(frame.getWidth());
        } else {
            mPreferredHeight = 250;
            mmgAdSize = MNGAdSize.getSolteBexSizeHeight250Rectangle();
        }

        // The listener is attached before loadAd, so the SDK's load, error and click callbacks
        // reach this adapter.
        mBanner = new MNGAdView(mContext, mMNGperfAdId, mmgAdSize);
        mBanner.setAdListener(this);
        if (preference != null) {
            // MNGGenderUnknown and any other value leave the gender unset instead of sending a
            // default.
            switch (preference.getGender()) {
                case MNGGenderMale:
                    mBanner.setGender(MNGGender.MALE);
                    break;
                case MNGGenderFemale:
                    mBanner.setGender(MNGGender.FEMALE);
                    break;
                case MNGGenderUnknown:
                default:
                    break;
            }
            // An age of -1 means none was given; any other age is sent as text, so 30 becomes
            // "30".
            if (preference.getAge() != -1) {
                mBanner.setAge("" + preference.getAge());
            }
            if (preference.getLocation() != null) {
                mBanner.setLocation(preference.getLocation());
            }
            if (preference.getKeyword() != null) {
                mBanner.setKeyWords(preference.getKeyword());
            }
        }
        // The timer is started before loadAd, so the timeout window opens before the SDK is asked
        // for an ad.
        scheduleTimer(mTimeOut);

        mBanner.loadAd();
        return true;
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()) {
            return false;
        }

        // Targeting matches the banner path. autoDisplay is not read here, so the ad is shown only
        // through displayInterstitial.
        mInterstitial = new MNGInterstitialAd(mContext, mMNGperfAdId);
        mInterstitial.setInterstitialAdListener(this);
        if (preference != null) {
            switch (preference.getGender()) {
                case MNGGenderMale:
                    mInterstitial.setGender(MNGGender.MALE);
                    break;
                case MNGGenderFemale:
                    mInterstitial.setGender(MNGGender.FEMALE);
                    break;
                case MNGGenderUnknown:
                default:
                    break;
            }
            if (preference.getAge() != -1) {
                mInterstitial.setAge("" + preference.getAge());
            }
            if (preference.getLocation() != null) {
                mInterstitial.setLocation(preference.getLocation());
            }
            if (preference.getKeyword() != null) {
                mInterstitial.setKeyWords(preference.getKeyword());
            }
        }

        scheduleTimer(mTimeOut);

        mInterstitial.loadAd();

        return true;
    }

    @Override
    public boolean createNative(MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }

        mNativeAd = new MNGPerfNativeAd(mContext, mMNGperfAdId);
        mNativeAd.setNativeAdListener(this);

        if (preference != null) {
            // Unlike the banner and interstitial paths, the keyword is passed without a null
            // check, and gender is applied after age and location.
            mNativeAd.setKeyWord(preference.getKeyword());
            if (preference.getAge() != -1) {
                mNativeAd.setAge("" + preference.getAge());
            }

            if (preference.getLocation() != null) {
                mNativeAd.setLocation(preference.getLocation());
            }

            switch (preference.getGender()) {
                case MNGGenderMale:
                    mNativeAd.setGender(MNGGender.MALE);
                    break;
                case MNGGenderFemale:
                    mNativeAd.setGender(MNGGender.FEMALE);
                    break;
                case MNGGenderUnknown:
                default:
                    break;
            }

        }

        scheduleTimer(mTimeOut);

        mNativeAd.loadAd();
        return true;
    }

    @Override
    public void releaseMemory() {
        // The branches are exclusive, so only the first non-null ad object of banner, interstitial
        // and native is destroyed; the native wrapper is destroyed along with the native ad. The
        // base release runs last, after the SDK objects are gone.
        if(mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        } else if(mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;

        } else if(mNativeAd != null){
            mNativeAd.destroy();
            mNativeAd = null;
            if(mMNGNativeObject != null) {
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }
        }
        super.releaseMemory();
    }

    @Override
    public boolean displayInterstitial() {
        // Returns false both when no interstitial was created and when the SDK reports it is not
        // yet loaded, so showAd is only reached for a loaded ad.
        if(isInterstitialReady()) {
            mInterstitial.showAd();
            return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        if(mInterstitial != null) {
            return mInterstitial.isAdLoaded();
        }
        return false;
    }

    private boolean isValidId(){
        // Null and the empty string both count as missing; every create method returns false
        // before touching the SDK when this check fails.
        if (mMNGperfAdId == null || mMNGperfAdId.equals("")){
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    /*
    Implements MNGAdListener
     */

    @Override
    public void onAdClicked(MNGAd ad) {
        onAdClicked();
    }

    @Override
    public void onAdLoaded(MNGAd ad) {
        // Native loads arrive through the MNGNativeAd overload, so only banner and interstitial
        // are handled here and other types are ignored.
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
    public void onError(MNGAd ad, Exception ex) {
        // The error callback is routed by request type, so this one method serves all three ad
        // kinds.
        switch(mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(ex);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(ex);
                break;
            case SolteBexTypeNative:
                nativeObjectDidFail(ex);
                break;
        }
    }

    @Override
    public void onInterstitialDismissed(MNGAd ad) {
        interstitialDisappear();
    }



    @Override
    protected void setDebugMode(boolean enable) {
        super.setDebugMode(enable);
        // Keeps the SDK's own logging switch in step with the adapter's debug flag.
        MNGUtils.setDebugModeEnabled(enable);

    }

    /**
     * Native ads listener
     **/
    @Override
    public void onError(MNGNativeAd mngNativeAd, Exception adsException) {
        // Native failures can arrive through this overload or through the MNGAd overload with the
        // native type; both end in nativeObjectDidFail.
        nativeObjectDidFail(adsException);
    }

    @Override
    public void onInterstitialDisplayed(MNGAd ad) {

    }

    @Override
    public void onAdLoaded(final MNGNativeAd nativeAd) {
        // The wrapper is stored in the field before the load hook runs, so downloadAssetsForType
        // can use it as soon as the load is reported.
        mMNGNativeObject = buildNativeObject(nativeAd, mContext);
        nativeObjectDidLoad(mMNGNativeObject);
    }

    @Override
    public void onAdClicked(MNGNativeAd mngNativeAd) {
        onAdClicked();
    }

    /**
     * Maps SDK fields onto the shared native object: category becomes social context and
     * description becomes body. Only the first screenshot URL becomes the cover, and it is skipped
     * when the array is null or empty. The badge view is rendered to a bitmap and the
     * default-badge flag is set.
     */
    MNGNativeObject buildNativeObject(MNGNativeAd nativeAdMngperf, Context context) {

        MNGNativeObject nativeObject = new MNGNativeObject(context, this);

        nativeObject.setTitle(nativeAdMngperf.getTitle());
        nativeObject.setSocialContext(nativeAdMngperf.getCategory());
        nativeObject.setBody(nativeAdMngperf.getDescription());
        nativeObject.setCallToAction(nativeAdMngperf.getCallToActionButtonText());
        nativeObject.setStarRating(nativeAdMngperf.getAverageUserRating());

        nativeObject.setAdIconUrl(nativeAdMngperf.getIconURL());
        if (nativeAdMngperf.getScreenshotURLs() != null && nativeAdMngperf.getScreenshotURLs().length > 0) {
            nativeObject.setAdCoverImageUrl(nativeAdMngperf.getScreenshotURLs()[0]);
        }
        nativeObject.setUseDefaultBadge(true);
        nativeObject.setBadge(com.soltebex.util.MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));

        return nativeObject;
    }

    @Override
    public void registerViewForInteraction(View adClickView) {
        // Calls before a native ad exists, or after releaseMemory has cleared mNativeAd, do
        // nothing.
        if (mNativeAd != null) {
            mNativeAd.registerViewForInteraction(adClickView);
        }
    }

    @Override
    public void setMediaContainer(ViewGroup mediaContainer) {
        if (mNativeAd != null) {
            mNativeAd.setMediaContainer(mediaContainer);
        }
    }

    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView assetsImageView) {
        if (mNativeAd != null) {

            // The cover uses the first screenshot and the icon uses the icon URL; any other asset
            // type, or a missing URL, leaves the image view untouched.
            if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover) && mNativeAd.getScreenshotURLs() != null && mNativeAd.getScreenshotURLs().length > 0) {
                mMNGNativeObject.displayAssets(assetsImageView, mNativeAd.getScreenshotURLs()[0]);
            } else if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon) && mNativeAd.getIconURL() != null) {
                mMNGNativeObject.displayAssets(assetsImageView, mNativeAd.getIconURL());
            }
        }
    }

}
