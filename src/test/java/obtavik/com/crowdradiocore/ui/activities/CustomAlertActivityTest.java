/*
 * Tests the push-notification prompt that ShoutsIntegration.showPushAlert raises, across three
 * calls whose state lives in PushServiceSharedPreferenceManager. The first call shows an
 * AlertDialog, and declining it records that the alert was shown and the options turned off. The
 * second call starts CustomAlertActivity from the main screen with the settings hint, and the
 * third starts nothing.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's own alert screen, reached through the push prompt the shouts module asks for (the
 * image crop screen: UserProfileActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAlertActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void thePushPromptAsksOnceThenPointsToTheSettingsOnce() throws Exception {
        // The main screen is needed because the second prompt is started as an activity from it.
        MainActivity main = TestSupport.mainScreen().get();

        ShoutsIntegration.showPushAlert();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Declining with the negative button is what makes the next call show the settings hint.
        TestSupport.click(question.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(PushServiceSharedPreferenceManager.isAlertShown(app));
        assertTrue(PushServiceSharedPreferenceManager.userDeaktivatedOptions(app));

        ShoutsIntegration.showPushAlert();
        // This time no dialog is shown; the hint comes as a started activity.
        Intent hint = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomAlertActivity.class.getName(), hint.getComponent().getClassName());
        CustomAlertActivity alert = Robolectric.buildActivity(CustomAlertActivity.class, hint).setup().get();
        assertEquals(app.getString(R.string.shouts_push_notifications_alert_description_settings),
                alert.textViewTitleSecond.getText().toString());
        // Accepting closes the hint screen.
        TestSupport.click(alert.findViewById(R.id.button_accept));
        assertTrue(alert.isFinishing());

        ShoutsIntegration.showPushAlert();
        // After the hint has been shown once, a third call starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
