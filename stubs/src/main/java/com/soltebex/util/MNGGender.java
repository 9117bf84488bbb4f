// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the gender of a
// targeting preference.
package com.soltebex.util;

public enum MNGGender {
    MNGGenderMale,
    MNGGenderFemale,
    MNGGenderUnknown
}
