// Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android.core), which no registry
// serves: the app's consumer key and secret. Nothing signs in here, so they are not kept.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /**
     * Null key or secret is accepted here; Twitter Kit throws IllegalArgumentException.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
