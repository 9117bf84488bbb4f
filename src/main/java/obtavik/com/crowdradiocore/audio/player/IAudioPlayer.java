package obtavik.com.crowdradiocore.audio.player;

import android.content.Context;

import java.io.IOException;

/**
 * The player StreamPlayerService drives, in the shape of android.media.MediaPlayer; made by
 * AudioPlayerFactory. Times are in milliseconds.
 */
public interface IAudioPlayer {

    void prepareAsync();

    /**
     * Throws IOException when the source can't be read; set it before prepareAsync.
     */
    void setDataSource(String _dataSource) throws IOException;

    void setAudioStreamType(int _type);

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void setCallbacks(IAudioPlayerCallbacks _callbacks);

    /**
     * _mode is a PowerManager wake lock flag, held while playing.
     */
    void setWakeMode(Context _applicationContext, int _mode);

    /**
     * _milis counts from the start of the clip.
     */
    void seekTo(int _milis);

    void setVolume(float _leftVolume, float _rightVolume);
}
