// Stand-in for ExoPlayer 2.1-2.2's DefaultBandwidthMeter (not served in this API shape):
// MediaPlayer measures its own bandwidth.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
