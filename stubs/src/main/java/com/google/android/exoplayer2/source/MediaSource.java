// Stand-in for ExoPlayer 2.1-2.2's MediaSource (not served in this API shape). Here a source only
// carries the address that SimpleExoPlayer hands to android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /** The media's address. */
    Uri getUri();
}
