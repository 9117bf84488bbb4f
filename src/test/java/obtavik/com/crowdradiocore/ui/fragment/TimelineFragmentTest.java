/*
 * Robolectric test of the timeline list that the main screen's "feed" menu item opens. It waits
 * for rows, compares the stored containers with the rows shown, and likes the first row until the
 * stored like count rises. It then opens that row's container. Finally it hands the liked row's
 * view to the adapter for another position. Every wait goes through TestSupport.runUntil, and each
 * assertion checks its boolean result.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.database.ContainerDataSource;
import com.google.gson.Gson;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.ContainerActivity;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.custom.CACircleButton;
import obtavik.com.models.response.containerList.Container;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The timeline as the main screen's menu item "feed" opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theFeedListsTheStoredContainersFollowsTheirChangesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestSupport.mainScreen().get();
        TestSupport.openMenuItem(main, "feed");
        // The list fills asynchronously, so the test polls until the view exists and has at least
        // one child before reading it.
        assertTrue(TestSupport.runUntil(() -> main.findViewById(R.id.listview_timeline) != null
                && ((ListView) main.findViewById(R.id.listview_timeline)).getChildCount() > 0));
        ListView list = main.findViewById(R.id.listview_timeline);

        // all eight are stored, the one not permitted yet is not shown
        assertEquals(8, ContainerDataSource.getList(app).size());
        assertEquals(7, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("Morning show", ((TextView) first.findViewById(R.id.listview_container_title_text)).getText().toString());

        // a like moves the container on at the backend: the next poll updates the stored copy
        int likes = ContainerDataSource.getList(app).get(0).getUserLikeCount();
        TestSupport.click(first.findViewById(R.id.like_circlebutton));
        // Lets 60000 ms pass so that the next poll falls due before the wait below.
        TestSupport.pass(60000);
        assertTrue(TestSupport.runUntil(() -> ContainerDataSource.getList(app).get(0).getUserLikeCount() == likes + 1));

        // The container travels as a Gson JSON string under CONTENT_CONTAINER_ID_KEY. The test
        // parses it back to Container to check its id, 101.
        TestSupport.click(list.getChildAt(0));
        Intent next = TestSupport.nextScreen(main);
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, new Gson().fromJson(next.getStringExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY), Container.class).getId());

        // the liked row's view, handed on for another container, starts with its Like button enabled, not active
        CACircleButton like = list.getAdapter().getView(1, first, list).findViewById(R.id.like_circlebutton);
        assertTrue(like.isEnabled());
        // The color is read from the GradientDrawable behind the button's first child, a TextView.
        assertEquals(ContextCompat.getColor(app, R.color.content_circle_button),
                ((GradientDrawable) ((TextView) like.getChildAt(0)).getBackground()).getColor().getDefaultColor());
    }
}
