/*
 * Robolectric test of what the TrackingManager singleton forwards to its backends, using a
 * Recorder that logs each call it receives. The expected list requires the Recorder to keep
 * receiving calls after a second setup with an empty list. Calls are made first with tracking
 * enabled and then with it disabled. Tracking is switched back on in finally because the
 * singleton's state outlives this test.
 */
package obtavik.com.tracking.controller.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the manager hands on to the tracking backends: nothing while tracking is off, and no view
 * event marked DO_NOT_TRACK.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {

    /**
     * The Recorder appends to this list in call order. The final assertion compares the whole
     * list, so both the order and the exact text of each entry matter.
     */
    private final List<String> received = new ArrayList<>();

    @Test
    public void disabledTrackingAndDoNotTrackViewsAreNotHandedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrackingManager manager = TrackingManager.getInstance();
        manager.setup(Collections.singletonList(new Recorder()));
        manager.setup(Collections.emptyList());
        manager.enableTracking(true);
        try {
            // While tracking is enabled, the plain view event is forwarded and the view event
            // carrying DO_NOT_TRACK is dropped. The user event carrying DO_NOT_TRACK is still
            // forwarded with the key in it, and the resume is forwarded too.
            manager.trackViewEventWithValues(values("Views", "radio"));
            manager.trackViewEventWithValues(values("Views", "feed", "DO_NOT_TRACK", ""));
            manager.trackUserEventWithValues(values("Category", "livestream", "DO_NOT_TRACK", ""));
            // An empty map is not handed on; the expected list holds no "view {}" entry.
            manager.trackViewEventWithValues(new HashMap<>());
            manager.onActivityResume(activity);

            // After disabling, the view, user, stream and video events and the pause are all
            // dropped. Only initialize still reaches the Recorder, as the last expected entry
            // shows.
            manager.enableTracking(false);
            manager.trackViewEventWithValues(values("Views", "radio"));
            manager.trackUserEventWithValues(values("Category", "livestream"));
            manager.trackStreamEventWithValues(values("Category", "livestream"));
            manager.trackVideoEventWithValues(values("Category", "video"));
            manager.onActivityPause(activity);
            manager.initialize(activity);

            // The user entry's text is HashMap.toString of the two keys, so the expected string
            // depends on that map's iteration order.
            assertEquals(Arrays.asList("view {Views=radio}", "user {Category=livestream, DO_NOT_TRACK=}", "resume",
                    "initialize"), received);
        } finally {
            // getInstance returns one shared manager, so tracking is re-enabled even if an
            // assertion fails.
            manager.enableTracking(true);
        }
    }

    /**
     * Turns alternating key and value arguments into a map; for example, ("Views", "radio") gives
     * {Views=radio}. An odd number of arguments throws at the unpaired last key.
     */
    private static HashMap<String, String> values(String... _pairs) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < _pairs.length; i += 2) {
            values.put(_pairs[i], _pairs[i + 1]);
        }
        return values;
    }

    /**
     * Inner class, so it appends to the enclosing test's list. Each method records a fixed tag,
     * and the event methods add the map's toString.
     */
    private class Recorder implements TrackingInterface {
        @Override
        public void initialize(Context _context) {
            received.add("initialize");
        }

        @Override
        public void onActivityPause(Activity _activity) {
            received.add("pause");
        }

        @Override
        public void onActivityResume(Activity _activity) {
            received.add("resume");
        }

        @Override
        public void trackViewEventWithValues(HashMap<String, String> _values) {
            received.add("view " + _values);
        }

        @Override
        public void trackUserEventWithValues(HashMap<String, String> _values) {
            received.add("user " + _values);
        }

        @Override
        public void trackStreamEventWithValues(HashMap<String, String> _values) {
            received.add("stream " + _values);
        }

        @Override
        public void trackVideoEventWithValues(HashMap<String, String> _values) {
            received.add("video " + _values);
        }
    }
}
