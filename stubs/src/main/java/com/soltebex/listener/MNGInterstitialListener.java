// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the answer to an
// interstitial request of a SolteBexFactory, and the interstitial's closing.
package com.soltebex.listener;

public interface MNGInterstitialListener {

    void interstitialDidLoad();

    void interstitialDidFail(Exception exception);

    void interstitialDisappear();
}
