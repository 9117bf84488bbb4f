/*
 * Shows a scrollable white debug screen that reports which ad network libraries are present, their
 * versions where known, and whether the analytics service is declared. initView builds a
 * ScrollView holding a RelativeLayout with the inherited close button, a title at the top and one
 * centered TextView. That TextView's text comes from getAdNetworkStatus, which probes each network
 * by class name through MNGUtils.isClass and asks isServiceAvailable about the service. The report
 * is built once, at construction.
 */
package com.soltebex.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.ezeeworld.b4s.android.sdk.B4SSettings;
import com.flurry.android.FlurryAgent;
import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.MNGUtils;

import java.util.List;

public class MAdvertiseSettingsView extends MAdvertiseBaseDebugView {

    private ScrollView mScrollView;
    private RelativeLayout mContentLayout;
    private TextView mTitle;


    /**
     * Default MAdvertiseSettingsView Constructor.
     *
     * @param context - current context.
     */
    public MAdvertiseSettingsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        mScrollView = new ScrollView(mContext);
        mScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fill-viewport stretches the content layout to the full height when the text is shorter.
        // That way CENTER_IN_PARENT on the status text centers it on the screen rather than in a
        // wrap-height box.
        mScrollView.setFillViewport(true);

        mContentLayout = new RelativeLayout(mContext);
        mContentLayout.setBackgroundColor(Color.WHITE);
        // The close button is added before the title and status text, so if they overlap, those
        // later children are drawn over it.
        mContentLayout.addView(mCloseButton);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //title
        mTitle = new TextView(mContext);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setText("MAdvertise Mediation Settings");
        mTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTitleParams.setMargins(0, (int)MNGUtils.convertDpToPixel(30, mContext), 0, (int)MNGUtils.convertDpToPixel(30, mContext));
        mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTitle.setLayoutParams(mTitleParams);
        mContentLayout.addView(mTitle);

        TextView mMediationSettings = new TextView(mContext);
        mMediationSettings.setTextColor(Color.BLACK);
        mMediationSettings.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMediationSettings.setGravity(Gravity.CENTER);
        // The text is computed only here, so later library or manifest changes show only in a
        // newly built view.
        mMediationSettings.setText(getAdNetworkStatus());

        RelativeLayout.LayoutParams mMediationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mMediationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMediationSettings.setLayoutParams(mMediationParams);
        mContentLayout.addView(mMediationSettings);

        mContentLayout.setLayoutParams(mParams);
        mScrollView.addView(mContentLayout);
        addView(mScrollView);

    }

    /**
     * Builds the report as the SDK line, a blank gap, then one line for each of the eight networks
     * in fixed order, each ending in Ok or missing library. For example, with only Smartadserver
     * and DFP present, the first two network lines read Ok and the other six read missing library.
     */
    public String getAdNetworkStatus() {

        String msg = "";
        msg += "MAdvertise Sdk Version : 2.4.1";
        msg += "\n\n\n";

        // Smartadserver checking
        if (MNGUtils.isClass("com.smartadserver.android.library.SASBannerView")) {
            // The Smartadserver, Facebook and Retency versions are fixed text, not read from the
            // library. They stay as written whichever build is bundled.
            msg += "Smartadserver : Ok" + " - version : " + "6.6.3" + "\n";
        } else {
            msg += "Smartadserver : missing library\n";
        }

        // Google DFP checking
        if (MNGUtils.isClass("com.google.android.gms.ads.doubleclick.PublisherAdView")) {
            msg += "DFP : Ok" + "\n";
        } else {
            msg += "DFP : missing library\n";
        }

        // Facebook checking
        if (MNGUtils.isClass("com.facebook.ads.AdView")) {
            msg += "Facebook : Ok" + " -version : " + "4.20.0" + "\n";
        } else {
            msg += "Facebook : missing library\n";
        }

        // Retency checking
        if (MNGUtils.isClass("com.retency.sdk.android.banner.AdView")) {
            msg += "Retency : Ok" + " - version " + "6.1.0" + "\n";
        } else {
            msg += "Retency : missing library\n";
        }

        // Amazon checking
        if (MNGUtils.isClass("com.amazon.device.ads.AdLayout")) {
            // Amazon, Flurry and B4S report their versions through their own library calls, made
            // only in the branch where the class was found.
            msg += "Amazon : Ok" + " -version : " + AdRegistration.getVersion() + "\n";
        } else {
            msg += "Amazon : missing library\n";
        }

        // Flurry checking
        if (MNGUtils.isClass("com.flurry.android.ads.FlurryAdBanner")) {
            msg += "Flurry : Ok" + " - version : " + FlurryAgent.getReleaseVersion() + "\n";
        } else {
            msg += "Flurry : missing library\n";
        }

        if (MNGUtils.isClass("io.presage.Presage")) {
            msg += "Presage : Ok" + "\n";
        } else {
            msg += "Presage : missing library\n";
        }

        if (MNGUtils.isClass("com.ezeeworld.b4s.android.sdk.B4SSettings")) {
            msg += "B4S : Ok" + " -version : " + B4SSettings.getSdkVersionName() + "\n";
        } else {
            msg += "B4S : missing library\n";
        }

        // A line is added only when the check fails, so a declared service adds nothing to the
        // report.
        if (!isServiceAvailable()) {
            msg += "MNGAnalyticsService : missing manifest declaration\n";
        }

        return msg;
    }

    /**
     * Resolves an explicit intent for MNGAnalyticsService. The package manager matches it only
     * when the service is declared in the manifest, so an empty list means the declaration is
     * missing. MATCH_ALL asks for every match without platform filtering.
     */
    public boolean isServiceAvailable() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent testIntent = new Intent(mContext, MNGAnalyticsService.class);
        List<ResolveInfo> list = packageManager.queryIntentServices(
                testIntent,
                PackageManager.MATCH_ALL);
        return list.size() > 0;
    }

}
