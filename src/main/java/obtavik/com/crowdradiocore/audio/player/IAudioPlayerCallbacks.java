package obtavik.com.crowdradiocore.audio.player;

/**
 * Events of an IAudioPlayer, like MediaPlayer's prepared, completion and error listeners.
 */
public interface IAudioPlayerCallbacks {

    /**
     * After prepareAsync the player can start only once this has come.
     */
    void OnPrepared(IAudioPlayer _player);

    void OnCompletion(IAudioPlayer _player);

    /**
     * @return true if the error was handled
     */
    boolean OnError(IAudioPlayer _player, int _what, int _extra);
}
