// Stand-in for ExoPlayer 2.1-2.2's HlsMediaSource (not served in this API shape): carries the HLS
// playlist (.m3u8) address for SimpleExoPlayer, which hands it to android.media.MediaPlayer (it
// plays HLS itself).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;

    /** MediaPlayer does its own loading: the other arguments are not used. */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Object eventHandler,
                          Object eventListener) {
        this.uri = manifestUri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
