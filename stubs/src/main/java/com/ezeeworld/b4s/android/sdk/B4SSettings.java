// Stand-in for the B4S (ezeeworld) SDK's B4SSettings (com.ezeeworld.b4s.android.sdk), which no
// registry serves: only the version query, which names the stand-in.
package com.ezeeworld.b4s.android.sdk;

public final class B4SSettings {

    private B4SSettings() {
    }

    public static String getSdkVersionName() {
        return "stand-in, no SDK";
    }
}
