/*
 * Passes each TrackingInterface call on to the backends given to setup, so callers use one object
 * whatever backends are in use. Until setup runs the list is empty and every call does nothing. A
 * backend that throws ends the loop, so the backends after it miss that call.
 */
package obtavik.com.tracking.controller.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands every call on to each tracking backend it was set up with, in list order.
 */
public class TrackingMiddleware implements TrackingInterface {

    /**
     * Starts as an empty list rather than null, so calls made before setup loop over nothing
     * instead of failing.
     */
    private List<TrackingInterface> trackingInterfaces = new ArrayList<>();

    public void setup(List<TrackingInterface> _trackingInterfaces) {
        // Copies the caller's list, so later changes to that list don't reach the middleware;
        // calling setup again replaces all the backends at once.
        this.trackingInterfaces = new ArrayList<>(_trackingInterfaces);
    }

    // TrackingInterface

    @Override
    public void initialize(Context _context) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.initialize(_context);
        }
    }

    @Override
    public void onActivityPause(Activity _activity) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.onActivityPause(_activity);
        }
    }

    @Override
    public void onActivityResume(Activity _activity) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.onActivityResume(_activity);
        }
    }

    @Override
    public void trackViewEventWithValues(HashMap<String, String> _values) {
        // The same map instance goes to every backend, so a backend that changes it alters what
        // the backends after it receive.
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.trackViewEventWithValues(_values);
        }
    }

    @Override
    public void trackUserEventWithValues(HashMap<String, String> _values) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.trackUserEventWithValues(_values);
        }
    }

    @Override
    public void trackStreamEventWithValues(HashMap<String, String> _values) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.trackStreamEventWithValues(_values);
        }
    }

    @Override
    public void trackVideoEventWithValues(HashMap<String, String> _values) {
        for (TrackingInterface trackingInterface : trackingInterfaces) {
            trackingInterface.trackVideoEventWithValues(_values);
        }
    }
}
