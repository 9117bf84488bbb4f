package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A container's video through the ExoPlayer stand-in: it holds the radio while it plays, and the
 * full-screen video returns where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    private String videoUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void threeSecondVideo() throws Exception {
        TestSupport.firstStart();
        videoUrl = TestSupport.backend().getUrl() + "media/session.mp4";
    }

    @Test
    public void aVideoHoldsTheRadioUntilItEnds() throws Exception {
        StreamPlayerService service = TestSupport.playerService();
        playVideosOfThreeSeconds();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));

        Intent detail = new Intent(main, ContainerActivity.class).putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY,
                "{\"id\": 102, \"type\": \"video\", \"title\": \"Live session\", \"videoObject\": {\"url\": \"" + videoUrl + "\"}}");
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, detail).setup().get();
        container.findViewById(R.id.listview_container_play_pause).performClick();
        assertTrue(TestSupport.runUntil(service::isPlayerPaused));

        // back from full screen at 2.5 s, the video ends half a second later and the radio goes on
        container.onActivityResult(ContainerActivity.RETURN_FROM_CUSTOM_VIDEO_FULLSCREEN, Activity.RESULT_OK,
                new Intent().putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 2500L));
        TestSupport.pass(1000);
        assertTrue(service.isPlayerPlaying());
        mainScreen.destroy();
    }

    @Test
    public void theFullScreenVideoReturnsThePositionItReached() throws Exception {
        playVideosOfThreeSeconds();
        Intent intent = new Intent().putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_URL, videoUrl)
                .putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 1000L);
        VideoFullscreenActivity fullScreen = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        TestSupport.pass(1000);

        fullScreen.onBackPressed();
        assertTrue(fullScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fullScreen).getResultCode());
        long position = shadowOf(fullScreen).getResultIntent().getLongExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 0);
        assertTrue("at " + position, position >= 1900 && position <= 2100);
    }

    private void playVideosOfThreeSeconds() {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(-1, 0);
        stream.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.equals(DataSource.toDataSource(videoUrl)) ? new ShadowMediaPlayer.MediaInfo(3000, 0) : stream);
    }
}
