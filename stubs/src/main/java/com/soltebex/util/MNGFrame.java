// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the size of an
// ad in dp.
package com.soltebex.util;

public class MNGFrame {

    private final int mWidth;
    private final int mHeight;

    public MNGFrame(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
