// Stand-in for ExoPlayer 2.1-2.2's DataSource (not served in this API shape). MediaPlayer reads the
// media itself, so only the factory type is left.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
