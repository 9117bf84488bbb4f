// Stand-in for the Retency ad SDK's banner AdView (com.retency.sdk.android.banner), which no
// registry serves. An empty view that serves no ad: every loadNextAd() is answered with the
// listener's noAdFound() on the main thread, so the caller goes on.
package com.retency.sdk.android.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.retency.sdk.android.AdListener;

import java.util.List;

public class AdView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
    }

    /** The size of the ad space; no ad fills it. */
    public void setAdspaceWidth(int width) {
    }

    /** The size of the ad space; no ad fills it. */
    public void setAdspaceHeight(int height) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setUserAge(int age) {
    }

    /** Targeting has no effect: no ad is requested anywhere. */
    public void setKeywords(List<String> keywords) {
    }

    public void loadNextAd() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.noAdFound();
            }
        });
    }

    /** Drops a pending answer and the listener. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
