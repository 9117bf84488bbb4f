// Stand-in for ExoPlayer 2.1-2.2's ExtractorMediaSource (not served in this API shape): a
// progressive file or stream, played by android.media.MediaPlayer through SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;

    /** MediaPlayer loads and demuxes on its own: the other arguments are not used. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Object eventHandler,
                                Object eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
