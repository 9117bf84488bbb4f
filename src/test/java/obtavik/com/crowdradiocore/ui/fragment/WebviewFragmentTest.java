/*
 * Robolectric test of the drawer's "webview" item. It checks that the fragment loads the backend's
 * program page, and that Back goes back through the web view's history before it finishes the main
 * screen.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page of the drawer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theMenuItemsPageShowsAndBackGoesThroughItsLinksFirst() throws Exception {
        MainActivity main = TestSupport.mainScreen().get();
        WebviewFragment program = (WebviewFragment) TestSupport.openMenuItem(main, "webview");
        // The backend URL already ends in "/", so the page path is appended to it directly.
        String url = TestSupport.backend().getUrl() + "pages/program.html";
        assertEquals(url, shadowOf(program.webView).getLastLoadedUrl());

        // a link followed on the page
        shadowOf(program.webView).pushEntryToHistory(url);
        shadowOf(program.webView).pushEntryToHistory(TestSupport.backend().getUrl() + "pages/website.html");
        main.onBackPressed();
        assertEquals(1, shadowOf(program.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
