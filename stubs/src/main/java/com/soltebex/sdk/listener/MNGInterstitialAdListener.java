// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the answer
// to an interstitial request of the network, with its showing and closing.
package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAd;

public interface MNGInterstitialAdListener extends MNGAdListener {

    void onInterstitialDisplayed(MNGAd ad);

    void onInterstitialDismissed(MNGAd ad);
}
