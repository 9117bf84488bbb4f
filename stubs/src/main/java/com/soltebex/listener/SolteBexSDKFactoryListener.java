// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: told when the
// SDK has finished initializing.
package com.soltebex.listener;

public interface SolteBexSDKFactoryListener {

    void onSolteBexSDKFactoryDidFinishInitializing();
}
