/*
 * Wraps the YouTube Android Player API behind the IVideoPlayer interface and forwards player
 * events to an IVideoPlayerCallbacks handler. The calls must run in order: setCallbacks, then
 * setup, which stores the activity and inflates the container, then prepare, which finds the
 * player fragment in that activity and starts initialization. Initialization ends in
 * onInitializationSuccess or onInitializationFailure. On success the player is stored and this
 * object registers as its state, playback and fullscreen listener. Only after that can start,
 * pause, stop and the position queries be used. Fullscreen changes also switch the activity's
 * requested orientation.
 */
package obtavik.com.crowdradiocore.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import obtavik.com.crowdradiocore.R;

import java.util.HashMap;

class YoutubePlayer implements
    IVideoPlayer,
    YouTubePlayer.OnInitializedListener,
    YouTubePlayer.PlayerStateChangeListener,
    YouTubePlayer.PlaybackEventListener,
    YouTubePlayer.OnFullscreenListener
{
    // Attributes
    private IVideoPlayerCallbacks callbacks;
    
    private Activity activity;
    /**
     * Null until onInitializationSuccess and again after stop or onDestroy; start, pause,
     * setFullscreen, isPlaying and the position getters use it directly, so they need a successful
     * initialization first.
     */
    private YouTubePlayer youtubePlayer;
    /**
     * Mirrors the last value passed to onFullscreen; onBackPressed reads it to decide whether to
     * leave fullscreen.
     */
    private boolean isFullscreen;
    /**
     * Set when a video starts or plays on and cleared on end or a pause, so onPaused reports only a
     * pause of a running video.
     */
    private boolean videoStarted = false;
    
    private View videoContainer;
    private YouTubePlayerSupportFragment youTubePlayerFragment;

    public YoutubePlayer(Activity _activity) {

    }

    /**
     * general
     */
    // Callback handler setter
    public void setCallbacks(IVideoPlayerCallbacks _callbacks){
        callbacks = _callbacks;
    }

    public void setup(Activity _activity) {
        activity = _activity;
        // Inflated without a parent, so the caller must attach the returned view from
        // getVideoContainer to its layout.
        videoContainer = LayoutInflater.from(_activity).inflate(R.layout.include_videocontainer_youtube, null);
    }

    // Prepare video source
    public void prepare(Context _context, HashMap<String,Object> _additionalInformation){
        // Needs setup to have stored a FragmentActivity whose layout holds the player fragment;
        // another Activity type fails on this cast.
        youTubePlayerFragment = (YouTubePlayerSupportFragment) ((FragmentActivity)activity)
                                        .getSupportFragmentManager()
                                        .findFragmentById(R.id.youtube_player_fragment);
        // Initialization reports back asynchronously through the listener methods below, with the
        // string resource passed as the developer key; callbacks must already be set because both
        // outcomes call it.
        youTubePlayerFragment.initialize(_context.getString(R.string.youtube_release), this);
    }

    // Start video
    public void start(String _url, long _position) {
        // The player is told not to manage audio focus, so audio focus stays with the app around
        // it.
        youtubePlayer.setManageAudioFocus(false);
        youtubePlayer.setFullscreenControlFlags(2);
        // Extract video id from url: the v parameter of a watch link, else the last path segment
        // of a short link (youtu.be/<id>)
        Uri uri = Uri.parse(_url);
        String youtubeVideoId = uri.getQueryParameter("v");
        if (youtubeVideoId == null) {
            youtubeVideoId = uri.getLastPathSegment();
        }
        
        // The position is in milliseconds and is narrowed to int; loading starts playback from
        // that offset and later triggers onVideoStarted.
        youtubePlayer.loadVideo(youtubeVideoId, (int) _position);
    }

    // Soft stop video
    public void stop(){
        youtubePlayer.pause();
        youtubePlayer.release();
        // Cleared so that onDestroy does not release the player a second time.
        youtubePlayer = null;
    }

    // Pause video
    public void pause(){
        youtubePlayer.pause();
    }
    
    /**
     * controls
     */

    public void setFullscreen(boolean _state){
        youtubePlayer.setFullscreen(_state);
    }

    public boolean isFullscreen(){
        return isFullscreen;
    }

    public View getVideoContainer(){
        return videoContainer;
    }

    public void videoviewVisibility(int _state){
    }

    public boolean isPlaying(){
        return youtubePlayer.isPlaying();
    }

    public long getCurrentPosition(){
        return youtubePlayer.getCurrentTimeMillis();
    }

    public long getDuration(){
        return youtubePlayer.getDurationMillis();
    }

    /**
     * activity lifecycle
     */

    public void onResume(){

    }

    public void onPause(){

    }

    public void onBackPressed(){
        // Only leaves fullscreen; the orientation is reset to portrait when the player then calls
        // onFullscreen(false).
        if(youtubePlayer != null && isFullscreen){
            youtubePlayer.setFullscreen(false);
        }
    }

    public void onDestroy(){
        // The check covers a player already released and cleared by stop, or one that never
        // finished initializing.
        if(youtubePlayer != null){
            youtubePlayer.release();
        }
        youtubePlayer = null;
    }

    /**
     * youtubePlayer listeners
     **/

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youtubePlayer = player;

        // The listeners are registered before callbacks.onInitialized, so events from a start made
        // inside that callback already reach this object.
        youtubePlayer.setPlayerStateChangeListener(this);
        youtubePlayer.setPlaybackEventListener(this);
        youtubePlayer.setOnFullscreenListener(this);

        // Send success
        callbacks.onInitialized(this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // The failure reason goes to the callbacks as its enum constant name.
        callbacks.onError(this, youTubeInitializationResult.name());
    }


    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String _url) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {
        videoStarted = true;
        // Send success
        callbacks.onStarted(this);
    }

    @Override
    public void onVideoEnded() {
        videoStarted = false;
        // Send success
        callbacks.onFinished(this);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // Playback errors reach the same onError callback as initialization failures, again as the
        // enum constant name.
        callbacks.onError(this, errorReason.name());
    }

    @Override
    public void onPlaying() {
        videoStarted = true;
    }

    @Override
    public void onPaused() {
        // A second pause event with no playback in between is dropped, so callbacks.onPaused fires
        // once per run.
        if(videoStarted){
            videoStarted = false;
            callbacks.onPaused(this);
        }
    }

    @Override
    public void onStopped() {
        // Forwarded on every call, unlike onPaused, which is gated by videoStarted.
        callbacks.onStopped(this);
    }

    @Override
    public void onBuffering(boolean _state) {

    }

    @Override
    public void onSeekTo(int _position) {

    }

    @Override
    public void onFullscreen(boolean isFullScreen) {
        isFullscreen = isFullScreen;

        // In fullscreen the user may rotate freely; leaving fullscreen locks the activity back to
        // portrait.
        if(isFullScreen){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
