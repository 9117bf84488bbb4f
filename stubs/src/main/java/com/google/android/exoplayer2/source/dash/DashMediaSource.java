// Stand-in for ExoPlayer 2.1-2.2's DashMediaSource (not served in this API shape): carries the
// DASH manifest (.mpd) address for SimpleExoPlayer, which hands it to android.media.MediaPlayer.
// MediaPlayer has no player for this format, so such media ends in onPlayerError.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class DashMediaSource implements MediaSource {

    private final Uri uri;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    /** MediaPlayer does its own loading: the data source and chunk source factories are not used. */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           Object chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
        this.uri = manifestUri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void reportLoadError(final IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(error));
        }
    }
}
