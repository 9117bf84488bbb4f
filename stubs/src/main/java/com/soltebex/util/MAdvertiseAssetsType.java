// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the images of a
// native ad.
package com.soltebex.util;

public enum MAdvertiseAssetsType {
    MAdvertiseAssetsCover,
    MAdvertiseAssetsIcon
}
