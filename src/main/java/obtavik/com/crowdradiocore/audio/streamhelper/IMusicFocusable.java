package obtavik.com.crowdradiocore.audio.streamhelper;

/**
 * Told by AudioFocusHelper when the audio focus comes back or goes to another app.
 */
public interface IMusicFocusable {

    /**
     * Sent for AUDIOFOCUS_GAIN only, not for transient gains.
     */
    void onGainedAudioFocus();

    /**
     * @param canDuck true if playing on at a low volume is allowed
     */
    void onLostAudioFocus(boolean canDuck);
}
