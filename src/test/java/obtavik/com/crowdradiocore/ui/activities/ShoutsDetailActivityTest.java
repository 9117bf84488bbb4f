/*
 * Tests ShoutsDetailActivity, opened with a shout id extra as the shouts module would open it. The
 * main test logs in through ShoutsTest and answers a shout with a photo. That photo comes from a
 * registered camera app and goes through the crop screen. The test then votes on the answer and
 * reads it back from the backend over HTTP to check text, score and a square image. A second test
 * checks that an unknown shout shows the backend's error as a toast.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.fenranex.obtavik.shoutsprojekt.CropImageActivity;
import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.ShoutsTest;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.response.user.User;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A shout with its answers, as the shouts module opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoutsDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void anAnswerWithASquarePhotoAndAVoteReachTheBackend() throws Exception {
        // The logged-in user's id is used in the backend query and their username in the check of
        // the stored answer.
        User user = ShoutsTest.login(app);
        ShoutsDetailActivity detail = open("39");
        TextView title = detail.findViewById(R.id.shouts_detail_answers_title);
        // Waits for the shout's answers to load before anything is sent.
        assertTrue(TestSupport.runUntil(() -> title.getText().toString().equals("0 answers")));

        // the camera app takes a photo twice as wide as high, the crop screen keeps its square
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // A resolvable capture app and mounted storage come first; the long click below must then
        // return true and start the capture.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(detail.findViewById(R.id.shouts_detail_camera).performLongClick());
        Intent cameraIntent = shadowOf(detail).getNextStartedActivity();
        // Plays the camera app's part: a 200 by 100 JPEG is written to the Uri the capture intent
        // named as its output.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is returned, since the photo already sits at the output Uri.
        shadowOf(detail).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(detail).getNextStartedActivity();
        // The detail screen starts the crop screen next with the taken photo.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        TestSupport.click(crop.findViewById(R.id.button_ok));
        // The crop screen's own result code is passed back to the detail screen.
        shadowOf(detail).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shouts_detail_photo_preview).getVisibility());

        ((TextView) detail.findViewById(R.id.shouts_detail_answer_text)).setText("Seen from the bridge");
        TestSupport.click(detail.findViewById(R.id.shouts_detail_send));
        // The title moves from "0 answers" to the singular "1 answer" once the answer is stored.
        assertTrue(TestSupport.runUntil(() -> title.getText().toString().equals("1 answer")));
        TestSupport.click(detail.findViewById(R.id.shouts_answer_vote));
        TextView score = detail.findViewById(R.id.shouts_answer_score);
        // After the vote the shown score view is detached as the list is rebuilt, so the view is
        // looked up again by id further down.
        assertTrue(TestSupport.runUntil(() -> !score.isAttachedToWindow()));

        // Fetches the shout from the backend by shout id, user id and brand key and takes its
        // first answer.
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(new URL(TestSupport.backend().getUrl()
                + "shouts/shout?shoutId=shouts-1&id=39&userId=" + user.getId() + "&brandKey=" + BrandHelper.getBrandKey())
                .openStream())).getAsJsonObject().getAsJsonObject("shout").getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(user.getUsername(), answer.get("username").getAsString());
        assertEquals("Seen from the bridge", answer.get("text").getAsString());
        assertEquals(1, answer.get("score").getAsInt());
        BufferedImage square = ImageIO.read(new URL(answer.get("imageUrl").getAsString()));
        // The 200 by 100 photo must come back square after cropping.
        assertEquals(square.getWidth(), square.getHeight());
        assertEquals("1 vote", ((TextView) detail.findViewById(R.id.shouts_answer_score)).getText().toString());
        assertFalse(detail.findViewById(R.id.shouts_answer_vote).isEnabled());
        // Sending the answer hides the photo preview again.
        assertEquals(View.GONE, detail.findViewById(R.id.shouts_detail_photo_preview).getVisibility());
    }

    @Test
    public void anUnknownShoutShowsTheBackendsError() throws Exception {
        open("999");

        // The backend's error text is shown after a fixed prefix in a toast.
        assertTrue(TestSupport.runUntil(() -> "That did not work: no such shout".equals(ShadowToast.getTextOfLatestToast())));
    }

    private ShoutsDetailActivity open(String _shoutId) {
        // The shout id is passed as a string extra under the shouts module's key.
        return Robolectric.buildActivity(ShoutsDetailActivity.class, new Intent(app, ShoutsDetailActivity.class)
                .putExtra(ShoutsIntegration.KEY_SHOUT_ID, _shoutId)).setup().get();
    }
}
