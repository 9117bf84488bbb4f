// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the click
// listener of a SolteBexFactory. The app only hands it around; no ad is served, so none is clicked.
package com.soltebex.listener;

public interface MNGClickListener {
}
