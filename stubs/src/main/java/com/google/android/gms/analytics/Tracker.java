// Stand-in for Google Analytics for Android's Tracker (com.google.android.gms.analytics; not
// served by any registry): keeps the fields set on it and logs each hit it is sent, together with
// those fields (android.util.Log, tag "GA-stand-in"). Nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GA-stand-in";

    private final Map<String, String> fields = new LinkedHashMap<>();
    private boolean autoActivityTracking = true;

    Tracker(String trackingId) {
        set("tid", trackingId);
    }

    /**
     * Only logged here; the library reports activity screens itself when on.
     */
    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("adid", String.valueOf(enabled));
    }

    public void setAppName(String appName) {
        set("an", appName);
    }

    public void setAppVersion(String appVersion) {
        set("av", appVersion);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("aip", anonymize ? "1" : "0");
    }

    /** The screen that later hits belong to; null clears it. */
    public void setScreenName(String screenName) {
        set("cd", screenName);
    }

    /** Logs the hit merged with this tracker's fields. */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new LinkedHashMap<>(fields);
        merged.putAll(hit);
        Log.d(TAG, "hit (not sent; auto activity tracking " + (autoActivityTracking ? "on" : "off")
                + "): " + merged);
    }

    private void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }
}
