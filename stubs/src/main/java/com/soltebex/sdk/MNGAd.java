// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: an ad of
// the network (banner view or interstitial), as its listeners are told of it.
package com.soltebex.sdk;

public interface MNGAd {
}
