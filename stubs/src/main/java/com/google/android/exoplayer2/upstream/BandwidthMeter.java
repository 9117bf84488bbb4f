// Stand-in for ExoPlayer 2.1-2.2's BandwidthMeter (not served in this API shape). MediaPlayer
// measures its own bandwidth, so it is a type only.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
