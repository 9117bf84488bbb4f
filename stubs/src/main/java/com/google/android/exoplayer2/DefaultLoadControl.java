// Stand-in for ExoPlayer 2.1-2.2's DefaultLoadControl (not served in this API shape): MediaPlayer
// buffers on its own, so there is nothing to configure.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
