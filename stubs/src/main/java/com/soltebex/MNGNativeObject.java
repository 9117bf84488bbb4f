// Stand-in for the SolteBex mediation SDK's MNGNativeObject (com.soltebex), which no registry
// serves: the texts, image urls and badge of a loaded native ad, with the hooks of the ad network
// that served it (click view, media container, image download). The stand-in SolteBexFactory loads
// no native ad, so only the SDK's own adapters would build one.
package com.soltebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.util.MAdvertiseAssetsType;
import com.squareup.picasso.Picasso;

public class MNGNativeObject {

    /**
     * The ad network side of a native object.
     */
    public interface MNGNativeObjectListener {

        void registerViewForInteraction(View adClickView);

        void setMediaContainer(ViewGroup mediaContainer);

        void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView assetsImageView);
    }

    private Context mContext;
    private MNGNativeObjectListener mListener;

    private String mTitle;
    private String mSocialContext;
    private String mBody;
    private String mCallToAction;
    private double mStarRating;
    private String mAdIconUrl;
    private String mAdCoverImageUrl;
    private boolean mUseDefaultBadge;
    private Bitmap mBadge;

    public MNGNativeObject(Context context, MNGNativeObjectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The default "Ad" badge.
     */
    public static View getBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setText("Ad");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.DKGRAY);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density);
        badge.setPadding(padding, 0, padding, 0);
        return badge;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSocialContext(String socialContext) {
        mSocialContext = socialContext;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    public void setStarRating(double starRating) {
        mStarRating = starRating;
    }

    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        mAdIconUrl = adIconUrl;
    }

    public String getAdCoverImageUrl() {
        return mAdCoverImageUrl;
    }

    public void setAdCoverImageUrl(String adCoverImageUrl) {
        mAdCoverImageUrl = adCoverImageUrl;
    }

    public void setUseDefaultBadge(boolean useDefaultBadge) {
        mUseDefaultBadge = useDefaultBadge;
    }

    public void setBadge(Bitmap badge) {
        mBadge = badge;
    }

    /**
     * The ad-choice badge to show on the ad: the badge bitmap when one is set, else the default
     * badge when asked for, else null.
     */
    public View getAdChoiceBadgeView() {
        if (mBadge != null) {
            ImageView badgeView = new ImageView(mContext);
            badgeView.setImageBitmap(mBadge);
            return badgeView;
        }
        return mUseDefaultBadge ? getBadge(mContext) : null;
    }

    /**
     * Makes the view open the ad when tapped.
     */
    public void registerViewForInteraction(View adClickView) {
        if (mListener != null) {
            mListener.registerViewForInteraction(adClickView);
        }
    }

    public void displayAssets(ImageView imageView, String url) {
        Picasso.with(mContext).load(url).into(imageView);
    }

    public void destroy() {
        mListener = null;
        mBadge = null;
    }
}
