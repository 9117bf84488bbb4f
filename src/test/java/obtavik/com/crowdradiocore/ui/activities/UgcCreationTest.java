/*
 * Runs the UGC creation flow under Robolectric: each test opens ContainerActivity for a container
 * whose UGC task lists audio, text, photo and video, taps into the creation screens, writes the
 * bytes a camera or recorder would produce, and sends through UgcCreateTextActivity. The helpers
 * chain the screens: tap clicks a view and returns the Intent it started, and open checks that
 * Intent's target and builds that screen. listed resumes the container and reads the sent object
 * from TestSupport.backend().getData(). The container controller lives across a test so that tap
 * can pause it and listed can resume it.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.example.database.UgcObjectDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import obtavik.com.crowdradiocore.Helper.GpsHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.custom.CACircleButton;
import obtavik.com.models.request.UgcObjectUploadRequest;
import obtavik.com.models.response.appstart.AppConfig;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.user.User;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * UGC creation from a container's detail: each kind of UGC made, reviewed and uploaded, until the
 * container lists it from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCreationTest {

    /** A container as the timeline hands it on, with a UGC task that takes every kind. */
    private static final String CONTAINER = "{\"id\": 101, \"type\": \"topic\", \"title\": \"Morning show\", \"ugcTask\": {\"id\": 1, "
            + "\"types\": [{\"id\": 1, \"name\": \"audio\"}, {\"id\": 2, \"name\": \"text\"}, {\"id\": 3, \"name\": \"photo\"}, {\"id\": 4, \"name\": \"video\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main screen from TestSupport.mainScreen(); tests use its menu and its timeline list.
     */
    private MainActivity main;
    /**
     * The player service held by MainActivity, read once the main screen is up.
     */
    private StreamPlayerService radio;
    /**
     * Kept as a controller rather than an activity, so that its lifecycle can be paused and
     * resumed between screens.
     */
    private ActivityController<ContainerActivity> container;
    /**
     * Saved as the logged-in user; its username is the sender that listed expects the backend to
     * hold.
     */
    private final User user = new User();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    /**
     * Runs before each test: builds the main screen, saves the user, grants the permissions the
     * screens ask for, and opens the container.
     */
    @Before
    public void openContainer() throws Exception {
        user.setId("u9");
        user.setUsername("carla");
        main = TestSupport.mainScreen().get();
        radio = MainActivity.getmService();
        UserSharedPreferenceManager.saveUser(app, user);
        // As on a device, the public media folders lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the folders it found for the process; each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is opened by reflection and read on the
        // class, with null as the instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted up front so that the screens go on without asking;
        // deniedPermissionsCloseTheScreensThatNeedThem denies some of them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The container goes in as its raw JSON string under CONTENT_CONTAINER_ID_KEY.
        container = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, CONTAINER)).setup();
        // Waits until the container's UGC list has drawn its first view, so that each test starts
        // from a loaded container.
        TestSupport.runUntil(() -> container.get().ugcObjectsRootView.getChildCount() > 0);
    }

    @Test
    public void aTextNeedsItsTextAndALoggedInUserBeforeItIsSent() throws Exception {
        // Opens the feed from the main screen so that the timeline list used at the end of the
        // test is shown.
        TestSupport.openMenuItem(main, "feed");
        // With no saved user, sending must ask for a login first.
        UserSharedPreferenceManager.deleteUser(app);
        UgcCreateTextActivity text = open(UgcCreateTextActivity.class, tap(container.get(), R.id.linearlayout_ugc_text));
        text.titleEditText.setText("Hello");
        // With only a title, the text field gets an error and no screen starts.
        TestSupport.click(text.sendButton);
        assertNotNull(text.textEditText.getError());
        assertNull(shadowOf(text).getNextStartedActivity());

        text.textEditText.setText("Greetings from the beach");
        TestSupport.click(text.sendButton);
        // The login screen is started for a result; the send goes on only after that result
        // returns.
        ShadowActivity.IntentForResult login = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(UserRegistrationLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is saved before RESULT_OK is delivered, as a login would leave it.
        UserSharedPreferenceManager.saveUser(app, user);
        shadowOf(text).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.runUntil(text::isFinishing));

        // The backend keeps the body text under "text".
        assertEquals("Greetings from the beach", listed("Hello", "text").get("text").getAsString());

        // the upload changed the container: the timeline's next poll shows the count the detail lists
        String count = String.valueOf(UgcObjectDataSource.getList(app, 1).size());
        TestSupport.pass(60000);
        assertTrue(TestSupport.runUntil(() -> {
            // The first timeline row's feedback button holds the count as its child at index 1.
            CACircleButton feedback = ((ListView) main.findViewById(R.id.listview_timeline)).getChildAt(0).findViewById(R.id.feedback_circlebutton);
            return count.equals(((TextView) feedback.getChildAt(1)).getText().toString());
        }));
    }

    @Test
    public void aPhotoFromTheCameraIsSentAndListed() throws Exception {
        // The photo screen opens with a dialog: its negative button leads to the camera and its
        // positive button to the gallery pick.
        UgcCreatePhotoActivity photo = open(UgcCreatePhotoActivity.class, tap(container.get(), R.id.linearlayout_ugc_image));
        // Installed before the camera is chosen, so that the capture intent resolves when it is
        // fired.
        installApp(MediaStore.ACTION_IMAGE_CAPTURE);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent camera = shadowOf(photo).getNextStartedActivity();
        // Writes a 40 by 30 JPEG to the Uri that the screen gave the camera in EXTRA_OUTPUT, as a
        // camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        // The preview may not be set at once, so the test waits for a drawable.
        assertTrue(TestSupport.runUntil(() -> photo.ugcImageView.getDrawable() != null));

        send(tap(photo, R.id.activity_ugc_create_photo_use), "Beach");

        JsonObject media = listed("Beach", "photo").getAsJsonObject("mediaFile");
        // The sizes match the 40 by 30 bitmap written above, so the resolution sent is that of the
        // file.
        assertEquals(40, media.get("resolutionX").getAsInt());
        assertEquals(30, media.get("resolutionY").getAsInt());
    }

    @Test
    public void aPhotoThatCannotBeLoadedGoesOnOnceWithTheChosenFile() throws Exception {
        // Never created, so this file cannot be loaded.
        File lost = new File(app.getCacheDir(), "lost.jpg");
        Intent photoScreen = tap(container.get(), R.id.linearlayout_ugc_image);
        UgcCreatePhotoActivity camera = open(UgcCreatePhotoActivity.class, photoScreen);
        installApp(MediaStore.ACTION_IMAGE_CAPTURE);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // The camera's result names the missing file through its data Uri.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lost)));
        // The screen still goes on exactly once: one next screen, and nothing after it.
        assertNotNull(TestSupport.nextScreen(camera));
        assertNull(shadowOf(camera).getNextStartedActivity());

        // from the gallery too, the chosen file is the one named
        UgcCreatePhotoActivity gallery = open(UgcCreatePhotoActivity.class, photoScreen);
        // Reuses the same photo-screen intent; the positive button picks from the gallery.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lost)));
        // The upload request passed on under UGC_FINISH_MEDIA carries the very file the gallery
        // named, even though that file does not exist.
        UgcObjectUploadRequest sent = (UgcObjectUploadRequest) TestSupport.nextScreen(gallery).getSerializableExtra("UGC_FINISH_MEDIA");
        assertEquals(lost, sent.getMediaFile());
    }

    @Test
    public void theLastLocationIsFoundWithTheApplicationsContext() {
        // Coarse location is granted in addition to the fine location from setUp.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Passing the application rather than an activity must be enough to get the fix, and its
        // latitude must match exactly.
        assertEquals(52.5, GpsHelper.getLastLocation(app).getLatitude(), 0);
    }

    @Test
    public void anAudioIsRecordedReviewedAndSent() throws Exception {
        // Audio goes through the interview question first; not_an_interview leads to the plain
        // recorder.
        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_audio));
        UgcCreateAudioRecordActivity recorder = open(UgcCreateAudioRecordActivity.class, tap(question, R.id.activity_ugc_mae_question_not_an_interview));
        // Starts recording and lets 2000 pass; the same button then stops it and opens the review.
        TestSupport.click(recorder.startStopButton);
        TestSupport.pass(2000);
        Intent review = tap(recorder, R.id.activity_ugc_record_start_stop);
        // The review intent names the file path, and record writes 8 bytes there.
        record(review);

        send(tap(open(UgcCreateAudioReviewActivity.class, review), R.id.activity_ugc_create_audio_review_use_button), "My voice");

        JsonObject media = listed("My voice", "audio").getAsJsonObject("mediaFile");
        // 8 is the byte count that record wrote.
        assertEquals(8, media.get("filesize").getAsInt());
        // Not an interview, so no consent recording is attached.
        assertFalse(media.has("disclaimerPath"));
    }

    @Test
    public void anInterviewedVideoIsSentWithTheRecordedConsent() throws Exception {
        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_video));
        UgcCreateMaeRecordingActivity interview = open(UgcCreateMaeRecordingActivity.class, tap(question, R.id.activity_ugc_mae_question_yes_is_an_interview));
        // The interview recorded here is the consent that later travels as disclaimerPath.
        Intent review = recordInterview(interview, true);
        // Installed before the video screen opens, because that screen starts the camera at once:
        // its next started activity is read right after open.
        installApp(MediaStore.ACTION_VIDEO_CAPTURE);
        UgcCreateVideoActivity video = open(UgcCreateVideoActivity.class, tap(open(UgcCreateMaeReviewActivity.class, review), R.id.activity_ugc_mae_review_use_button));
        Intent camera = shadowOf(video).getNextStartedActivity();
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // 12 bytes, which the backend then reports as filesize.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        shadowOf(video).receiveResult(camera, Activity.RESULT_OK, null);

        send(tap(video, R.id.activity_ugc_create_video_use), "Interview");

        JsonObject media = listed("Interview", "video").getAsJsonObject("mediaFile");
        assertEquals(12, media.get("filesize").getAsInt());
        assertTrue(media.has("disclaimerPath"));
    }

    @Test
    public void theInterviewReviewRecordsAgainOrDropsItAndTheRadioPlaysAgain() throws Exception {
        // Starts the first configured stream so the test can see the creation screens stop it and
        // start it again.
        radio.createPlayer(ConfigSharedPreferenceManager.getStreamConfig(app).getStreams().get(0));
        assertTrue(TestSupport.runUntil(radio::isPlayerPlaying));
        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_audio));
        // Opening the question screen has already stopped the radio.
        assertFalse(radio.isPlayerPlaying());
        Intent review = recordInterview(open(UgcCreateMaeRecordingActivity.class, tap(question, R.id.activity_ugc_mae_question_yes_is_an_interview)), true);

        // Again: the recording starts after the countdown, without the prepare screen's button.
        Intent again = tap(open(UgcCreateMaeReviewActivity.class, review), R.id.activity_ugc_mae_review_repeat_button);
        // false because a repeat starts by itself after the countdown, without the start button.
        UgcCreateMaeReviewActivity secondReview = open(UgcCreateMaeReviewActivity.class, recordInterview(open(UgcCreateMaeRecordingActivity.class, again), false));

        TestSupport.click(secondReview.findViewById(R.id.activity_ugc_mae_review_close));
        // Confirms dropping the recording; the review closes and the radio plays again.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(secondReview.isFinishing());
        assertTrue(radio.isPlayerPlaying());
    }

    @Test
    public void anInterviewLeftDuringTheCountdownIsNotRecorded() throws Exception {
        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_audio));
        UgcCreateMaeRecordingActivity interview = open(UgcCreateMaeRecordingActivity.class, tap(question, R.id.activity_ugc_mae_question_yes_is_an_interview));
        // Starts the countdown, then leaves the screen before the countdown ends.
        interview.findViewById(R.id.activity_ugc_mae_prepare_record_start_recording_button).performClick();
        interview.onBackPressed();
        // 4500 is the wait after which recordInterview finds the recording started.
        TestSupport.pass(4500);
        assertFalse(interview.isRecording);
    }

    @Test
    public void withoutTheInterviewQuestionTheRecordingStartsAtOnce() throws Exception {
        // The brand's config as the backend sends it, without the interview question.
        ConfigSharedPreferenceManager.setAppConfig(app, new Gson().fromJson("{\"MAE\": false}", AppConfig.class));

        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_video));

        // The question screen forwards straight to the video screen and closes itself.
        assertTrue(question.isFinishing());
        assertEquals(UgcCreateVideoActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsCloseTheScreensThatNeedThem() throws Exception {
        // Location stays granted; only the camera, audio and storage permissions are denied.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent photoScreen = tap(container.get(), R.id.linearlayout_ugc_image);
        UgcCreatePhotoActivity camera = open(UgcCreatePhotoActivity.class, photoScreen);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Denying the camera's request, code 5000, closes the photo screen.
        answerPermissions(camera, 5000, PackageManager.PERMISSION_DENIED);
        assertTrue(camera.isFinishing());

        UgcCreatePhotoActivity gallery = open(UgcCreatePhotoActivity.class, photoScreen);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The gallery's request, code 5200, is granted, so the gallery pick starts.
        answerPermissions(gallery, 5200, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(gallery).getNextStartedActivity().getAction());

        UgcCreateMaeQuestionActivity question = open(UgcCreateMaeQuestionActivity.class, tap(container.get(), R.id.linearlayout_ugc_audio));
        UgcCreateAudioRecordActivity recorder = open(UgcCreateAudioRecordActivity.class, tap(question, R.id.activity_ugc_mae_question_not_an_interview));
        TestSupport.click(recorder.startStopButton);
        // The recorder's request, code 5300, is denied, so the recorder closes without recording.
        answerPermissions(recorder, 5300, PackageManager.PERMISSION_DENIED);
        assertTrue(recorder.isFinishing());
        assertFalse(recorder.isRecording);
    }

    @Test
    public void aRefusedUploadKeepsTheScreenToSendAgain() throws Exception {
        // A key that the backend does not accept, so the upload is refused.
        ConfigSharedPreferenceManager.setApiKey(app, "unknown");
        UgcCreateTextActivity text = open(UgcCreateTextActivity.class, tap(container.get(), R.id.linearlayout_ugc_text));
        text.textEditText.setText("Lost words");
        TestSupport.click(text.sendButton);

        // The send button is off while sending and comes back on after the failure.
        assertTrue(TestSupport.runUntil(() -> text.sendButton.isEnabled()));
        assertEquals(text.getString(R.string.general_could_not_send_request), ShadowToast.getTextOfLatestToast());
        // The screen stays open so that the text can be sent again.
        assertFalse(text.isFinishing());
    }

    // -------------------------------------------------------------------------------------------

    /** Installs an app that answers the action, e.g. a camera. */
    private void installApp(String _action) {
        // Registered for an Intent with only the action, so a query for that action finds this
        // activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(_action), info);
    }

    /** MediaRecorder writes no file here: the test writes what a recorder would have. */
    private static void record(Intent _review) throws Exception {
        // The path comes from the review intent's UGC_AUDIO_FILE_PATH extra; the 8 bytes written
        // are what the size checks expect.
        try (OutputStream out = new FileOutputStream(_review.getStringExtra(UgcCreateFunctionsParentActivity.UGC_AUDIO_FILE_PATH))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
    }

    /** Clicks the view and returns the screen it opens; the screen below pauses. */
    private Intent tap(Activity _activity, int _id) throws InterruptedException {
        TestSupport.click(_activity.findViewById(_id));
        Intent next = TestSupport.nextScreen(_activity);
        // Only the container is paused, so that listed can later resume it, which makes its UGC
        // list poll again.
        if (_activity == container.get()) {
            container.pause();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Fails unless the intent targets the expected screen, then builds that screen through
     * setup().
     */
    private static <T extends Activity> T open(Class<T> _screen, Intent _intent) {
        assertEquals(_screen.getName(), _intent.getComponent().getClassName());
        return Robolectric.buildActivity(_screen, _intent).setup().get();
    }

    /** Enters the title and sends; the screen closes once the backend has it. */
    private void send(Intent _textScreen, String _title) throws InterruptedException {
        UgcCreateTextActivity text = open(UgcCreateTextActivity.class, _textScreen);
        text.titleEditText.setText(_title);
        TestSupport.click(text.sendButton);
        assertTrue(TestSupport.runUntil(text::isFinishing));
    }

    /** Starts the interview (by its button unless it is a repeat), lets it run and stops it. */
    private Intent recordInterview(UgcCreateMaeRecordingActivity _interview, boolean _startButton) throws Exception {
        // A repeat from the review starts by itself after its countdown, so the button is clicked
        // only on the first recording.
        if (_startButton) {
            TestSupport.click(_interview.findViewById(R.id.activity_ugc_mae_prepare_record_start_recording_button));
        }
        // 4500 covers the countdown, so recording must have begun by then.
        TestSupport.pass(4500);
        assertTrue(_interview.isRecording);
        // The same start/stop button stops the recording and opens the review.
        Intent review = tap(_interview, R.id.activity_ugc_record_start_stop);
        record(review);
        return review;
    }

    private static void answerPermissions(Activity _screen, int _requestCode, int _answer) {
        // The screen's last permission request, which must carry the expected request code.
        ShadowActivity.PermissionsRequest request = shadowOf(_screen).getLastRequestedPermission();
        assertEquals(_requestCode, request.requestCode);
        // One answer per requested permission, all of them the same.
        int[] answers = new int[request.requestedPermissions.length];
        Arrays.fill(answers, _answer);
        // Delivered by calling the callback directly, because nothing else in the test answers the
        // request.
        _screen.onRequestPermissionsResult(_requestCode, request.requestedPermissions, answers);
    }

    /**
     * Back in the container, its UGC list polls the backend and shows the new object, which is
     * returned as the backend keeps it.
     */
    private JsonObject listed(String _title, String _type) throws Exception {
        // Resuming makes the container poll its UGC list again.
        container.resume();
        // Waits until the container shows one view per object in the local list and one of those
        // objects has the title.
        assertTrue(TestSupport.runUntil(() -> {
            List<UgcObject> list = UgcObjectDataSource.getList(app, 1);
            return container.get().ugcObjectsRootView.getChildCount() == list.size()
                    && list.stream().anyMatch(object -> _title.equals(object.getTitle()));
        }));
        JsonObject sent = null;
        // Scans the objects the backend holds; when several share the title, the last one is kept.
        for (JsonElement object : TestSupport.backend().getData().getAsJsonArray("ugcObjects")) {
            if (_title.equals(object.getAsJsonObject().get("title").getAsString())) {
                sent = object.getAsJsonObject();
            }
        }
        assertEquals(_type, sent.getAsJsonObject("type").get("name").getAsString());
        // The sender must be the user saved in setUp.
        assertEquals("carla", sent.get("username").getAsString());
        return sent;
    }
}
