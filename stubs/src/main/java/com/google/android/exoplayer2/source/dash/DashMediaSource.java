// Stand-in for ExoPlayer 2.1-2.2's DashMediaSource (not served in this API shape): carries the
// DASH manifest (.mpd) address for SimpleExoPlayer, which hands it to android.media.MediaPlayer.
// MediaPlayer has no player for this format, so such media ends in onPlayerError.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {

    private final Uri uri;

    /** MediaPlayer does its own loading: the other arguments are not used. */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           Object chunkSourceFactory, Object eventHandler,
                           Object eventListener) {
        this.uri = manifestUri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
