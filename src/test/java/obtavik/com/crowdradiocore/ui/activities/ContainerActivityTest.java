/*
 * Opens ContainerActivity with containers read from the test resource backend/content.json, with
 * {baseUrl} replaced by the running backend's url. A first start and the main screen first bind
 * the player service. The tests click views as a user would and wait through TestSupport for the
 * backend's answers and the player's state. The UGC test edits the backend's ugcObjects array in
 * place and restores it in a finally block, so later tests see the original data.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.database.UgcObjectDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.custom.CAMediaControls;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcType;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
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
        main = TestSupport.mainScreen().get();
        // The same service the main screen's radio play button drives, read through MainActivity's
        // static getter.
        service = MainActivity.getmService();
    }

    @Test
    public void aVideoPausesTheRadioUntilItEnds() throws Exception {
        TestSupport.click(main.findViewById(R.id.imagebutton_radio_play));
        assertTrue(TestSupport.runUntil(() -> service.isPlayerPlaying()));
        // From now on every url plays as a 5000 ms video that takes 100 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 100));
        ContainerActivity detail = open(102);
        View overlay = detail.findViewById(R.id.partial_view_ugc_video_overlay);

        // Starting the video must hide its overlay and pause the radio.
        TestSupport.click(detail.findViewById(R.id.listview_container_play_pause));
        TestSupport.pass(1000);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(service.isPlayerPaused());

        // back from full screen at 4.5 s, the video ends half a second later and the radio goes on
        detail.onActivityResult(ContainerActivity.RETURN_FROM_CUSTOM_VIDEO_FULLSCREEN, Activity.RESULT_OK,
                new Intent().putExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 4500L));
        // 4500 ms plus this 1000 ms passes the 5000 ms end, so the overlay is back and the radio
        // plays again.
        TestSupport.pass(1000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(service.isPlayerPlaying());
    }

    @Test
    public void aPhotoOpensInFullScreenTakesOneVoteAndIsShared() throws Exception {
        ContainerActivity detail = open(103);
        // The teaser click starts FullScreenImageActivity with the image url; the screen is built
        // here from the recorded intent.
        TestSupport.click(detail.findViewById(R.id.listview_container_teaser_image));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertTrue(image.getStringExtra(FullScreenImageActivity.IMAGE_URL).endsWith("/images/teaser-3103.png"));
        FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, image).setup().get();
        assertTrue(TestSupport.runUntil(() -> ((ImageView) fullScreen.findViewById(R.id.imageView)).getDrawable() != null));
        TestSupport.click(fullScreen.findViewById(R.id.include_player_bar_layout_close));
        assertTrue(fullScreen.isFinishing());

        LinearLayout voting = detail.findViewById(R.id.listview_container_voting_action_wrapper);
        LinearLayout result = detail.findViewById(R.id.listview_container_voting_result_wrapper);
        // Child 1 of the voting row is one answer. Its result is child 1 of the result wrapper,
        // and the pattern requires the title, a whole percentage and the own-vote mark.
        TestSupport.click(voting.getChildAt(1));
        assertTrue(TestSupport.runUntil(() -> result.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) result.getChildAt(1).findViewById(R.id.listview_container_voting_result_text))
                .getText().toString().matches("Main stage: \\d+ % \\(your vote\\)"));

        LinearLayout share = detail.findViewById(R.id.share_circlebutton);
        TestSupport.click(share);
        // The share opens a chooser whose inner intent carries the container's text.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(app.getString(R.string.container_share_chooser), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Festival pictures", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // the share count the backend answers
        assertTrue(TestSupport.runUntil(() -> ((TextView) share.getChildAt(1)).getText().toString().equals("1")));

        // the same voting seen from an older copy of the container: the backend refuses a second vote
        LinearLayout stale = open(103).findViewById(R.id.listview_container_voting_action_wrapper);
        // A second detail screen of container 103 still offers the voting, so this click sends
        // another vote.
        TestSupport.click(stale.getChildAt(2));
        // The button is enabled again once the answer to the refused vote has come back; by then
        // the failure toast has been shown.
        assertTrue(TestSupport.runUntil(() -> stale.getChildAt(2).isEnabled()));
        assertEquals(app.getString(R.string.container_action_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFeedbackButtonsOpenTheUgcScreenOfTheirType() throws Exception {
        ContainerActivity detail = open(101);

        TestSupport.click(detail.findViewById(R.id.linearlayout_ugc_text));
        Intent text = shadowOf(detail).getNextStartedActivity();
        assertEquals(UgcCreateTextActivity.class.getName(), text.getComponent().getClassName());
        // The text feedback passes UGC task id 1 and type id 2 as int extras; 0 is the default
        // when an extra is missing.
        assertEquals(1, text.getIntExtra("UGC_CREATE_TASK_ID", 0));
        assertEquals(2, text.getIntExtra("UGC_CREATE_TYPE_ID", 0));

        TestSupport.click(detail.findViewById(R.id.linearlayout_ugc_audio));
        Intent audio = shadowOf(detail).getNextStartedActivity();
        assertEquals(UgcCreateMaeQuestionActivity.class.getName(), audio.getComponent().getClassName());
        // The audio feedback opens the question screen and passes the type as a serializable enum.
        assertEquals(UgcType.UgcTypes.audio, audio.getSerializableExtra("UGC_CREATE_TYPE_ENUM"));
    }

    @Test
    public void theUgcListFollowsTheBackendWhileNoUgcVideoPlays() throws Exception {
        JsonArray objects = TestSupport.backend().getData().getAsJsonArray("ugcObjects");
        // A deep copy of the backend's array, kept to put the original objects back in finally.
        JsonArray before = objects.deepCopy();
        try {
            // the brand's text (501) and photo (502), and a video
            JsonObject video = ugc(504, 0, "Video");
            video.add("type", JsonParser.parseString("{id: 4, name: 'video'}"));
            video.add("mediaFile", JsonParser.parseString("{id: 7004, url: 'http://127.0.0.1:9/v.mp4'}"));
            // Deep copies of the first two original objects, so later edits to the array leave
            // before untouched.
            replace(objects, before.get(0).deepCopy(), before.get(1).deepCopy(), video);
            ContainerActivity detail = open(101);
            LinearLayout list = detail.findViewById(R.id.include_container_detail_ugc_objects);
            assertTrue(TestSupport.runUntil(() -> list.getChildCount() == 3));
            // Clicking the overlay starts the video; while it plays, the list is expected to stay
            // as it is.
            TestSupport.click(list.getChildAt(2).findViewById(R.id.partial_view_ugc_video_overlay));

            // on the backend one object is deleted, one changed and one added
            JsonObject changed = objects.get(1).getAsJsonObject();
            changed.addProperty("text", "Sunset, edited");
            // The changed object's updated time is two seconds past the current wall clock,
            // formatted in the default time zone.
            changed.addProperty("updated", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
            // The arguments are read before replace clears the array, so objects.get(2) is still
            // the video. The result is the edited photo, the video and a new 503, with 501 gone.
            replace(objects, changed, objects.get(2), ugc(503, 3, "Hello again"));
            // 70 s of the app's clock with 14 s of real time for the network; the first row still
            // reads "Sunset" because the video plays.
            TestSupport.pass(70000);
            assertEquals("Sunset", text(list.getChildAt(0)));

            VideoView videoView = list.getChildAt(2).findViewById(R.id.partial_view_ugc_video_video);
            // Calls the completion listener registered on the video view, as the video's end
            // would.
            shadowOf(videoView).getOnCompletionListener().onCompletion(null);
            TestSupport.pass(45000);
            // After the video has ended and 45 s more have passed, the list shows the backend's
            // changes: 503 first, the edited photo second, three rows in all.
            assertTrue(TestSupport.runUntil(() -> text(list.getChildAt(0)).equals("Hello again")));
            assertEquals(3, list.getChildCount());
            assertEquals("Sunset, edited", text(list.getChildAt(1)));
            // The local database holds the same three objects for task 1, in the order 503, 502,
            // 504.
            List<UgcObject> stored = UgcObjectDataSource.getList(app, 1);
            assertEquals(Arrays.asList(503, 502, 504), Arrays.asList(stored.get(0).getId(), stored.get(1).getId(), stored.get(2).getId()));
        } finally {
            // Puts the original objects back; the copied array is added element by element.
            replace(objects, before);
        }
    }

    @Test
    public void theMediaControlsStopFollowingTheirVideoOnceRemoved() throws Exception {
        int[] polls = {0};
        // A video view that counts each request for its position, which is how the controls'
        // polling is observed.
        VideoView video = new VideoView(main) {
            @Override
            public int getCurrentPosition() {
                return polls[0]++;
            }
        };
        CAMediaControls controls = new CAMediaControls(main, null);
        FrameLayout screen = main.findViewById(android.R.id.content);
        screen.addView(controls);
        controls.setVideo(video);
        TestSupport.pass(200);
        // Within 200 ms the controls have asked for the position at least once and are visible.
        assertTrue(polls[0] > 0 && controls.isVisible());

        screen.removeView(controls);
        int removedAt = polls[0];
        TestSupport.pass(200);
        // After the removal the count stays the same, so the controls stopped polling.
        assertEquals(removedAt, polls[0]);
    }

    private static JsonObject ugc(int _id, int _sortflag, String _text) {
        // A text object of UGC task 1 with the given id, sortflag and text, written in the lenient
        // JSON syntax Gson's parser accepts.
        return JsonParser.parseString("{id: " + _id + ", sortflag: " + _sortflag + ", text: '" + _text
                + "', type: {id: 2, name: 'text'}, ugcTask: {id: 1}}").getAsJsonObject();
    }

    private static void replace(JsonArray _array, JsonElement... _elements) {
        // Empties the array in place, so references to it, such as the backend's data, keep
        // pointing at the new contents.
        while (_array.size() > 0) {
            _array.remove(0);
        }
        for (JsonElement element : _elements) {
            // A JsonArray argument is added element by element; any other element is added as it
            // is.
            if (element.isJsonArray()) {
                _array.addAll(element.getAsJsonArray());
            } else {
                _array.add(element);
            }
        }
    }

    private static String text(View _ugcView) {
        return ((TextView) _ugcView.findViewById(R.id.view_ugc_common_text)).getText().toString();
    }

    /**
     * The detail screen as the timeline opens it: the container as JSON.
     */
    private ContainerActivity open(int _id) throws Exception {
        // Stays null when no container has the id, and Gson then writes "null". When several
        // containers match, the last one wins.
        JsonObject container = null;
        try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/backend/content.json"), StandardCharsets.UTF_8)) {
            for (JsonElement each : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("containers")) {
                if (each.getAsJsonObject().get("id").getAsInt() == _id) {
                    container = each.getAsJsonObject();
                }
            }
        }
        // The resource writes {baseUrl} where urls point at the backend; the running backend's url
        // takes its place.
        String json = new Gson().toJson(container).replace("{baseUrl}", TestSupport.backend().getUrl());
        Intent intent = new Intent(app, ContainerActivity.class).putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, json);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }
}
