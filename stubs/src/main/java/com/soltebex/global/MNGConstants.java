// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: build constants
// of the SDK.
package com.soltebex.global;

public class MNGConstants {

    /** Whether the SDK logs without being asked to (see MNGDebugLog.setDebugEevent). */
    public static final boolean DEBUG_MODE = false;

    private MNGConstants() {
    }
}
