/*
 * Robolectric test of the settings fragment opened from the main screen's drawer menu. It switches
 * push on and then off, checking the OneSignal subscription setting and the flags the push
 * preference manager keeps after each click. It then clicks the disclaimer and imprint rows and
 * checks the screen each one starts. TestSupport.backend() runs once for the class, before the
 * test builds the main screen.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.onesignal.OneSignal;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.SettingsDisclaimerActivity;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen of the drawer menu: its push switch and the texts it opens (the tracking
 * switch: TrackingTest; the login of its profile row: UserRegistrationLoginActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The context that the push preference manager's flags are read from in the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void thePushSwitchSubscribesAndTheRowsOpenTheTexts() throws Exception {
        MainActivity main = TestSupport.mainScreen().get();
        SettingsFragment settings = (SettingsFragment) TestSupport.openMenuItem(main, "settings");

        // the first start left push off until the user agrees
        assertFalse(settings.switchPush.isChecked());
        // The first click turns push on. OneSignal must then report the user's subscription as on,
        // and the alert must be recorded as shown.
        TestSupport.click(settings.switchPush);
        assertTrue(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting());
        assertTrue(PushServiceSharedPreferenceManager.isAlertShown(app));
        // The second click turns push off again. The manager must then record the deactivation,
        // and that flag is separate from the alert flag checked above.
        TestSupport.click(settings.switchPush);
        assertFalse(OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting());
        assertTrue(PushServiceSharedPreferenceManager.userDeaktivatedOptions(app));

        // Each row click starts a SettingsDisclaimerActivity. assertText runs right after each
        // click, so the intent it reads belongs to that row.
        TestSupport.click(settings.rowDisclaimer);
        assertText(main, "Terms of use", "By using this app you accept our terms of use and our privacy policy.");
        TestSupport.click(settings.rowImprint);
        assertText(main, app.getString(R.string.settings_imprint), "Radio GmbH, Example Street 1, 12345 Example City");
    }

    /**
     * Builds the screen from the intent main started and checks its toolbar title and its content
     * text. The text is trimmed, so surrounding whitespace in the resource does not matter. It
     * then requires the home button to finish the screen.
     */
    private static void assertText(MainActivity _main, String _title, String _text) {
        Intent intent = shadowOf(_main).getNextStartedActivity();
        SettingsDisclaimerActivity screen = Robolectric.buildActivity(SettingsDisclaimerActivity.class, intent).setup().get();
        assertEquals(_title, String.valueOf(((Toolbar) screen.findViewById(R.id.obtavik_toolbar)).getTitle()));
        assertEquals(_text, ((TextView) screen.findViewById(R.id.textView_content)).getText().toString().trim());
        // Clicking android.R.id.home through the shadow calls the screen's menu handling, which
        // must answer by finishing the activity.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
