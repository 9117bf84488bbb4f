/*
 * Builds push SDK notification objects by hand and passes them to the OneSignalPushService the app
 * registered at start, which is read out of PushService by reflection. A message received with the
 * app in focus is checked through the toast and the drawer badge. An opened message is followed by
 * a pause-to-resume cycle of the main screen. The shown fragment and the next started activity
 * then show where the message led.
 */
package obtavik.com.crowdradiocore.controller.pushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyShoutsCombinedFragment;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.models.response.appstart.MenuItem;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages as the push SDK hands them to the app's push service, with the main screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ActivityController<MainActivity> controller;
    private OneSignalPushService push;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void startMain() throws Exception {
        // Runs a first start against the backend and opens the main screen with the player service
        // bound.
        controller = TestSupport.mainScreen();
        // the service the push SDK was given at the start
        Field service = PushService.class.getDeclaredField("service");
        service.setAccessible(true);
        push = (OneSignalPushService) service.get(PushService.getInstance());
    }

    @Test
    public void aMessageInFrontIsShownAndMarksItsMenuItem() throws Exception {
        OSNotification notification = notification("New answer", "{\"push_type\": \"influencer\"}");
        notification.isAppInFocus = true;

        push.notificationReceived(notification);
        // 100 ms of the app's clock lets the posted toast and badge update run.
        TestSupport.pass(100);

        assertEquals("New answer", ShadowToast.getTextOfLatestToast());
        assertTrue(menuItem("shoutsMenu").isBadgeActive());
    }

    @Test
    public void anOpenedMessageOfAShoutsCreatorLeadsToTheShoutInMyShouts() throws Exception {
        Fragment shown = open("{\"push_type\": \"creator\", \"vibeID\": \"41\"}");

        // If the check fails, its message names the fragment that was shown instead.
        assertTrue(String.valueOf(shown), shown instanceof ShoutsMyShoutsCombinedFragment);
        // The vibeID "41" must arrive as the shout id in the intent of the next activity the main
        // screen starts.
        assertEquals("41", shadowOf(controller.get()).getNextStartedActivity().getStringExtra(ShoutsIntegration.KEY_SHOUT_ID));
    }

    /**
     * The tab is asked for before the menu item's pager exists.
     */
    @Test
    public void anOpenedMessageOfTheStationLeadsToTheShoutInTheShoutsTab() throws Exception {
        Fragment shown = open("{\"push_type\": \"influencer\", \"vibeID\": \"41\"}");

        ViewPager pager = shown.getView().findViewById(R.id.pager_viewpager);
        assertEquals("Shouts", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("41", shadowOf(controller.get()).getNextStartedActivity().getStringExtra(ShoutsIntegration.KEY_SHOUT_ID));
    }

    /**
     * The message opened in the push SDK's notification, and the app coming to the front; the
     * fragment shown then.
     */
    private Fragment open(String _data) throws Exception {
        OSNotificationOpenResult opened = new OSNotificationOpenResult();
        opened.notification = notification("Your shout", _data);

        push.notificationOpened(opened);
        // The main screen goes to the back and comes to the front again, after the message was
        // opened.
        controller.pause().stop().restart().start().resume();
        // 1500 ms on the app's clock, with 300 ms of real time for network calls, for the menu
        // item's fragment and the shout screen to open.
        TestSupport.pass(1500);
        return TestSupport.shownFragment(controller.get());
    }

    private static OSNotification notification(String _title, String _data) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.title = _title;
        // The additional data is parsed from JSON; malformed JSON throws JSONException.
        notification.payload.additionalData = new JSONObject(_data);
        return notification;
    }

    private MenuItem menuItem(String _key) {
        ListView drawer = controller.get().findViewById(R.id.listview_drawer_menu);
        // Scans from position 0, unlike TestSupport.openMenuItem, and matches the key only, not
        // the title.
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof MenuItem && _key.equals(((MenuItem) item).getKey())) {
                return (MenuItem) item;
            }
        }
        throw new AssertionError("no menu item " + _key);
    }
}
