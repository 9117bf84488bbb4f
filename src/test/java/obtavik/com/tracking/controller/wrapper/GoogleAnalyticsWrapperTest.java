/*
 * Robolectric test of GoogleAnalyticsWrapper. It builds a wrapper with tracking id UA-1 and the
 * app's GA config resource, sends view and user events, and reads back the hits the wrapper logs.
 * Keys and values found in the config are renamed, so Views becomes cd and detailview becomes
 * Detail View. A value the config lacks, such as newScreen, is sent unchanged.
 */
package obtavik.com.tracking.controller.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import obtavik.com.crowdradiocore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The hits sent to Google Analytics: the app's keys are named through the plist, a key the plist
 * lacks goes as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsWrapperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keysAreMappedThroughThePlistAndExcludedOrKeylessHitsAreNotSent() {
        GoogleAnalyticsWrapper ga = new GoogleAnalyticsWrapper(app, "UA-1", R.raw.obtavik_google_analytics_config_main,
                "Radio", "3.12.0");

        // The numeric keys 1, 3 and 4 become the custom dimensions cd1, cd3 and cd4. The value
        // multimediaFeed is renamed, while editorial is kept as it is.
        ga.trackViewEventWithValues(values("Views", "detailview", "1", "101", "3", "multimediaFeed", "4", "editorial"));
        ga.trackViewEventWithValues(values("Views", "newScreen"));
        // The event hit carries cd=newScreen, the screen from the previous view event, and key 2
        // becomes cd2.
        ga.trackUserEventWithValues(values("Category", "livestream", "Action", "start", "Label", "Radio One", "2", "x"));
        // Not sent: its EXCLUDE value names this wrapper, so the expected list has no feedback
        // hit.
        ga.trackUserEventWithValues(values("Category", "feedback", "EXCLUDE", "GoogleAnalyticsWrapper"));
        // A wrapper with an empty tracking id sends no hit either.
        new GoogleAnalyticsWrapper(app, "", R.raw.obtavik_google_analytics_config_main, "Radio", "3.12.0")
                .trackUserEventWithValues(values("Category", "feedback"));

        // The fields every hit starts with: tracking id, app name and version, aip=1 and
        // adid=true.
        String tracker = "tid=UA-1, an=Radio, av=3.12.0, aip=1, adid=true, ";
        assertEquals(Arrays.asList(
                "{" + tracker + "cd=Detail View, t=screenview, cd1=101, cd3=Multimedia Feed, cd4=editorial}",
                "{" + tracker + "cd=newScreen, t=screenview}",
                "{" + tracker + "cd=newScreen, t=event, ec=Livestream, ea=Start, el=Radio One, cd2=x}"), hits());
    }

    private static HashMap<String, String> values(String... _pairs) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < _pairs.length; i += 2) {
            values.put(_pairs[i], _pairs[i + 1]);
        }
        return values;
    }

    /**
     * Keeps each logged message from its first '{' onward, dropping whatever comes before the map.
     * A message with no '{' would make substring throw.
     */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GA-stand-in")) {
            hits.add(item.msg.substring(item.msg.indexOf('{')));
        }
        return hits;
    }
}
