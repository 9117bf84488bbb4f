/*
 * Adapts the aacdecoder MultiPlayer to IAudioPlayer. It plays the URL given to setDataSource once
 * start is called. The isPlaying flag is shared between the IAudioPlayer calls and the
 * PlayerCallback methods the library invokes, which set or clear it as the stream starts, stops or
 * fails. A static counter numbers every instance so that a stream starting on an older instance
 * can stop itself. setCallbacks must run first, since prepareAsync, start and playerException call
 * audioCallbacks without a null check.
 */
package obtavik.com.crowdradiocore.audio.player;

import android.content.Context;
import android.media.AudioTrack;

import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.IOException;

public class AacPlayer implements IAudioPlayer, PlayerCallback{

    private MultiPlayer multiPlayer;
    private IAudioPlayerCallbacks audioCallbacks;
    private boolean isPlaying;
    private String audioSourceUrl;

    private int currentCounter;
    /**
     * Shared by all instances and bumped in each constructor; currentCounter keeps this instance's
     * number.
     */
    private static int overallCounter = 0;

    public AacPlayer(){
        overallCounter++;
        currentCounter = overallCounter;
        multiPlayer = new MultiPlayer(this);
        multiPlayer.setResponseCodeCheckEnabled(false);
        isPlaying = false;
    }

    @Override
    public void prepareAsync() {
        // Reports prepared at once, on the calling thread; nothing is loaded until start.
        audioCallbacks.OnPrepared(this);
    }

    @Override
    public void setDataSource(String _dataSource) throws IOException {
        audioSourceUrl = _dataSource;
    }

    @Override
    public void setAudioStreamType(int _type) {
    }

    @Override
    public void start() {
        if (isPlaying == false) {
            try{
                // Set before playAsync so a second start while the first is pending does not open
                // another stream.
                isPlaying = true;
                multiPlayer.playAsync(audioSourceUrl);
            }
            catch (Exception _e){
                isPlaying = false;
                audioCallbacks.OnError(this, 0, 0);
            }
        }
    }

    @Override
    public void pause() {
        isPlaying = false;
        // Stops the stream outright; a later start reconnects through playAsync with the stored
        // URL.
        multiPlayer.stop();
    }

    @Override
    public void stop() {
        isPlaying = false;
        multiPlayer.stop();
        // Clears the flag by the same path as the library's stop callback.
        playerStopped(-1);
    }

    @Override
    public void reset() {
        isPlaying = false;
        multiPlayer.stop();
    }

    @Override
    public void release() {
        isPlaying = false;
        multiPlayer.stop();
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public int getCurrentPosition() {
        // Always 0, as is getDuration; no position is tracked here.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void setCallbacks(IAudioPlayerCallbacks _callbacks) {
        audioCallbacks = _callbacks;
    }

    @Override
    public void setWakeMode(Context _applicationContext, int _partialWakeLock) {
    }

    @Override
    public void seekTo(int _milis) {

    }

    @Override
    public void setVolume(float _leftVolume, float _rightVolume) {

    }

    @Override
    public void playerStarted() {
        isPlaying = true;
        // an older player instance that was superseded stops itself
        if (currentCounter < (overallCounter - 1)){
            multiPlayer.stop();
        }
    }

    @Override
    public void playerPCMFeedBuffer(boolean _isPlaying, int _audioBufferSizeMs, int _audioBufferCapacityMs) {

    }

    /**
     * Runs after stop() and when the stream ends or the server closes it, so a later start plays
     * again.
     */
    @Override
    public void playerStopped(int _perf) {
        isPlaying = false;
    }

    /**
     * Clears the flag and reports the failure to audioCallbacks, with error codes fixed at 0.
     */
    @Override
    public void playerException(Throwable _t) {
        isPlaying = false;
        audioCallbacks.OnError(this, 0, 0);
    }

    @Override
    public void playerMetadata(String _key, String _value) {

    }

    @Override
    public void playerAudioTrackCreated(AudioTrack _track) {

    }
}
