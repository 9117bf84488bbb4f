package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Traffic;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Weather;

import de.fenranex.obtavik.shoutsprojekt.ShoutsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tab bar of the drawer menu's "navibar" item: the traffic and weather pages and the shouts.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerFragmentTest {

    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    /**
     * The app goes to the background, as a device's app does before a push opens it again; the
     * pager then no longer counts as on screen.
     */
    @Test
    public void eachTabShowsItsPageAndAPageLoadsWhenItIsFirstShown() throws Exception {
        main = TestSupport.mainScreen();
        PagerFragment pager = (PagerFragment) TestSupport.openMenuItem(main.get(), "navibar");

        assertEquals(3, pager.tabLayout.getTabCount());
        assertEquals("Weather", pager.tabLayout.getTabAt(1).getText().toString());
        WebviewFragment traffic = (WebviewFragment) page(pager, 0);
        assertTrue(traffic instanceof Bayern3Traffic);
        assertEquals(TestSupport.backend().getUrl() + "pages/traffic.html", shadowOf(traffic.webView).getLastLoadedUrl());
        WebviewFragment weather = (WebviewFragment) page(pager, 1);
        assertTrue(weather instanceof Bayern3Weather);
        assertNull(shadowOf(weather.webView).getLastLoadedUrl());

        pager.tabLayout.getTabAt(1).select();
        TestSupport.pass(500);

        assertEquals(TestSupport.backend().getUrl() + "pages/weather.html", shadowOf(weather.webView).getLastLoadedUrl());
    }

    /**
     * A push of a shout's creator opens the shouts tab: the tab is asked for before the menu
     * item's pager exists.
     */
    @Test
    public void aShoutCreatorsPushOpensTheShoutsTab() throws Exception {
        MainActivity.openedByPush = true;
        MainActivity.pushType = "influencer";
        main = TestSupport.mainScreen();

        assertTrue(TestSupport.runUntil(() -> TestSupport.shownFragment(main.get()) instanceof PagerFragment));
        PagerFragment pager = (PagerFragment) TestSupport.shownFragment(main.get());
        TestSupport.pass(500);
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertTrue(page(pager, 2) instanceof ShoutsFragment);
    }

    private static Fragment page(PagerFragment _pager, int _position) {
        return _pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + _pager.viewPager.getId() + ":" + _position);
    }
}
