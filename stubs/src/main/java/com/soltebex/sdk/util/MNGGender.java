// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the gender
// an ad request targets.
package com.soltebex.sdk.util;

public enum MNGGender {
    MALE,
    FEMALE
}
