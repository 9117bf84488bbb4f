// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the size
// (dp) of a banner of the network.
package com.soltebex.sdk.util;

public class MNGAdSize {

    private final int mWidth;
    private final int mHeight;

    private MNGAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static MNGAdSize getSolteBexHeight50Banner(int width) {
        return new MNGAdSize(width, 50);
    }

    public static MNGAdSize getSolteBexHeight90Banner(int width) {
        return new MNGAdSize(width, 90);
    }

    public static MNGAdSize getSolteBexSizeHeight250Rectangle() {
        return new MNGAdSize(300, 250);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
