// Stand-in for ExoPlayer 2.1-2.2's TrackSelector (not served in this API shape). MediaPlayer picks
// the tracks itself, so it is a type only.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
