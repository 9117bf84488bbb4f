// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: its log,
// the same as the mediation SDK's com.soltebex.util.MNGDebugLog (static e/w/d/i/v).
package com.soltebex.sdk.util;

public class MNGDebugLog extends com.soltebex.util.MNGDebugLog {
}
