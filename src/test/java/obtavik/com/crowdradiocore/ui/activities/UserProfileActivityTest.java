/*
 * Drives the profile screen under Robolectric against the test backend that startBackend sets up
 * once per class. Each test first registers a fresh account through ApiHelperTest.register, then
 * builds UserProfileActivity and checks both the message in the screen's notification bar and what
 * UserSharedPreferenceManager stores. The picture test walks the pick-and-crop chain by hand: it
 * takes each started intent from the activity's shadow and feeds the result back with
 * receiveResult, because the started screens are not run on their own.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivityTest.field;
import static obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivityTest.message;
import static obtavik.com.crowdradiocore.Helper.ApiHelperTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.response.user.User;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The logged-in user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * The Robolectric application context, shared with register and the preference manager, so
     * what the screens store is read back here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class; each test then registers under its own names, so no test depends on
     * another's account.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theProfileSavesItsFieldsAndACroppedPicture() throws Exception {
        // The profile screen is built after register, and its saved fields are checked against the
        // user stored for this account.
        register(app, "emil", "emil@example.org", "secret7");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        field(profile, R.id.edittext_forename).setText("Emil");
        field(profile, R.id.edittext_birthday).setText("02.03.1990");
        TestSupport.click(profile.findViewById(R.id.button_save_user));
        // Saving goes through the backend, so the test waits for the saved message before it reads
        // the stored birthday.
        assertTrue(TestSupport.runUntil(() -> profile.getString(R.string.app_user_profile_saved).equals(message(profile))));
        assertEquals("02.03.1990", UserSharedPreferenceManager.getUser(app).getBirthday());

        // Tapping the avatar must start a content picker; getNextStartedActivity also removes that
        // intent, so the next call finds the crop screen.
        TestSupport.click(profile.findViewById(R.id.imageview_avatar));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40 by 30 PNG in the cache directory gives the crop screen an image it can decode
        // from a file URI.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file URI makes the profile start the crop screen, whose
        // intent is taken next.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The cropped image is not ready right after setup, so the test waits for it before
        // pressing OK.
        assertTrue(TestSupport.runUntil(() -> crop.cropImageView.getCroppedImage() != null));
        TestSupport.click(crop.findViewById(R.id.button_ok));
        assertTrue(crop.isFinishing());
        // Only the crop's result code is handed back, with a null data intent; the profile still
        // uploads the picture, as the next message shows.
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        assertTrue(TestSupport.runUntil(() -> profile.getString(R.string.app_user_profile_picture_saved).equals(message(profile))));
        // After the upload the stored picture URL must point at the backend's picture path.
        assertTrue(UserSharedPreferenceManager.getUser(app).getProfilPic().getImageUrl().contains("/user/picture/"));
    }

    /**
     * Logout and deletion each get their own account: fritz is only logged out, while gina is
     * deleted and then registered again.
     */
    @Test
    public void logoutForgetsTheUserAndDeleteRemovesTheAccount() throws Exception {
        register(app, "fritz", "fritz@example.org", "secret8");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TestSupport.click(profile.findViewById(R.id.textview_logout));
        // Logout finishes the screen at once, without a confirmation dialog.
        assertTrue(profile.isFinishing());
        assertNull(UserSharedPreferenceManager.getUser(app));

        register(app, "gina", "gina@example.org", "secret9");
        Activity deleting = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TestSupport.click(deleting.findViewById(R.id.textview_delete_profile));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion goes ahead only from the dialog's positive button and ends after the backend
        // answers, hence the wait.
        assertTrue(TestSupport.runUntil(deleting::isFinishing));
        assertNull(UserSharedPreferenceManager.getUser(app));
        // the name is free again
        assertTrue(register(app, "gina", "gina@example.org", "secret9") instanceof User);
    }
}
