// Stand-in for the SolteBex mediation SDK (com.soltebex), which no registry serves: the targeting
// of an ad request. Unset: age -1, gender MNGGenderUnknown, the rest null.
package com.soltebex.util;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class MNGPreference {

    private int mAge = -1;
    private MNGGender mGender = MNGGender.MNGGenderUnknown;
    private String mKeyword;
    private String mLanguage;
    private Location mLocation;

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public MNGGender getGender() {
        return mGender;
    }

    public void setGender(MNGGender gender) {
        mGender = gender;
    }

    /** Keywords separated by ";". */
    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    /** The preference as JSON, for the debug and event reports; unset values are left out. */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            if (mAge != -1) {
                json.put("age", mAge);
            }
            json.put("gender", mGender.name());
            json.put("keyword", mKeyword);
            json.put("language", mLanguage);
            if (mLocation != null) {
                json.put("lat", mLocation.getLatitude());
                json.put("lon", mLocation.getLongitude());
            }
        } catch (JSONException e) {
            MNGDebugLog.e(MNGPreference.class.getSimpleName(), e.toString());
        }
        return json;
    }
}
