// Stand-in for ExoPlayer 2.1-2.2's AdaptiveVideoTrackSelection (not served in this API shape).
// MediaPlayer adapts the video quality itself; the factory only takes the caller's bandwidth meter.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveVideoTrackSelection implements TrackSelection {

    private AdaptiveVideoTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
