/*
 * Opens the main screen, counts the screen hits logged under one log tag, and switches tracking
 * off through the settings switch.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Google Analytics screen hits of the main screen, one per account key of the backend's config
 * (three of its four keys are set), until tracking is switched off in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void eachShownScreenIsSentToEachAccountUntilTrackingIsSwitchedOff() throws Exception {
        MainActivity main = TestSupport.mainScreen().get();
        // Gives the first screen's hits time to be sent before they are counted.
        TestSupport.pass(100);

        List<String> hits = hits();
        // One screen gives three hits, one per set account key, in the order checked below.
        assertEquals(3, hits.size());
        assertTrue(hits.get(0), hits.get(0).contains("tid=UA-10000000-1") && hits.get(0).contains("cd=Radio"));
        assertTrue(hits.get(1), hits.get(1).contains("tid=UA-10000000-2") && hits.get(1).contains("cd=Radio"));
        assertTrue(hits.get(2), hits.get(2).contains("tid=UA-20000000-1") && hits.get(2).contains("t=screenview"));

        TestSupport.openMenuItem(main, "Settings");
        // Opening Settings sends three more, one per account.
        assertEquals(6, hits().size());
        ((CompoundButton) main.findViewById(R.id.settings_switch_tracking)).setChecked(false);
        TestSupport.openMenuItem(main, "Timeline");
        // With the switch off, opening Timeline adds no hit.
        assertEquals(6, hits().size());
    }

    /**
     * Reads the messages logged under that tag in the order they were logged; each entry is one
     * hit.
     */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GA-stand-in")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
