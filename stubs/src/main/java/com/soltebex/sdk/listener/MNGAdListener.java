// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the answer
// to a banner or interstitial request of the network.
package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAd;

public interface MNGAdListener {

    void onAdClicked(MNGAd ad);

    void onAdLoaded(MNGAd ad);

    void onError(MNGAd ad, Exception exception);
}
