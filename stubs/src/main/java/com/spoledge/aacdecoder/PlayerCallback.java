// Stand-in for aacdecoder-android's PlayerCallback (com.spoledge.aacdecoder), which no registry
// serves: how MultiPlayer reports on its playback.
package com.spoledge.aacdecoder;

import android.media.AudioTrack;

public interface PlayerCallback {

    /** Sound is playing. */
    void playerStarted();

    /** Buffer fill while playing, in milliseconds of audio. */
    void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    /** Playback ended after stop() or the end of the stream. */
    void playerStopped(int perf);

    /** Playback failed; no playerStopped follows. */
    void playerException(Throwable t);

    /** A stream metadata field (e.g. "StreamTitle"). */
    void playerMetadata(String key, String value);

    /** The AudioTrack that plays the decoded sound. */
    void playerAudioTrackCreated(AudioTrack audioTrack);
}
