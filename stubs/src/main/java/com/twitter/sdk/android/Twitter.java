// Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android), which no registry serves: a Fabric
// kit that is never started (no Twitter service here).
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    /**
     * The config is dropped here; Twitter Kit builds its sign-in from it.
     */
    public Twitter(TwitterAuthConfig authConfig) {
    }

    @Override
    public String getIdentifier() {
        return "twitter";
    }
}
