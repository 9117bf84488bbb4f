// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the corner
// of a full-screen ad its close button sits in.
package com.soltebex.sdk.util;

public enum MNGAdClosePosition {
    TOPLEFT,
    TOPRIGHT,
    BOTTOMLEFT,
    BOTTOMRIGHT
}
