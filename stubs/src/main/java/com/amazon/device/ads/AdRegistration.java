// Stand-in for the Amazon Mobile Ads SDK's AdRegistration (com.amazon.device.ads), which no
// registry serves: only the version query, which names the stand-in.
package com.amazon.device.ads;

public final class AdRegistration {

    private AdRegistration() {
    }

    public static String getVersion() {
        return "stand-in, no ads";
    }
}
