// Stand-in for the Ogury/Presage SDK's Presage (io.presage), which no registry serves. It serves no
// ad: every adToServe() is answered with the handler's onAdNotFound() on the main thread, so the
// caller goes on.
package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Presage {

    private static Presage instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Presage() {
    }

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    /**
     * The context is dropped here; Presage keeps it for start().
     */
    public void setContext(Context context) {
    }

    public void start() {
        Log.d("Presage-stand-in", "started: no ad service here, every request finds no ad");
    }

    public void adToServe(final IADHandler handler) {
        mainHandler.post(handler::onAdNotFound);
    }
}
