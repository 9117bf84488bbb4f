/*
 * Plays a video URL through an ExoPlayer instance behind the IVideoPlayer interface and turns the
 * player's state changes into IVideoPlayerCallbacks events. Calls must come in order:
 * setCallbacks, then setup, which inflates the view holding the player view, then prepare, which
 * builds the player and reports onInitialized, then start. stop or onDestroy release the player,
 * after which prepare must run again before start. The last reported playback state is kept in a
 * field so isPlaying can answer from it. Full-screen, visibility and the lifecycle hooks other
 * than onDestroy do nothing here.
 */
package obtavik.com.crowdradiocore.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import obtavik.com.crowdradiocore.R;

import java.util.HashMap;

public class ExoVideoPlayer implements IVideoPlayer, ExoPlayer.EventListener {

  private Activity activity;
  private View rootView;
  private SimpleExoPlayerView exoPlayerView;
  private SimpleExoPlayer player;
  private IVideoPlayerCallbacks callbacks;

  /**
   * Last state from onPlayerStateChanged; before any event it holds the int default of zero.
   */
  private int playbackState;

  @Override public void setCallbacks(IVideoPlayerCallbacks _callbacks) {
    this.callbacks = _callbacks;
  }

  @Override
  public void setup(Activity _activity) {
    activity = _activity;
    // Inflated with no parent, so the view appears only once a caller adds the result of
    // getVideoContainer to its own hierarchy.
    rootView = LayoutInflater.from(activity).inflate(R.layout.include_videocontainer_exoplayer, null);
  }

  @Override
  public void prepare(Context _context, HashMap<String, Object> _additionalInformation) {
    // The bandwidth meter feeds adaptive selection, so the track selector can switch video quality
    // as measured throughput changes.
    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    TrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector =
        new DefaultTrackSelector(videoTrackSelectionFactory);

    player = ExoPlayerFactory.newSimpleInstance(_context, trackSelector, new DefaultLoadControl());
    // Registering this object routes state changes and errors to the callbacks; callbacks must be
    // set by now, since onInitialized below is called on it directly.
    player.addListener(this);

    exoPlayerView = rootView.findViewById(R.id.exoplayerview);
    exoPlayerView.setPlayer(player);

    // The controls stay hidden until start turns them on.
    exoPlayerView.hideController();

    callbacks.onInitialized(this);
  }

  /**
   * The stream type comes only from the URL suffix, so a query string after the extension falls
   * through to the extractor source. Playback begins at _position (ms), so a video handed to and
   * back from the full-screen screen goes on where it was.
   */
  @Override
  public void start(String _url, long _position) {
    MediaSource mediaSource;

    if(_url.endsWith(".mpd")) {
      mediaSource = new DashMediaSource(Uri.parse(_url), new DefaultDataSourceFactory(activity,
          Util.getUserAgent(activity, "ExoPlayer")), null, null, null);
    } else if(_url.endsWith(".ism")) {
      mediaSource = new SsMediaSource(Uri.parse(_url), new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer")), null, null, null);
    } else if(_url.endsWith(".m3u8")) {
      mediaSource = new HlsMediaSource(Uri.parse(_url), new DefaultDataSourceFactory(activity,
          Util.getUserAgent(activity, "ExoPlayer")), null, null);
    } else {
      mediaSource = new ExtractorMediaSource(Uri.parse(_url), new DefaultDataSourceFactory(activity,
          Util.getUserAgent(activity, "ExoPlayer")), new DefaultExtractorsFactory(), null, null);
    }

    // Controls are re-enabled because the end of a previous video turns them off.
    exoPlayerView.setUseController(true);
    player.prepare(mediaSource);
    // A position of zero or less skips the seek and plays from the beginning; a position of 90000
    // seeks to 1:30.
    if(_position > 0) {
      player.seekTo(_position);
    }
    player.setPlayWhenReady(true);
  }

  @Override public void stop() {
    release();
  }

  @Override public void pause() {
    player.setPlayWhenReady(false);
  }

  @Override public void setFullscreen(boolean _state) {}

  @Override public boolean isFullscreen() {
    return false;
  }

  @Override
  public View getVideoContainer() {
    return rootView;
  }

  @Override public void videoviewVisibility(int _state) {}

  @Override
  public boolean isPlaying() {
    // True only while the player is set to play and the last state is neither idle nor buffering,
    // so a stream stalled to buffer reads as not playing.
    return (playbackState != -1 && playbackState != ExoPlayer.STATE_IDLE &&
        playbackState != ExoPlayer.STATE_BUFFERING && player.getPlayWhenReady());
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public long getDuration() {
    // An unknown duration (a live stream, or not known yet) passes through as the player's negative
    // unset value.
    return player.getDuration();
  }

  @Override public void onResume() {}

  @Override public void onPause() {}

  @Override public void onBackPressed() {}

  @Override
  public void onDestroy() {
    release();
  }

  @Override
  public void onPlayerStateChanged(boolean _playWhenReady, int _playbackState) {
    Log.d("exoplayer", _playWhenReady + " onPlayerStateChanged " + _playbackState);

    playbackState = _playbackState;

    // Ready with play set reports onStarted, ready without it reports onPaused, and ended hides
    // the controls and reports onFinished; idle and buffering raise no callback.
    if(_playWhenReady && playbackState == ExoPlayer.STATE_READY) {
      callbacks.onStarted(this);
    } else if(!_playWhenReady && playbackState == ExoPlayer.STATE_READY) {
      callbacks.onPaused(this);
    } else if(playbackState == ExoPlayer.STATE_ENDED) {
      exoPlayerView.setUseController(false);
      callbacks.onFinished(this);
    }
  }

  @Override public void onLoadingChanged(boolean isLoading) {

  }

  @Override public void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    // Only the exception message reaches the callback, and it may be null if the exception carries
    // none.
    callbacks.onError(this, error.getMessage());
  }

  @Override public void onPositionDiscontinuity() {

  }

  private void release() {
    // Turning the controls back on keeps the view ready for a later start; the null check makes a
    // second release leave the player alone.
    exoPlayerView.setUseController(true);

    if(player != null) {
      player.release();
      player = null;
    }
  }
}
