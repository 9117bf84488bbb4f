// Stand-in for ExoPlayer 2.1-2.2's LoadControl (not served in this API shape). Buffering is left to
// android.media.MediaPlayer, so it is a type only.
package com.google.android.exoplayer2;

public interface LoadControl {
}
