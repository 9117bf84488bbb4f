// Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.android.core), which no registry
// serves: a Fabric kit that only knows whether reports are switched off; it reports nothing.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String getIdentifier() {
        return "crashlytics-core (" + (disabled ? "disabled" : "enabled") + ")";
    }

    public static class Builder {

        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
