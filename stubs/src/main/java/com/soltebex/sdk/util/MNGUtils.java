// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: its debug
// switch, which turns on the SDK log.
package com.soltebex.sdk.util;

public class MNGUtils {

    public static void setDebugModeEnabled(boolean enabled) {
        com.soltebex.util.MNGDebugLog.setDebugEevent(enabled);
    }

    private MNGUtils() {
    }
}
