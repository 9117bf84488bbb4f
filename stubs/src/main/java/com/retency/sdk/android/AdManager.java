// Stand-in for the Retency ad SDK's AdManager (com.retency.sdk.android, interstitials), which no
// registry serves. It serves no ad: every requestAd() is answered with the listener's noAdFound()
// on the main thread, so the caller goes on.
package com.retency.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class AdManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdManager(Context context, String placementId) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setUserAge(int age) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setKeywords(List<String> keywords) {
    }

    public void requestAd() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.noAdFound();
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
        Log.w("Retency-stand-in", "showAd(): no ad is loaded");
    }

    /** Drops a pending answer and the listener. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
