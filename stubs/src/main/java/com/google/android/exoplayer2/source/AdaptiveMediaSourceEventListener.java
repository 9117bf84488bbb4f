// Stand-in for ExoPlayer 2.1-2.2's AdaptiveMediaSourceEventListener (not served in this API shape),
// the listener type of the DASH, HLS and SmoothStreaming sources. Reduced to the one event the
// MediaPlayer-backed stand-in can report.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface AdaptiveMediaSourceEventListener {

    void onLoadError(IOException error);
}
