// Stand-in for the Smart AdServer SDK's SASInterstitialView (com.smartadserver.android.library),
// which no registry serves: an empty view that shows no ad (nothing loads one).
package com.smartadserver.android.library;

import android.content.Context;
import android.widget.FrameLayout;

public class SASInterstitialView extends FrameLayout {

    public SASInterstitialView(Context context) {
        super(context);
    }
}
