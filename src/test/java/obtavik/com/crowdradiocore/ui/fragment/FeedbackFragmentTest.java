/*
 * Checks the drawer's feedback form against the test backend. The first test sends a complete form
 * from the main screen, then reads the backend's stored feedback list and picks out the single
 * entry carrying this app's API key. The second hosts the fragment alone in a plain
 * FragmentActivity, with an API key the backend refuses, as the error toast shows, to see the
 * local validation errors and a refused send.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback form of the drawer menu and the backend that keeps what it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void sentFeedbackIsKeptByTheBackend() throws Exception {
        FeedbackFragment form = (FeedbackFragment) TestSupport.openMenuItem(TestSupport.mainScreen().get(), "feedbackNew");
        form.editTextName.setText("Anna");
        form.editTextEmail.setText("anna@example.org");
        form.editTextMessage.setText("More jazz, please");
        TestSupport.click(form.buttonSend);

        // The toast comes only after the backend answers, hence the wait; afterwards just the
        // message field is expected to be empty.
        assertTrue(TestSupport.runUntil(() -> app.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", form.editTextMessage.getText().toString());
        JsonObject feedback = null;
        // The backend may hold feedback from other tests, so entries are filtered by API key; the
        // inner assertNull fails if two entries share the key.
        for (JsonElement kept : TestSupport.backend().getData().getAsJsonArray("feedback")) {
            if (ConfigSharedPreferenceManager.getApiKey(app).equals(kept.getAsJsonObject().get("apiKey").getAsString())) {
                assertNull(feedback);
                feedback = kept.getAsJsonObject();
            }
        }
        // A NullPointerException here means no entry matched the key.
        assertEquals("Anna", feedback.get("name").getAsString());
        assertEquals("anna@example.org", feedback.get("email").getAsString());
        assertEquals("More jazz, please", feedback.get("message").getAsString());
    }

    @Test
    public void anIncompleteFormIsNotSentAndARefusedOneKeepsItsMessage() throws Exception {
        // Set before the fragment is created, so the send uses this key.
        ConfigSharedPreferenceManager.setApiKey(app, "not-issued");
        FeedbackFragment form = new FeedbackFragment();
        // An empty bundle, because the fragment is not opened through the menu here.
        form.setArguments(new Bundle());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();

        form.editTextEmail.setText("anna@");
        TestSupport.click(form.buttonSend);
        // With no message the message error is shown first, though the address is malformed too.
        assertEquals(app.getString(R.string.feedback_error_message), form.editTextMessage.getError().toString());
        form.editTextMessage.setText("Hello");
        TestSupport.click(form.buttonSend);
        // Once the message is filled the malformed address is reported; no request goes out, so
        // there is no toast and the button stays enabled.
        assertEquals(app.getString(R.string.feedback_error_email), form.editTextEmail.getError().toString());
        assertTrue(form.buttonSend.isEnabled());
        assertNull(ShadowToast.getLatestToast());

        // An empty address passes the check, so the form is sent and refused by the backend.
        form.editTextEmail.setText("");
        TestSupport.click(form.buttonSend);
        assertTrue(TestSupport.runUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.feedback_error_send), ShadowToast.getTextOfLatestToast());
        // After a refusal the typed message is kept and the button stays usable for another try.
        assertEquals("Hello", form.editTextMessage.getText().toString());
        assertTrue(form.buttonSend.isEnabled());
    }
}
