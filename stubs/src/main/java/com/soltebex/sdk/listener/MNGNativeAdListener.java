// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the answer
// to a native ad request of the network.
package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGNativeAd;

public interface MNGNativeAdListener {

    void onAdLoaded(MNGNativeAd nativeAd);

    void onError(MNGNativeAd nativeAd, Exception exception);

    void onAdClicked(MNGNativeAd nativeAd);
}
