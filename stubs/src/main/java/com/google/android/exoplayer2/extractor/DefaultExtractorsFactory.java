// Stand-in for ExoPlayer 2.1-2.2's DefaultExtractorsFactory (not served in this API shape):
// MediaPlayer picks the container format itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
