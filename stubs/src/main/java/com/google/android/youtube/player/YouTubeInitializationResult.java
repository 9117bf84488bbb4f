// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by any
// registry): why a player could not be made. Here the YouTube service is always missing.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Just one of the API's results.
     */
    SERVICE_MISSING
}
