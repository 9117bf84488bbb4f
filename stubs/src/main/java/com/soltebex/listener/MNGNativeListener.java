// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the answer to a
// native ad request of a SolteBexFactory.
package com.soltebex.listener;

import com.soltebex.MNGNativeObject;

public interface MNGNativeListener {

    void nativeObjectDidLoad(MNGNativeObject nativeObject);

    void nativeObjectDidFail(Exception exception);
}
