// Stand-in for ExoPlayer 2.1-2.2's MediaSource (not served in this API shape). Here a source only
// carries the address that SimpleExoPlayer hands to android.media.MediaPlayer, and the listener
// the caller gave it for load errors.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSource {

    /** The media's address. */
    Uri getUri();

    /** Called by the player when the media could not be loaded: tells the source's listener, if any. */
    void reportLoadError(IOException error);
}
