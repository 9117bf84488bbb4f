// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the standard
// banner sizes (dp).
package com.soltebex.util;

public class MNGAdSize {

    /** The 300 x 250 medium rectangle. */
    public static final MNGFrame MNG_MEDIUM_RECTANGLE = new MNGFrame(300, 250);

    /** The leaderboard, 90 high, for tablets. */
    public static final MNGFrame MNG_DYNAMIC_LEADERBOARD = new MNGFrame(728, 90);

    private MNGAdSize() {
    }
}
