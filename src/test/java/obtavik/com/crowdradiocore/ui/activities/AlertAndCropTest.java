package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;

import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's own alert screen, reached through the push prompt the shouts module asks for, and the
 * image crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertAndCropTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void thePushPromptAsksOnceThenPointsToTheSettingsOnce() throws Exception {
        MainActivity main = TestSupport.mainScreen().get();

        ShoutsIntegration.showPushAlert();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.click(question.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(PushServiceSharedPreferenceManager.isAlertShown(app));
        assertTrue(PushServiceSharedPreferenceManager.userDeaktivatedOptions(app));

        ShoutsIntegration.showPushAlert();
        Intent hint = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomAlertActivity.class.getName(), hint.getComponent().getClassName());
        CustomAlertActivity alert = Robolectric.buildActivity(CustomAlertActivity.class, hint).setup().get();
        assertEquals(app.getString(R.string.shouts_push_notifications_alert_description_settings),
                alert.textViewTitleSecond.getText().toString());
        TestSupport.click(alert.findViewById(R.id.button_accept));
        assertTrue(alert.isFinishing());

        ShoutsIntegration.showPushAlert();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCropScreenHandsTheCroppedPictureOver() throws Exception {
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, CropImageActivity.class).putExtra(CropImageActivity.KEY_URI, Uri.fromFile(picture).toString());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        assertTrue(TestSupport.runUntil(() -> crop.cropImageView.getDrawable() != null));
        ImageHelper.bitmap = null;

        TestSupport.click(crop.findViewById(R.id.button_ok));

        assertNotNull(ImageHelper.bitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
