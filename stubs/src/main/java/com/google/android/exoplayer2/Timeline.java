// Stand-in for ExoPlayer 2.1-2.2's Timeline (not served in this API shape). Only a type in the
// listener's signature: the MediaPlayer-backed stand-in reports no timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
