// Stand-in for ExoPlayer 2.1-2.2's DefaultDataSourceFactory (not served in this API shape).
// MediaPlayer reads the media itself with its own HTTP stack, so the arguments are not used.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
