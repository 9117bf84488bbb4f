// Stand-in for ExoPlayer 2.1-2.2's ExtractorsFactory (not served in this API shape). Demuxing is
// android.media.MediaPlayer's business here, so it is a type only.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
