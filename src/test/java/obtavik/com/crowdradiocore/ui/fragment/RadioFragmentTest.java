/*
 * Exercises the radio on the main screen against the test backend, with a fresh main screen and
 * StreamPlayerService set up before each test and destroyed after it. Playback is driven from the
 * play button, from the notification's actions and from StreamSelectionActivity, and is checked on
 * the service, on the button's content description and in the notification. deliverServiceCommands
 * hands each recorded StreamPlayerService command to the service through onStartCommand between
 * two idles of the main looper. onAir reads the song on air straight from the backend's meta
 * endpoint to compare with what the screen shows.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.StreamSelectionActivity;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The live radio on the main screen: play, pause and stop from the screen and from the player
 * notification, the song on air, and the stream selection.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

    /**
     * Taken from MainActivity after setup, so it is the instance the screen's buttons control.
     */
    private StreamPlayerService service;
    /**
     * Kept so each test's main screen can be destroyed afterwards.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void openTheRadio() throws Exception {
        mainScreen = TestSupport.mainScreen();
        main = mainScreen.get();
        service = MainActivity.getmService();
        // the first poll of the stream meta data shows the song on air (which may change meanwhile)
        String opened = onAir();
        // opened is read once before the wait, while onAir is read again on every check.
        assertTrue(TestSupport.runUntil(() -> nowPlaying().equals(opened) || nowPlaying().equals(onAir())));
    }

    @After
    public void closeTheApp() {
        // Each test builds its own main screen, so this one is destroyed here.
        mainScreen.destroy();
    }

    @Test
    public void theStreamPlaysPausesAndStopsFromTheScreenAndTheNotification() throws Exception {
        // stream 1 has the audio pre-roll: the ad server has no ad, so the stream plays
        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        // Once playing, the button's description turns to pause and the foreground notification
        // carries the title Live, the on-air text and pause and stop actions.
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        assertEquals(main.getString(R.string.player_pause), main.findViewById(R.id.imagebutton_radio_play).getContentDescription());
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Live", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(nowPlaying(), playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(main.getString(R.string.player_pause), playing.actions[0].title);
        assertEquals(main.getString(R.string.player_stop), playing.actions[1].title);

        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        // A pause from the screen takes effect without a wait.
        assertTrue(service.isPlayerPaused());
        assertEquals(main.getString(R.string.player_play), main.findViewById(R.id.imagebutton_radio_play).getContentDescription());
        // The paused notification is read from NotificationManager under id 4000 and holds a
        // single play action.
        Notification paused = shadowOf(service.getSystemService(android.app.NotificationManager.class)).getNotification(4000);
        assertEquals(1, paused.actions.length);
        assertEquals(main.getString(R.string.player_play), paused.actions[0].title);

        // Sending the pending intent only records a service start; deliverServiceCommands must run
        // it before the player resumes.
        paused.actions[0].actionIntent.send();
        deliverServiceCommands();
        assertTrue(service.isPlayerPlaying());
        assertEquals(main.getString(R.string.player_pause), main.findViewById(R.id.imagebutton_radio_play).getContentDescription());

        // Action 1 of the foreground notification is stop; it releases the player and ends the
        // foreground state.
        shadowOf(service).getLastForegroundNotification().actions[1].actionIntent.send();
        deliverServiceCommands();
        assertTrue(service.isPlayerStopped());
        assertFalse(service.isPlayerInitialized());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(main.getString(R.string.player_play), main.findViewById(R.id.imagebutton_radio_play).getContentDescription());
    }

    @Test
    public void aStreamPickedInTheSelectionPlaysOnTheRadio() throws Exception {
        TestSupport.click(main.findViewById(R.id.imagebutton_stream_selection));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The selection is started for a result under ACTIVITY_RESULT_KEY.
        assertEquals(StreamSelectionActivity.ACTIVITY_RESULT_KEY, request.requestCode);

        StreamSelectionActivity selection = Robolectric.buildActivity(StreamSelectionActivity.class, request.intent).setup().get();
        GridView grid = selection.findViewById(R.id.gridview);
        // The grid gets its adapter only once the streams have loaded, hence the wait; the backend
        // offers two streams.
        assertTrue(TestSupport.runUntil(() -> grid.getAdapter() != null));
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 with id 1 picks the second stream and sets RESULT_OK on the
        // selection.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());

        // The result is passed back by hand; the radio then shows Lounge and must play the stream
        // at index 1 of the stored stream config.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        assertEquals("Lounge", text(R.id.textview_radio_stream_title));
        StreamDescription lounge = ConfigSharedPreferenceManager.getStreamConfig(main).getStreams().get(1);
        assertTrue(TestSupport.runUntil(() -> service.isPlayerInitialized(lounge) && service.isPlayerPlaying()));
    }

    @Test
    public void aStreamThatCannotBeReachedShowsTheErrorAndThePlayButton() throws Exception {
        StreamDescription live = ConfigSharedPreferenceManager.getStreamConfig(main).getStreams().get(0);
        // ShadowMediaPlayer throws an IOException for the low-quality URL of stream 0, the one the
        // play button is expected to open here.
        ShadowMediaPlayer.addException(DataSource.toDataSource(live.getStream().getUrlLow()), new IOException("unreachable"));

        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        // The error arrives as a toast after the failed open, and the button goes back to play.
        assertTrue(TestSupport.runUntil(() -> main.getString(R.string.stream_error_unknown).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(main.getString(R.string.player_play), main.findViewById(R.id.imagebutton_radio_play).getContentDescription());
    }

    private String nowPlaying() {
        // Joined as artist, space, hyphen, space, title, the same form onAir builds.
        return text(R.id.textview_radio_artist) + " - " + text(R.id.textview_radio_song);
    }

    /**
     * "Artist - title" of the song that the backend's playlist of stream 1 has on air now, as the
     * stream meta data that the app polls answers it.
     */
    private String onAir() {
        // Reads the meta endpoint with the stored API key; the first entry of array 1 under
        // response.streammeta is the song on air.
        try (Reader reader = new InputStreamReader(new URL(TestSupport.backend().getUrl() + "stream/meta?apiKey="
                + ConfigSharedPreferenceManager.getApiKey(main)).openStream(), StandardCharsets.UTF_8)) {
            JsonObject song = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("response")
                    .getAsJsonObject("streammeta").getAsJsonArray("1").get(0).getAsJsonObject();
            return song.get("artist").getAsString() + " - " + song.get("title").getAsString();
        } catch (Exception e) {
            // Wrapped unchecked so onAir can be called inside the wait condition in openTheRadio
            // without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    private String text(int _id) {
        return ((TextView) main.findViewById(_id)).getText().toString();
    }

    /**
     * Robolectric records started services; the device hands the commands to the running service.
     */
    private void deliverServiceCommands() {
        // The first idle runs what the sent pending intents posted; the loop drains every recorded
        // start and passes only StreamPlayerService commands, with start id 0; the last idle runs
        // what those commands posted for the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Intent command; (command = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            if (command.getComponent() != null && command.getComponent().getClassName().equals(StreamPlayerService.class.getName())) {
                service.onStartCommand(command, 0, 0);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
