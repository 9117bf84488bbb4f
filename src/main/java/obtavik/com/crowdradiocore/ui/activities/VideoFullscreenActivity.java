package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import obtavik.com.crowdradiocore.video.ExoVideoPlayer;
import obtavik.com.crowdradiocore.video.IVideoPlayer;
import obtavik.com.crowdradiocore.video.IVideoPlayerCallbacks;
import obtavik.com.helper.helper.StatusbarHelper;

/**
 * Plays one video full screen from a URL and start position, and returns the position reached
 * under VIDEO_FULLSCREEN_POS.
 */
public class VideoFullscreenActivity extends AppCompatActivity
{
    public static final String VIDEO_FULLSCREEN_POS = "VIDEO_FULLSCREEN_POS";
    public static final String VIDEO_FULLSCREEN_URL = "VIDEO_FULLSCREEN_URL";

    private ExoVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setup();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called; destroyScreen() sets the result and finishes, so the position is
        // returned
        // instead of a plain cancel.
        this.destroyScreen();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Also when the screen goes without destroyScreen() (ended by the system); a player that
        // destroyScreen() released is not released again.
        this.videoPlayer.onDestroy();
    }

    private void setup()
    {
        // Hide status bar
        StatusbarHelper.remove(this);

        // Get data
        long position = this.getIntent().getLongExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 0);
        // No null check; the URL goes straight to start.
        String url = this.getIntent().getStringExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_URL);

        // Setup video player
        this.videoPlayer = new ExoVideoPlayer();
        this.videoPlayer.setup(this);
        this.videoPlayer.setCallbacks(this.videoCallbacks);
        // Fullscreen is set to false even on this full-screen screen; the container is the whole
        // content view instead.
        this.videoPlayer.setFullscreen(false);
        this.videoPlayer.prepare(this, null);
        this.videoPlayer.start(url, position);

        // The player's container becomes the whole content view, so this screen needs no layout
        // resource.
        this.setContentView(this.videoPlayer.getVideoContainer());
    }

    /**
     * Not named destroy(): that would clash with the (hidden) destroy() of android.content.Context.
     */
    private void destroyScreen()
    {
        // Get current position
        Intent resultIntent = new Intent();
        // Read before stop() so the returned value is where playback actually was.
        resultIntent.putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, this.videoPlayer.getCurrentPosition());
        this.setResult(RESULT_OK, resultIntent);

        // Destroy player
        this.videoPlayer.stop();
        this.videoPlayer.onDestroy();

        // Destroy activity
        this.finish();
    }

    private IVideoPlayerCallbacks videoCallbacks = new IVideoPlayerCallbacks()
    {
        @Override
        public void onInitialized(IVideoPlayer _videoplayer)
        {

        }

        @Override
        public void onStarted(IVideoPlayer _videoplayer)
        {

        }

        @Override
        public void onPaused(IVideoPlayer _videoplayer)
        {

        }

        @Override
        public void onStopped(IVideoPlayer _videoplayer)
        {
            // Stopping or finishing playback closes the screen; destroyScreen() also stops the
            // player, so a stop callback raised from there would enter destroyScreen() again.
            VideoFullscreenActivity.this.destroyScreen();
        }

        @Override
        public void onFinished(IVideoPlayer _videoplayer)
        {
            VideoFullscreenActivity.this.destroyScreen();
        }

        @Override
        public void onError(IVideoPlayer _videoplayer, String _message)
        {
            // Errors are only logged; the screen stays open.
            Log.d("video_player", String.format("onError - %s", _message));
        }
    };
}
