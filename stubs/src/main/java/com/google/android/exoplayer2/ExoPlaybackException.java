// Stand-in for ExoPlayer 2.1-2.2's ExoPlaybackException (not served in this API shape): the error
// SimpleExoPlayer reports when android.media.MediaPlayer fails.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's, this carries no error type.
 */
public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
