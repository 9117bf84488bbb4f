/*
 * Tests the main screen that TestSupport.mainScreen opens after a first start: the drawer list
 * built from the stored navigation, what its items do, the cross-promotion footer, the branding
 * colour, results for fragments and leaving the push service. The backend is started once per
 * class and shared by every test. Tests that change its data or the stored branding put the old
 * value back in a finally block, so later tests see the originals.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.crowdradiocore.ui.fragment.RadioFragment;
import obtavik.com.crowdradiocore.ui.fragment.TimelineFragment;
import obtavik.com.models.response.appstart.AppBranding;
import obtavik.com.models.response.appstart.MenuItem;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen after a first start: its drawer menu from the stored navigation and what the
 * menu's items do.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void startMain() throws Exception {
        main = TestSupport.mainScreen().get();
    }

    @Test
    public void theDrawerHoldsTheActiveItemsInOrderWithTheShoutsItemsAndOpensTheFirst() throws Exception {
        List<String> titles = new ArrayList<>();
        // Starts at position 1, skipping the first row, and keeps only MenuItem rows, so other row
        // kinds are left out of the titles.
        for (int i = 1; i < main.listviewDrawer.getCount(); i++) {
            Object item = main.listviewDrawer.getItemAtPosition(i);
            if (item instanceof MenuItem) {
                titles.add(((MenuItem) item).getTitle());
            }
        }
        assertEquals(Arrays.asList("Radio", "Timeline", "Shouts", "My shouts", "My replies", "My votes",
                "Community guidelines", "Alarm clock", "Traffic & weather", "Program", "Website", "Feedback",
                "Share the app", "Settings"), titles);
        assertTrue(TestSupport.shownFragment(main) instanceof RadioFragment);
        // The toolbar colour expected from the branding stored by the first start.
        assertEquals(0xFF1565C0, ((ColorDrawable) main.toolbar.getBackground()).getColor());

        // The cross-promotion list arrives from the backend and is added under the menu.
        assertTrue(TestSupport.runUntil(() -> main.listviewDrawer.getFooterViewsCount() == 1));
        assertTrue(footerText(main.listviewDrawer).contains("Radio Lounge"));
    }

    @Test
    public void itemsSwitchTheFragmentOpenTheLinkOutsideOrShareTheApp() throws Exception {
        TestSupport.openMenuItem(main, "Timeline");
        assertTrue(TestSupport.shownFragment(main) instanceof TimelineFragment);

        TestSupport.openMenuItem(main, "Website");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(TestSupport.backend().getUrl() + "pages/website.html", link.getDataString());
        // Opening a link outside leaves the shown fragment as it was.
        assertTrue(TestSupport.shownFragment(main) instanceof TimelineFragment);

        // with an app installed that sends text
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        // Registers an app that handles ACTION_SEND with text/plain, so the share item has a
        // target to offer.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        TestSupport.openMenuItem(main, "Share the app");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("CrowdRadio", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent under EXTRA_INTENT, which carries the share text.
        assertEquals("Watch CrowdRadio: https://play.google.com/store/apps/details?id=com.crowdtv.XXLTuberDay",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(TestSupport.shownFragment(main) instanceof TimelineFragment);
    }

    @Test
    public void anEmptyCrossPromotionListAddsNothingUnderTheMenu() throws Exception {
        // The backend's data object is changed in place and the old apps element kept, so the
        // finally block can put it back for the tests that follow.
        JsonObject lists = TestSupport.backend().getData().getAsJsonObject("crosspromotion");
        JsonElement apps = lists.get("apps");
        lists.add("apps", new JsonArray());
        try {
            MainActivity reopened = TestSupport.openMainScreen().get();
            // An absence cannot be polled for, so a fixed 2000 ms wait is used before checking
            // that no footer was added.
            TestSupport.pass(2000);
            assertEquals(0, reopened.listviewDrawer.getFooterViewsCount());
        } finally {
            lists.add("apps", apps);
        }
    }

    @Test
    public void withoutAStoredNavigationTheMainScreenOpensWithAnEmptyMenuAndCanBeLeft() {
        // With the stored navigation cleared, the reopened screen must show a drawer with zero
        // items.
        NavigationSharedPreferenceManager.setNavigation(main, null);
        ActivityController<MainActivity> reopened = TestSupport.openMainScreen();

        assertEquals(0, reopened.get().listviewDrawer.getCount());
        // Called as an Observer with a null Observable and a message, followed by a full lifecycle
        // round trip; the test passes if nothing throws.
        reopened.get().update(null, "influencer");  // a push message in front
        reopened.pause().stop().restart().resume();
    }

    @Test
    public void aBrandingWithAnEmptyColourOrNoneStillOpensTheMainScreen() {
        AppBranding stored = ConfigSharedPreferenceManager.getBranding(main);
        try {
            ConfigSharedPreferenceManager.setBranding(main,
                    new Gson().fromJson("{\"primaryColor\": \"#1E88E5\", \"secondaryColor\": \"\"}", AppBranding.class));
            // ColorMapper.setup follows every branding change, including the restore, so screens
            // opened afterwards use colours set up from the branding just stored.
            ColorMapper.setup();
            // The primary colour #1E88E5 comes back with full alpha as 0xFF1E88E5, and an empty
            // secondary colour does not stop the screen from opening.
            assertEquals(0xFF1E88E5, ((ColorDrawable) TestSupport.openMainScreen().get().toolbar.getBackground()).getColor());

            ConfigSharedPreferenceManager.setBranding(main, null);
            ColorMapper.setup();
            // With no branding at all the screen must still open without throwing.
            TestSupport.openMainScreen();
        } finally {
            ConfigSharedPreferenceManager.setBranding(main, stored);
            ColorMapper.setup();
        }
    }

    @Test
    public void aResultOfAFragmentsOwnRequestReachesItWithItsRequestCode() {
        Intent selection = new Intent(main, StreamSelectionActivity.class);
        // The request comes from the fragment but the result is delivered to the activity, which
        // must pass it on with the fragment's request code.
        TestSupport.shownFragment(main).startActivityForResult(selection, StreamSelectionActivity.ACTIVITY_RESULT_KEY);
        shadowOf(main).receiveResult(selection, Activity.RESULT_OK,
                new Intent().putExtra(StreamSelectionActivity.ACTIVITY_RESULT_PLAYER_POSITION, 1));

        // Stream position 1 in the result must show the stream titled Lounge.
        assertEquals("Lounge", ((TextView) main.findViewById(R.id.textview_radio_stream_title)).getText().toString());
    }

    @Test
    public void aClosedMainScreenNoLongerObservesThePushService() throws Exception {
        // Reads PushService's private field through reflection to count its observers before the
        // screen opens.
        Field service = PushService.class.getDeclaredField("service");
        service.setAccessible(true);
        Observable push = (Observable) service.get(PushService.getInstance());
        int observers = push.countObservers();

        TestSupport.openMainScreen().pause().stop().destroy();
        // After a full open and destroy the count is back where it was, so the closed screen
        // removed itself as an observer.
        assertEquals(observers, push.countObservers());
    }

    private static String footerText(ListView _list) {
        // Returns an empty string when the footer view is absent, so the caller's contains check
        // fails instead of throwing.
        TextView name = _list.getRootView().findViewById(R.id.partial_view_srf3_crosspromotion_app_name);
        return name == null ? "" : name.getText().toString();
    }
}
