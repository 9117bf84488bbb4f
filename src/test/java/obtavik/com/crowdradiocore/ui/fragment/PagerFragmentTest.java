/*
 * Opens the drawer's navibar item and checks the pager's three tabs. Each page fragment is found
 * by the tag FragmentPagerAdapter gives it, made of android:switcher, the pager's view id and the
 * position. The traffic page loads its URL as soon as it is created, while the weather page,
 * though created beside it, loads only once its tab is selected.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Traffic;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Weather;

import de.fenranex.obtavik.shoutsprojekt.ShoutsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab bar of the drawer menu's "navibar" item: the traffic and weather pages and the shouts
 * (a push that opens the shouts tab: PushTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PagerFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void eachTabShowsItsPageAndAPageLoadsWhenItIsFirstShown() throws Exception {
        PagerFragment pager = (PagerFragment) TestSupport.openMenuItem(TestSupport.mainScreen().get(), "navibar");

        // Tab 1 is titled Weather and page 0 is the traffic page.
        assertEquals(3, pager.tabLayout.getTabCount());
        assertEquals("Weather", pager.tabLayout.getTabAt(1).getText().toString());
        WebviewFragment traffic = (WebviewFragment) page(pager, 0);
        assertTrue(traffic instanceof Bayern3Traffic);
        assertEquals(TestSupport.backend().getUrl() + "pages/traffic.html", shadowOf(traffic.webView).getLastLoadedUrl());
        WebviewFragment weather = (WebviewFragment) page(pager, 1);
        assertTrue(weather instanceof Bayern3Weather);
        // Page 1 already exists next to the shown page but has loaded nothing yet.
        assertNull(shadowOf(weather.webView).getLastLoadedUrl());

        pager.tabLayout.getTabAt(1).select();
        // TestSupport.pass(500) lets the tab switch settle before the URL is read.
        TestSupport.pass(500);

        assertEquals(TestSupport.backend().getUrl() + "pages/weather.html", shadowOf(weather.webView).getLastLoadedUrl());
        // The third tab holds the shouts.
        assertTrue(page(pager, 2) instanceof ShoutsFragment);
    }

    private static Fragment page(PagerFragment _pager, int _position) {
        // Null when the pager has not created the page at that position.
        return _pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + _pager.viewPager.getId() + ":" + _position);
    }
}
