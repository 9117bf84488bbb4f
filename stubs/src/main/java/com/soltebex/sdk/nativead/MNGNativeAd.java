// Stand-in for the SolteBex ad network SDK's native ad (com.soltebex.sdk), which no registry serves:
// the data of a loaded native ad. The stand-in network loads none, so there is none to give.
package com.soltebex.sdk.nativead;

public class MNGNativeAd {

    public String getTitle() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getCallToActionButtonText() {
        return null;
    }

    public double getAverageUserRating() {
        return 0;
    }

    public String getIconURL() {
        return null;
    }

    public String[] getScreenshotURLs() {
        return null;
    }
}
