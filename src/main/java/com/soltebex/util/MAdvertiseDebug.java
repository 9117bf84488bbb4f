/*
 * Holds one ad request's placement, preferences and request details for the debug popup, and
 * toString lays them out as a text block ending in a line of asterisks.
 */
package com.soltebex.util;

/**
 * Class which contains the informations about placements
 * */
public class MAdvertiseDebug {
    
    private String          mPlacement;
    private MNGPreference   mPreference;
    private String 			mRequestDetails;
    
    public MAdvertiseDebug (String placement, MNGPreference preference, String requestDetails)  {
        mPlacement = placement;
        mPreference = preference;
        mRequestDetails = requestDetails;
    }
    
    public String getPlacement () {
        return mPlacement;
    }
    
    public void setPlacement (String placement) {
        mPlacement = placement;
    }
    
    public MNGPreference getPreference () {
        return mPreference;
    }
    
    public void setPreference (MNGPreference preference) {
        mPreference = preference;
    }
    
    @Override
    public String toString () {
        // Prints the text null when no preference is set. A null mRequestDetails is also printed
        // as null by string concatenation.
        String mJsonPrefs = "null";
        if (getPreference() != null) {
            mJsonPrefs = getPreference().getJson().toString();
        }
        return "\n placement : " + mPlacement + "\n\npreferences : " + mJsonPrefs + "\n\n" + mRequestDetails + "\n**********\n";
    }
    
}
