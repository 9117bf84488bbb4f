// Stand-in for ExoPlayer 2.1-2.2's Util (not served in this API shape): the user agent helper.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /** "<applicationName>/<app version> (Linux;Android <release>)". */
    public static String getUserAgent(Context context, String applicationName) {
        String version = null;
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version then
        }
        if (version == null) {
            version = "?";
        }
        // Unlike ExoPlayer, no " ExoPlayerLib/<version>" suffix is appended.
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
