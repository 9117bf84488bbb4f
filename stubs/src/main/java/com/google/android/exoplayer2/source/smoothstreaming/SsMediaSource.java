// Stand-in for ExoPlayer 2.1-2.2's SsMediaSource (not served in this API shape): carries the
// SmoothStreaming manifest (.ism) address for SimpleExoPlayer, which hands it to android.media.MediaPlayer.
// MediaPlayer has no player for this format, so such media ends in onPlayerError.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource implements MediaSource {

    private final Uri uri;

    /** MediaPlayer does its own loading: the other arguments are not used. */
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         Object chunkSourceFactory, Object eventHandler,
                         Object eventListener) {
        this.uri = manifestUri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
