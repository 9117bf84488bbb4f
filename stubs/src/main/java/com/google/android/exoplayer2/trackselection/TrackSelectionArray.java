// Stand-in for ExoPlayer 2.1-2.2's TrackSelectionArray (not served in this API shape). Only a type
// in the listener's signature: MediaPlayer picks the tracks, so none are reported.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
