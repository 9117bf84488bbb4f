// Stand-in for ExoPlayer 2.1-2.2's DefaultTrackSelector (not served in this API shape).
// MediaPlayer picks the tracks itself, so the factory given here is not used.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
