// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the answer to a
// banner request of a SolteBexFactory.
package com.soltebex.listener;

import android.view.View;

import com.soltebex.util.MNGFrame;

public interface MNGBannerListener {

    void bannerDidLoad(View view, int preferredHeightDP);

    void bannerResize(MNGFrame frame);

    void bannerDidFail(Exception exception);
}
