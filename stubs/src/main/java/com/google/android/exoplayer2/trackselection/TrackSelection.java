// Stand-in for ExoPlayer 2.1-2.2's TrackSelection (not served in this API shape). MediaPlayer picks
// the tracks itself, so only the factory type is left.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
