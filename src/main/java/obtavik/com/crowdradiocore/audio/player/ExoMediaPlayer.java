/*
 * Adapts an ExoPlayer 2 SimpleExoPlayer to IAudioPlayer. The player is built once in the
 * constructor, and setDataSource chooses a media source from the URL path and prepares it at once.
 * Listener events become IAudioPlayerCallbacks: the first loading change after setup gives
 * OnPrepared, the ended state gives OnCompletion, and any error gives OnError. Because those
 * events call audioCallback without a null check, setCallbacks must run before setDataSource. Play
 * and pause only toggle playWhenReady, while stop, reset and release also clear isInitialized so
 * that the next load reports prepared again.
 */
package obtavik.com.crowdradiocore.audio.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public class ExoMediaPlayer implements IAudioPlayer, ExoPlayer.EventListener {

    Context context;
    SimpleExoPlayer mediaPlayer;
    MediaSource audioSource;
    IAudioPlayerCallbacks audioCallback;

    /**
     * Gates OnPrepared so it fires once per load, not on every loading change.
     */
    private boolean isInitialized = false;

    public ExoMediaPlayer(final Context context) {
        this.context = context;
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        // The adaptive track selector is fed by a bandwidth meter; the default load control sets
        // buffering.
        mediaPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        mediaPlayer.addListener(this);
    }

    @Override
    public void prepareAsync() {
        //we use normal prepare in this implementation
    }

    @Override
    public void setDataSource(String _dataSource) throws IOException {
        // Suffixes are matched on the end of the URL's path, so a query string after ".m3u8" still
        // picks HlsMediaSource.
        String path = String.valueOf(Uri.parse(_dataSource).getPath());
        if (path.endsWith(".mpd")) {
            audioSource = new DashMediaSource(Uri.parse(_dataSource),
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer")),
                    null,
                    null,
                    null
            );
        } else if (path.endsWith(".ism")) {
            audioSource = new SsMediaSource(Uri.parse(_dataSource),
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer")),
                    null,
                    null,
                    null
            );

        } else if (path.endsWith(".m3u8")) {
            audioSource = new HlsMediaSource(Uri.parse(_dataSource),
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer")),
                    null,
                    null
            );
        } else {
            // Any other path, such as a plain .mp3 or .aac URL, is read progressively with the
            // default extractors. No event handler or listener is passed to any of the sources.
            audioSource = new ExtractorMediaSource(Uri.parse(_dataSource),
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer")),
                    new DefaultExtractorsFactory(), null, null
            );
        }
        mediaPlayer.prepare(audioSource);

    }


    @Override
    public void setAudioStreamType(int _type) {
        mediaPlayer.setAudioStreamType(_type);
    }

    @Override
    public void start() {
        // Playback begins as soon as enough is buffered, or right away if it already is.
        mediaPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mediaPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        isInitialized = false;
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        isInitialized = false;
        // Releases the underlying player, the same as release.
        mediaPlayer.release();
    }

    @Override
    public void release() {
        isInitialized = false;
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        // True from start until pause or stop, including while buffering, since this reports
        // intent rather than audible output.
        return mediaPlayer.getPlayWhenReady();
    }

    @Override
    public int getCurrentPosition() {
        // ExoPlayer reports milliseconds as a long; these are cast to int.
        return (int)mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int)mediaPlayer.getDuration();
    }

    @Override
    public void setCallbacks(IAudioPlayerCallbacks _callbacks) {
        audioCallback = _callbacks;
    }

    @Override
    public void setWakeMode(Context _applicationContext, int _partialWakeLock) {
        //not available
    }

    @Override
    public void seekTo(int _milis) {
        mediaPlayer.seekTo(_milis);
    }

    @Override
    public void setVolume(float _leftVolume, float _rightVolume) {
        // SimpleExoPlayer takes one volume, so only the left value is applied, e.g. (0.5, 1.0)
        // gives 0.5.
        mediaPlayer.setVolume(_leftVolume);
    }

    @Override
    public void onTimelineChanged(Timeline _timeline, Object _manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray _trackGroups, TrackSelectionArray _trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean _isLoading) {
        // Any loading change counts, so OnPrepared can come as loading starts rather than when
        // audio is ready.
        if (isInitialized == false) {
            isInitialized = true;
            audioCallback.OnPrepared(this);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean _playWhenReady, int _playbackState) {
        // Only STATE_ENDED is acted on; buffering, ready and idle states are ignored.
        if (_playbackState == ExoPlayer.STATE_ENDED) {
            audioCallback.OnCompletion(this);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException _error) {
        // Both error codes are 0, matching AacPlayer, so callers can't tell failures apart by
        // code.
        audioCallback.OnError(this, 0, 0);

    }

    @Override
    public void onPositionDiscontinuity() {

    }
}
