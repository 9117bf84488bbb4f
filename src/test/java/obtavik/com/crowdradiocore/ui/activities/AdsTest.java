/*
 * Runs the app start, an audio clip and the Shouts page against a backend whose ad requests bring
 * no ad. The tests check the interstitial counter kept in shared preferences and the states the
 * Advertising singleton reports. The counter values set before each flow decide whether the rating
 * reaches its threshold and an interstitial is requested.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import obtavik.com.advertising.Advertising;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EState;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.sharedpreferences.AdvertisingSharedPreferenceManager;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The ads along their flows on a later start: no network serves an ad, and each flow goes on after
 * the "no ad". The backend's rating: threshold 10, app start 3, finished media 4.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void laterStart() throws Exception {
        // The first start stores the backend's configuration. Marking the start successful and
        // raising the start number five times turns the next splash into a later start.
        TestSupport.firstStart();
        AppStartSharedPreferenceManager.putAppStartedSuccessfully(app, true);
        for (int i = 0; i < 5; i++) {
            AppStartSharedPreferenceManager.increaseAppStartNumber(app);
        }
    }

    @Test
    public void theAppStartInterstitialIsRequestedAndTheSplashGoesOnWithoutAnAd() throws Exception {
        // 8 plus the app start's 3 gives 11. That reaches the threshold of 10, so the splash
        // requests the interstitial and the counter is reset to 0, as asserted below.
        AdvertisingSharedPreferenceManager.putInterstitialCounter(app, 8);

        Intent next = TestSupport.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AdvertisingSharedPreferenceManager.getInterstitialCounter(app));
    }

    @Test
    public void aPausedClipCountsTowardsTheInterstitialAndPlaysOnAfterTheNoAd() throws Exception {
        TestSupport.openMainScreen();
        StreamPlayerService service = MainActivity.getmService();
        // A 182-second clip, matching the duration in the JSON below, so the clip does not end
        // during the test.
        ShadowMediaPlayer.setMediaInfoProvider(_source -> new ShadowMediaPlayer.MediaInfo(182000, 0));
        String clip = "{\"id\": 101, \"type\": \"audio\", \"title\": \"Morning show\",\"description\": \"Interview\", \"audioObject\": {\"id\": 2101,"
                + " \"type\": \"audio\", \"url\": \"" + TestSupport.backend().getUrl() + "media/interview.mp3\", \"duration\": 182}}";
        // The container arrives as JSON in the intent extra, which is how ContainerActivity reads
        // it.
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, new Intent(app, ContainerActivity.class)
                .putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, clip)).setup().get();
        View playPause = container.findViewById(R.id.container_detail_audio_play_pause);
        // Set after the screen has opened, so the counts below start from 3.
        AdvertisingSharedPreferenceManager.putInterstitialCounter(app, 3);

        playPause.performClick();
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        TestSupport.pass(1500);
        assertEquals(101, service.getContainerAudio().getId());
        assertEquals("0:01", ((TextView) container.findViewById(R.id.container_detail_audio_elapsed)).getText().toString());
        playPause.performClick();
        TestSupport.pass(1500);
        assertTrue(service.isPlayerPaused());
        // The pause counted the clip: 3 + 4 = 7, still below 10, so no interstitial yet.
        assertEquals(7, AdvertisingSharedPreferenceManager.getInterstitialCounter(app));

        playPause.performClick();
        TestSupport.pass(1500);
        // Play and pause again: 7 + 4 = 11 reaches the threshold, the interstitial is requested,
        // no ad comes and the counter goes back to 0.
        playPause.performClick();
        TestSupport.pass(1500);
        assertEquals(0, AdvertisingSharedPreferenceManager.getInterstitialCounter(app));
        // After the no-ad the button offers play again, and the next click must start the clip.
        assertEquals(container.getString(R.string.container_audio_play), playPause.getContentDescription());

        playPause.performClick();
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
    }

    @Test
    public void theInFeedCycleFallsThroughAllTypesWhileTheShoutsStreamIsShownAndPausesWhenItIsLeft() throws Exception {
        MainActivity main = TestSupport.openMainScreen().get();
        List<EState> states = new ArrayList<>();
        // Records the state of each notification from the singleton, or null for a notification
        // without a response.
        Observer recorder = (_observable, _response) -> states.add(
                _response == null ? null : ((AdvertisingResponse) _response).getState());
        Advertising.getInstance().addObserver(recorder);
        try {
            TestSupport.openMenuItem(main, "Shouts");
            // The asserts expect three notifications after 119 s and six after 239 s, one more
            // round of three. After the page is left, 240 more seconds must add none.
            idle(119);
            // interscroller, then native ad and banner are asked for; none comes
            assertEquals(Arrays.asList(EState.PRE_REQUEST, EState.REQUEST, null), states);
            idle(120);
            assertEquals(6, states.size());

            TestSupport.openMenuItem(main, "Timeline");
            idle(240);
            assertEquals(6, states.size());
        } finally {
            // Removed even when an assert fails, because the shared Advertising instance would
            // otherwise keep notifying this recorder.
            Advertising.getInstance().deleteObserver(recorder);
        }
    }

    private static void idle(int _seconds) {
        // Moves only the main looper's clock, with no real sleep, unlike TestSupport.pass, so
        // background network calls get no extra real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(_seconds));
    }
}
