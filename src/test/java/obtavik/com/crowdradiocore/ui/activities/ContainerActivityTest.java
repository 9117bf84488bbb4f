package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.database.UgcObjectDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.models.response.ugc.UgcObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The container detail as the timeline opens it, with the player service of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StreamPlayerService service;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void startMainScreen() throws Exception {
        TestSupport.firstStart();
        service = TestSupport.playerService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anAudioClipPlaysInThePlayerServiceAndPauses() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(182000, 100));
        ContainerActivity detail = open(101);
        View button = detail.findViewById(R.id.container_detail_audio_play_pause);

        TestSupport.click(button);
        TestSupport.pass(3000);
        assertEquals(101, service.getContainerAudio().getId());
        assertTrue(service.isPlayerPlaying());
        assertEquals("0:02", ((TextView) detail.findViewById(R.id.container_detail_audio_elapsed)).getText().toString());

        TestSupport.click(button);
        TestSupport.pass(1000);
        assertTrue(service.isPlayerPaused());
        assertEquals("Play", button.getContentDescription());
    }

    @Test
    public void aVideoPausesTheRadioUntilItEnds() throws Exception {
        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        assertTrue(TestSupport.runUntil(() -> service.isPlayerPlaying()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 100));
        ContainerActivity detail = open(102);
        View overlay = detail.findViewById(R.id.partial_view_ugc_video_overlay);

        TestSupport.click(detail.findViewById(R.id.listview_container_play_pause));
        TestSupport.pass(1000);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(service.isPlayerPaused());

        TestSupport.pass(5000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(service.isPlayerPlaying());
    }

    @Test
    public void aPhotoOpensInFullScreenAndTakesOneVote() throws Exception {
        ContainerActivity detail = open(103);
        TestSupport.click(detail.findViewById(R.id.listview_container_teaser_image));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertTrue(image.getStringExtra(FullScreenImageActivity.IMAGE_URL).endsWith("/images/teaser-3103.png"));
        FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, image).setup().get();
        assertTrue(TestSupport.runUntil(() -> ((ImageView) fullScreen.findViewById(R.id.imageView)).getDrawable() != null));
        TestSupport.click(fullScreen.findViewById(R.id.include_player_bar_layout_close));
        assertTrue(fullScreen.isFinishing());

        LinearLayout voting = detail.findViewById(R.id.listview_container_voting_action_wrapper);
        LinearLayout result = detail.findViewById(R.id.listview_container_voting_result_wrapper);
        TestSupport.click(voting.getChildAt(1));
        assertTrue(TestSupport.runUntil(() -> result.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) result.getChildAt(1).findViewById(R.id.listview_container_voting_result_text))
                .getText().toString().matches("Main stage: \\d+ % \\(your vote\\)"));

        // the same voting seen from an older copy of the container: the backend refuses a second vote
        LinearLayout stale = open(103).findViewById(R.id.listview_container_voting_action_wrapper);
        TestSupport.click(stale.getChildAt(2));
        assertTrue(TestSupport.runUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.container_action_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(stale.getChildAt(2).isEnabled());
    }

    @Test
    public void theUgcListFollowsTheBackend() throws Exception {
        JsonArray objects = TestSupport.backend().getData().getAsJsonArray("ugcObjects");
        JsonArray before = objects.deepCopy();
        try {
            ContainerActivity detail = open(101);
            LinearLayout list = detail.findViewById(R.id.include_container_detail_ugc_objects);
            assertTrue(TestSupport.runUntil(() -> list.getChildCount() == 2));
            assertEquals(2, UgcObjectDataSource.getList(app, 1).size());

            // on the backend one object is deleted, one changed and one added
            objects.remove(0);
            JsonObject changed = objects.get(0).getAsJsonObject();
            changed.addProperty("text", "Sunset, edited");
            changed.addProperty("updated", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
            JsonObject added = before.get(0).getAsJsonObject().deepCopy();
            added.addProperty("id", 503);
            added.addProperty("sortflag", 3);
            added.addProperty("text", "Hello again");
            objects.add(added);
            TestSupport.pass(55000);
            assertTrue(TestSupport.runUntil(() -> text(list.getChildAt(0)).equals("Hello again")));

            assertEquals(2, list.getChildCount());
            assertEquals("Hello again", text(list.getChildAt(0)));
            assertEquals("Sunset, edited", text(list.getChildAt(1)));
            List<UgcObject> stored = UgcObjectDataSource.getList(app, 1);
            assertEquals(503, stored.get(0).getId());
            assertEquals(502, stored.get(1).getId());
            assertEquals(2, stored.size());
        } finally {
            while (objects.size() > 0) {
                objects.remove(0);
            }
            objects.addAll(before);
        }
    }

    private static String text(View _ugcView) {
        return ((TextView) _ugcView.findViewById(R.id.view_ugc_common_text)).getText().toString();
    }

    /**
     * The detail screen as the timeline opens it: the container as JSON.
     */
    private ContainerActivity open(int _id) throws Exception {
        JsonObject container = null;
        try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/backend/content.json"), StandardCharsets.UTF_8)) {
            for (JsonElement each : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("containers")) {
                if (each.getAsJsonObject().get("id").getAsInt() == _id) {
                    container = each.getAsJsonObject();
                }
            }
        }
        String json = new Gson().toJson(container).replace("{baseUrl}", TestSupport.backend().getUrl());
        Intent intent = new Intent(app, ContainerActivity.class).putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, json);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }
}
