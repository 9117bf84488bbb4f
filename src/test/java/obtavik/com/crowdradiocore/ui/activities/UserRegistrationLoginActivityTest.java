/*
 * Runs the sign-up and sign-in flows across several screens. start takes the intent the previous
 * screen started, checks its target class and builds that screen; field and message are the
 * helpers the other registration tests reuse. The registration test climbs from the settings'
 * profile row through the entry, selection, registration and additional screens, then passes each
 * screen's result code back down with receiveResult until MainActivity opens the profile. The
 * login test checks that a wrong password leaves no stored user, and the Facebook test cancels the
 * external screen and expects a warning while the selection stays open.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static obtavik.com.crowdradiocore.Helper.ApiHelperTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.custom.CAEditText;
import obtavik.com.crowdradiocore.ui.custom.CANotification;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Registration and login from the entry screen that the settings' profile row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegistrationLoginActivityTest {

    /**
     * The Robolectric application context, where register, logoutUser and the preference manager
     * keep the user.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void aRegistrationFromTheSettingsProfileRowEndsInTheProfile() throws Exception {
        // The controller is kept so main can be paused while the flow runs and restarted
        // afterwards to check the refreshed row.
        ActivityController<MainActivity> controller = TestSupport.mainScreen();
        MainActivity main = controller.get();
        TestSupport.openMenuItem(main, "settings");
        TestSupport.click(main.findViewById(R.id.settings_row_profile));
        // Main is paused and stopped as it would be behind the entry screen; the restart at the
        // end brings it back.
        controller.pause().stop();
        // peek leaves the intent queued for start to consume; this copy is the request main later
        // receives the entry's result for.
        Intent entryIntent = shadowOf(main).peekNextStartedActivity();
        Activity entry = start(main, UserRegistrationLoginActivity.class);

        TestSupport.click(entry.findViewById(R.id.button_register));
        Intent selectionIntent = shadowOf(entry).peekNextStartedActivity();
        Activity selection = start(entry, UserRegistrationSelectionActivity.class);
        TestSupport.click(selection.findViewById(R.id.button_register_email));
        Intent registrationIntent = shadowOf(selection).peekNextStartedActivity();
        Activity registration = start(selection, UserRegistrationActivity.class);
        field(registration, R.id.edittext_username).setText("anna");
        field(registration, R.id.edittext_email).setText("anna@example.org");
        field(registration, R.id.edittext_password).setText("secret1");
        TestSupport.click(registration.findViewById(R.id.button_next));
        // nextScreen yields the additional step's intent, and the screen is built from it by hand
        // below.
        Intent additionalIntent = TestSupport.nextScreen(registration);

        Activity additional = Robolectric.buildActivity(UserRegistrationAdditionalActivity.class, additionalIntent).setup().get();
        field(additional, R.id.edittext_forename).setText("Anna");
        TestSupport.click(additional.findViewById(R.id.button_register));
        // Registering goes through the backend, so the test waits for the screen to finish before
        // checking RESULT_OK and the stored forename.
        assertTrue(TestSupport.runUntil(additional::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(additional).getResultCode());
        assertEquals("Anna", UserSharedPreferenceManager.getUser(app).getForename());

        // each screen hands the success back to the one that opened it
        shadowOf(registration).receiveResult(additionalIntent, Activity.RESULT_OK, null);
        // Each receiveResult pairs the intent the parent started with the child's own result code,
        // so a screen that did not end with RESULT_OK breaks the chain here.
        shadowOf(selection).receiveResult(registrationIntent, shadowOf(registration).getResultCode(), null);
        shadowOf(entry).receiveResult(selectionIntent, shadowOf(selection).getResultCode(), null);
        // The entry screen must finish as soon as the selection reports its result.
        assertTrue(entry.isFinishing());
        shadowOf(main).receiveResult(entryIntent, shadowOf(entry).getResultCode(), null);
        // After the entry's result main must open the profile, which shows the new user's address.
        Activity profile = start(main, UserProfileActivity.class);
        assertEquals("anna@example.org", ((TextView) profile.findViewById(R.id.textview_header_email)).getText().toString());
        // back on the settings the profile row shows the user
        controller.restart().resume();
        // The row shows the user name, not the address or the forename.
        assertEquals("anna", ((TextView) main.findViewById(R.id.settings_textview_profile)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        // bert is registered and then logged out, so no user is stored before the login attempts.
        register(app, "bert", "bert@example.org", "secret2");
        ApiHelper.logoutUser(app);
        Activity entry = Robolectric.buildActivity(UserRegistrationLoginActivity.class).setup().get();
        TestSupport.click(entry.findViewById(R.id.button_login));
        Activity login = start(entry, UserLoginActivity.class);

        field(login, R.id.edittext_login).setText("bert@example.org");
        field(login, R.id.edittext_password).setText("secret3");
        TestSupport.click(login.findViewById(R.id.button_login));
        // The failed login is answered by the backend, so the test first waits for any message,
        // then checks it is the failure text.
        assertTrue(TestSupport.runUntil(() -> message(login) != null));
        assertEquals(login.getString(R.string.app_user_error_login_failed), message(login));
        assertNull(UserSharedPreferenceManager.getUser(app));

        field(login, R.id.edittext_password).setText("secret2");
        TestSupport.click(login.findViewById(R.id.button_login));
        // With the right password the login screen finishes with RESULT_OK and stores the user.
        assertTrue(TestSupport.runUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("bert", UserSharedPreferenceManager.getUser(app).getUsername());
    }

    @Test
    public void aFacebookSignInThatCannotReachFacebookEndsInAWarning() throws Exception {
        Activity selection = Robolectric.buildActivity(UserRegistrationSelectionActivity.class).setup().get();
        TestSupport.click(selection.findViewById(R.id.linearlayout_facebook));
        Intent facebook = shadowOf(selection).getNextStartedActivity();
        // Only the started component's class name is checked; the Facebook screen itself is never
        // built.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // Facebook's screen comes back without a login
        shadowOf(selection).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // The canceled result must show the could-not-send warning at once, keep the selection
        // open and store no user.
        assertEquals(selection.getString(R.string.general_could_not_send_request), message(selection));
        assertFalse(selection.isFinishing());
        assertNull(UserSharedPreferenceManager.getUser(app));
    }

    /**
     * Casts without a check, so the id must belong to a CAEditText or a ClassCastException
     * follows; an id not in the layout gives null.
     */
    static CAEditText field(Activity _activity, int _id) {
        return (CAEditText) _activity.findViewById(_id);
    }

    /**
     * The message the screen's notification bar shows, or null while it is hidden.
     */
    static String message(Activity _activity) {
        // The bar's first child is taken as its text view, and the text is read only while the bar
        // is visible.
        CANotification notification = _activity.findViewById(R.id.linearlayout_notification_outer);
        return notification.getVisibility() == View.VISIBLE ? ((TextView) notification.getChildAt(0)).getText().toString() : null;
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call consumes one start.
     * No started screen fails with a NullPointerException, a different target fails the assertion.
     */
    private static <T extends Activity> T start(Activity _from, Class<T> _class) {
        Intent intent = shadowOf(_from).getNextStartedActivity();
        assertEquals(_class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(_class, intent).setup().get();
    }
}
