// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: with() keeps the kits and
// logs them; no kit is started and nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits.clone());
    }

    /**
     * Null context is accepted here; Fabric throws.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(kits);
            for (Kit kit : instance.kits) {
                Log.d("Fabric-stand-in", "kit " + kit.getIdentifier() + " is not started: no service here");
            }
        }
        return instance;
    }
}
