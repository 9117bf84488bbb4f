// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: a VAST
// companion ad, its resource and the url a tap on it opens.
package com.soltebex.sdk.vast.util;

public class MNGCompanionAdConfiguration {

    private final MNGResource mResource;
    private final String mClickThroughUrl;

    public MNGCompanionAdConfiguration(MNGResource resource, String clickThroughUrl) {
        mResource = resource;
        mClickThroughUrl = clickThroughUrl;
    }

    public MNGResource getResource() {
        return mResource;
    }

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }
}
