// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the answer to an
// infeed request of a SolteBexFactory.
package com.soltebex.listener;

import android.view.View;

public interface MNGInfeedListener {

    void infeedDidLoad(View view);

    void infeedDidFail(Exception exception);
}
