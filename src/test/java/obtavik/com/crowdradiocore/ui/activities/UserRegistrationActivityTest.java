/*
 * Checks the first registration screen, where fill types user name, e-mail and password and
 * presses next, and marked reads whether a field was flagged. Local checks must block an empty
 * name, the address carl@example and the password 12345 without starting any screen. A name and
 * address the backend already holds come back as two refusal lines and flag only those fields. The
 * second test follows the round trip to UserRegistrationAdditionalActivity and back, expecting the
 * data entered there in the KEY_USER extra of the next start.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static obtavik.com.crowdradiocore.Helper.ApiHelperTest.register;
import static obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivityTest.field;
import static obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewCompat;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first registration step: its validation, the backend's refusals, and the way back from the
 * second step.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegistrationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void invalidFieldsAreMarkedAndATakenNameAndAddressMarkTheirFields() throws Exception {
        // carl is registered first so that the second fill meets a taken name and a taken address.
        register(app, "carl", "carl@example.org", "secret4");
        Activity registration = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();

        // All three inputs are rejected locally, so the message shows at once, with no wait, and
        // no next screen is started.
        fill(registration, "", "carl@example", "12345");
        assertEquals(registration.getString(R.string.app_user_error_mandatory_fields), message(registration));
        assertTrue(marked(registration, R.id.edittext_username) && marked(registration, R.id.edittext_email)
                && marked(registration, R.id.edittext_password));
        assertNull(shadowOf(registration).peekNextStartedActivity());

        // The address differs from the registered one only in case and must still be reported as
        // taken.
        fill(registration, "carl", "CARL@example.org", "secret5");
        // Both refusals are joined by a newline into one notification text, the name line first.
        String taken = registration.getString(R.string.app_user_error_username_taken) + "\n"
                + registration.getString(R.string.app_user_error_email_taken);
        // The refusal comes from the backend, so the test waits for the combined message.
        assertTrue(TestSupport.runUntil(() -> taken.equals(message(registration))));
        assertTrue(marked(registration, R.id.edittext_username) && marked(registration, R.id.edittext_email));
        // The password is now accepted, so its field must lose the mark it got from the first
        // fill.
        assertFalse(marked(registration, R.id.edittext_password));
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }

    @Test
    public void backFromTheSecondStepKeepsWhatWasEnteredThere() throws Exception {
        Activity registration = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        fill(registration, "dora", "dora@example.org", "secret6");
        Intent additionalIntent = TestSupport.nextScreen(registration);
        Activity additional = Robolectric.buildActivity(UserRegistrationAdditionalActivity.class, additionalIntent).setup().get();
        field(additional, R.id.edittext_forename).setText("Dora");
        // Back on the second step sets its result code and data, which are forwarded by hand to
        // the first step.
        additional.onBackPressed();
        shadowOf(registration).receiveResult(additionalIntent, shadowOf(additional).getResultCode(), shadowOf(additional).getResultIntent());

        // Pressing next again must start the second step with the forename typed there before
        // going back, found in the JSON of KEY_USER.
        TestSupport.click(registration.findViewById(R.id.button_next));
        assertTrue(TestSupport.nextScreen(registration).getStringExtra("KEY_USER").contains("\"forename\":\"Dora\""));
    }

    /**
     * Sets all three fields, even to empty text, before pressing next, so each call replaces every
     * value left by the one before.
     */
    private static void fill(Activity _registration, String _username, String _email, String _password) {
        field(_registration, R.id.edittext_username).setText(_username);
        field(_registration, R.id.edittext_email).setText(_email);
        field(_registration, R.id.edittext_password).setText(_password);
        TestSupport.click(_registration.findViewById(R.id.button_next));
    }

    /**
     * A field counts as marked when its first child has a background tint list; an untinted child
     * gives null and so false.
     */
    private static boolean marked(Activity _activity, int _id) {
        return ViewCompat.getBackgroundTintList(field(_activity, _id).getChildAt(0)) != null;
    }
}
