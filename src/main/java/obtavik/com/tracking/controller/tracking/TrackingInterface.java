package obtavik.com.tracking.controller.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * A tracking backend: its setup, the activity lifecycle and the events to track, each given as
 * key-value pairs.
 */
public interface TrackingInterface {

    void initialize(Context _context);

    void onActivityPause(Activity _activity);

    void onActivityResume(Activity _activity);

    /**
     * One call per event; the map holds its key-value pairs, all as strings.
     */
    void trackViewEventWithValues(HashMap<String, String> _values);

    void trackUserEventWithValues(HashMap<String, String> _values);

    void trackStreamEventWithValues(HashMap<String, String> _values);

    void trackVideoEventWithValues(HashMap<String, String> _values);
}
