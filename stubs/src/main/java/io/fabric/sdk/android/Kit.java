// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves: an SDK module
// handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {

    /** The name the kit is logged under. */
    public abstract String getIdentifier();
}
