package obtavik.com.crowdradiocore.audio;

/**
 * Receives the progress of an audio clip of a container that StreamPlayerService plays.
 */
public interface IAudioContainerClient {

    /**
     * Sent every second while the clip plays; times in milliseconds.
     */
    void onPlayerProgress(ContainerAudio _containerAudio, int _elapsedTime, int _overallTime);

    /**
     * Paused and stopped carry the clip, so a client showing several clips can tell which one
     * changed.
     */
    void onPlayerPaused(ContainerAudio _containerAudio);

    void onPlayerStopped(ContainerAudio _containerAudio);
}
