/*
 * Robolectric tests of media playback on the main screen, the container detail screen, the
 * full-screen video screen and the YouTube-backed video player. Before each test the main screen
 * is started through TestSupport and its StreamPlayerService is taken. The shadow MediaPlayer is
 * then told that the video and clip URLs last 3000 ms and that every other source, the radio
 * stream, has no known length. The tests drive the screens by clicks and lifecycle calls, and move
 * time on with TestSupport.pass or poll with runUntil. The YouTube test swaps the YouTube player
 * and the player callbacks for recording proxies.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.video.IVideoPlayer;
import obtavik.com.crowdradiocore.video.IVideoPlayerCallbacks;
import obtavik.com.crowdradiocore.video.VideoPlayerFactory;
import obtavik.com.models.response.containerList.subtypes.MediaObject;

import com.google.android.youtube.player.YouTubePlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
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
 * A container's audio clip over the radio: it holds the radio while it plays and gives it back
 * when it ends (the video: ContainerActivityTest); the full-screen video returns where it was and
 * stops with its screen; the YouTube player as the YouTube service's events drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerPlaybackTest {

    private String videoUrl;
    private String clipUrl;
    private StreamPlayerService service;
    private ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void mediaOfThreeSeconds() throws Exception {
        mainScreen = TestSupport.mainScreen();
        // Read only after the previous line has started the main screen, so the static getter is
        // asked once that screen exists.
        service = MainActivity.getmService();
        videoUrl = TestSupport.backend().getUrl() + "media/session.mp4";
        clipUrl = TestSupport.backend().getUrl() + "media/interview.mp3";
        // MediaInfo takes a duration and a preparation delay; -1 gives the radio stream no known
        // length and 0 makes it ready at once.
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(-1, 0);
        // A no-op event at the largest int offset, which no test here advances time to.
        stream.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
        // Sources are compared as DataSource values, so only the exact video and clip URLs get
        // 3000 ms with no preparation delay; any other source shares the one stream info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(videoUrl))
                || source.equals(DataSource.toDataSource(clipUrl)) ? new ShadowMediaPlayer.MediaInfo(3000, 0) : stream);
    }

    @After
    public void closeTheApp() {
        mainScreen.destroy();
    }

    @Test
    public void aClipGivesBackTheRadioOnlyIfItPlayed() throws Exception {
        MainActivity main = playTheRadio();
        ContainerActivity container = open(main, "{\"id\": 101, \"type\": \"audio\", \"title\": \"Interview\", \"description\": \"Talk\", \"audioObject\": {\"url\": \"" + clipUrl + "\", \"duration\": 3}}");
        container.findViewById(R.id.container_detail_audio_play_pause).performClick();
        // First the service holds the clip and plays it; after the clip's 3000 ms the clip is
        // dropped and the player plays again, which means the radio came back.
        assertTrue(TestSupport.runUntil(() -> service.getContainerAudio() != null && service.isPlayerPlaying()));
        assertTrue(TestSupport.runUntil(() -> service.getContainerAudio() == null && service.isPlayerPlaying()));

        // over a paused radio the clip ends in silence
        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        container.findViewById(R.id.container_detail_audio_play_pause).performClick();
        assertTrue(TestSupport.runUntil(() -> service.getContainerAudio() != null && service.isPlayerPlaying()));
        // 3500 ms is 500 ms past the clip's length, so the clip has ended; with the radio paused
        // beforehand the player stays stopped instead of resuming.
        TestSupport.pass(3500);
        assertTrue(service.isPlayerStopped());
    }

    @Test
    public void theFullScreenVideoReturnsThePositionItReached() throws Exception {
        // The screen starts the video at 1000 ms.
        Intent intent = new Intent().putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_URL, videoUrl)
                .putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 1000L);
        VideoFullscreenActivity fullScreen = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        TestSupport.pass(1000);

        fullScreen.onBackPressed();
        assertTrue(fullScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fullScreen).getResultCode());
        long position = shadowOf(fullScreen).getResultIntent().getLongExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 0);
        // Started at 1000 ms and played for 1000 ms gives about 2000; the window of 100 ms either
        // side allows for the scheduler's steps.
        assertTrue("at " + position, position >= 1900 && position <= 2100);
    }

    @Test
    public void theFullScreenVideoStopsWhenTheSystemEndsItsScreen() throws Exception {
        // No start position is passed here.
        Intent intent = new Intent().putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_URL, videoUrl);
        ActivityController<VideoFullscreenActivity> fullScreen = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup();
        TestSupport.pass(1000);
        fullScreen.pause().stop().destroy();
        // a player left playing would reach the video's end and report it to the gone screen
        TestSupport.pass(3000);
        // The screen was gone by 1000 ms and 3000 ms more would pass the 3000 ms video's end, so
        // an unchanged RESULT_CANCELED shows no result was set after the screen ended.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fullScreen.get()).getResultCode());
    }

    @Test
    public void aYoutubeVideoLoadsItsIdReportsEachPauseAndIsReleasedOnce() throws Exception {
        List<String> calls = new ArrayList<>();
        // The handler returns null for every call, so any proxied method with a primitive return
        // type would throw; the test relies on the player calling only methods that return void or
        // objects.
        InvocationHandler record = (proxy, method, args) -> {
            // A call such as loadVideo("abc123", 0) is recorded as "loadVideo[abc123, 0]"; calls
            // with no arguments or a non-String first argument keep only their name.
            calls.add(method.getName() + (args != null && args[0] instanceof String ? Arrays.toString(args) : ""));
            return null;
        };
        MediaObject video = new MediaObject();
        // A watch URL with a v= id and a t= offset; the assertion below expects only the id to be
        // loaded, at position 0.
        video.setUrl("https://www.youtube.com/watch?v=abc123&t=10");
        IVideoPlayer player = VideoPlayerFactory.getPlayer(mainScreen.get(), video);
        player.setCallbacks(proxy(IVideoPlayerCallbacks.class, record));
        ((YouTubePlayer.OnInitializedListener) player).onInitializationSuccess(null, proxy(YouTubePlayer.class, record), false);
        player.start(video.getUrl(), 0L);
        // The short youtu.be form must give the id def456 as well.
        player.start("https://youtu.be/def456", 0L);
        assertTrue(calls.toString(), calls.contains("loadVideo[abc123, 0]") && calls.contains("loadVideo[def456, 0]"));

        // paused, played on and paused again
        ((YouTubePlayer.PlayerStateChangeListener) player).onVideoStarted();
        YouTubePlayer.PlaybackEventListener events = (YouTubePlayer.PlaybackEventListener) player;
        events.onPaused();
        events.onPlaying();
        events.onPaused();
        // Both callbacks and player calls go into the same list, and the two pauses must give
        // exactly two "onPaused" entries, the play between them none.
        assertEquals(2, Collections.frequency(calls, "onPaused"));

        player.stop();
        player.onDestroy();
        // stop followed by onDestroy must release the YouTube player exactly once.
        assertEquals(1, Collections.frequency(calls, "release"));
    }

    private static <T> T proxy(Class<T> _type, InvocationHandler _handler) {
        // A dynamic proxy that implements only _type, routes every call to _handler and is cast
        // back to _type.
        return _type.cast(Proxy.newProxyInstance(_type.getClassLoader(), new Class<?>[] {_type}, _handler));
    }

    private MainActivity playTheRadio() throws Exception {
        TestSupport.click(mainScreen.get().findViewById(R.id.imagebutton_radio_play));
        // Waits until the service reports playing, so callers start from a radio that is actually
        // on.
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        return mainScreen.get();
    }

    private ContainerActivity open(MainActivity _main, String _container) {
        // The extra carries the whole container JSON as a string, not an id.
        Intent detail = new Intent(_main, ContainerActivity.class).putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, _container);
        return Robolectric.buildActivity(ContainerActivity.class, detail).setup().get();
    }
}
