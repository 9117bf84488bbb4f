/*
 * Builds DisclaimerActivity and AnnouncementActivity directly under Robolectric, with the
 * disclaimer placed in the config preferences or the alert passed as an intent extra. It clicks
 * their buttons and checks which screen starts next and which alert ids
 * AppStartSharedPreferenceManager keeps.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.response.appstart.AppAlert;
import obtavik.com.models.response.appstart.Disclaimer;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The disclaimer and the app alert that the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written in one test are not
     * seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptingTheDisclaimerOpensTheMainScreen() {
        // Stored before the screen is built, since the disclaimer screen reads it from the config
        // preferences when it is set up.
        ConfigSharedPreferenceManager.setDisclaimer(app, new Gson().fromJson(
                "{\"version\": \"2\", \"title\": \"Terms\", \"text\": \"<b>Read</b> me\"}", Disclaimer.class));
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();

        // The text is HTML: the <b> tag is rendered rather than shown, so only "Read me" remains
        // as plain text.
        assertEquals("Read me", disclaimer.textViewDescription.getText().toString());
        TestSupport.click(disclaimer.buttonAccept);

        assertEquals(MainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAcceptedAlertIsKeptAndADeclinedOneIsNot() {
        AnnouncementActivity accepted = announcement("{\"id\": 3, \"level\": \"info\", \"declineButtonTitle\": \"Later\"}");
        TestSupport.click(accepted.buttonAccept);
        assertEquals(MainActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
        // Ids are kept as strings, so accepting alert 3 stores "3".
        assertEquals(Collections.singletonList("3"), AppStartSharedPreferenceManager.getAcceptedIds(app));

        AnnouncementActivity declined = announcement("{\"id\": 4, \"level\": \"info\", \"declineButtonTitle\": \"Later\"}");
        TestSupport.click(declined.textViewButtonCancel);
        assertEquals(MainActivity.class.getName(), shadowOf(declined).getNextStartedActivity().getComponent().getClassName());
        // Declining alert 4 leaves the list as it was, with the single entry "3".
        assertEquals(Collections.singletonList("3"), AppStartSharedPreferenceManager.getAcceptedIds(app));
    }

    @Test
    public void aBlockingAlertClosesTheApp() {
        // A blocking level with no decline title; accepting it still may not open the app.
        AnnouncementActivity blocking = announcement("{\"id\": 5, \"level\": \"blocking\"}");
        TestSupport.click(blocking.buttonAccept);

        assertNull(shadowOf(blocking).getNextStartedActivity());
        assertTrue(blocking.isFinishing());
        assertEquals(blocking.getString(R.string.app_start_error_not_allowed), ShadowToast.getTextOfLatestToast());
        // Null rather than an empty list, because no alert id was ever stored for this
        // application.
        assertNull(AppStartSharedPreferenceManager.getAcceptedIds(app));
    }

    /**
     * Builds and sets up an announcement screen for the alert JSON, which Gson parses into an
     * AppAlert that goes into the intent as a Serializable extra under KEY_APP_ALERT.
     */
    private AnnouncementActivity announcement(String _alert) {
        Intent intent = new Intent(app, AnnouncementActivity.class)
                .putExtra(AnnouncementActivity.KEY_APP_ALERT, new Gson().fromJson(_alert, AppAlert.class));
        return Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
    }
}
