/*
 * Lazily created single instance that forwards lifecycle and tracking calls to a
 * TrackingMiddleware built from a list of TrackingInterface implementations. setup must run with a
 * non-empty list before anything is forwarded; until then, or when setup got a null or empty list,
 * every method only logs that tracking is not possible. Activity and event calls also require
 * tracking to be enabled, which is the default and can be changed with enableTracking. Event calls
 * drop null or empty value maps, and view events also drop maps that contain a DO_NOT_TRACK key.
 */
package obtavik.com.tracking.controller.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class TrackingManager implements TrackingInterface {

    private static TrackingManager instance;
    private TrackingMiddleware trackingMiddleware;

    private boolean trackingIsEnabled;

    // constructor

    private TrackingManager() { trackingIsEnabled = true; }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    // setup

    public void setup(List<TrackingInterface> _trackingInterfaces) {
        // Each valid setup replaces the middleware with a fresh one; a null or empty list keeps
        // whatever middleware an earlier setup built.
        if (_trackingInterfaces != null && !_trackingInterfaces.isEmpty()) {
            this.trackingMiddleware = new TrackingMiddleware();
            this.trackingMiddleware.setup(_trackingInterfaces);
        } else {
            Log.d("tracking", "setup - tracking not possible");
        }
    }

    /**
     * Only gates activity and event forwarding; initialize and the configured middleware are
     * unaffected.
     */
    public void enableTracking(boolean _enableTracking) {
        this.trackingIsEnabled = _enableTracking;
    }

    // TrackingInterface

    @Override
    public void initialize(Context _context) {
        // Unlike the other calls, initialize ignores trackingIsEnabled, so the middleware is
        // initialized even while tracking is switched off.
        if (_context != null && this.trackingMiddleware != null) {
            Log.d("tracking", "initializing");
            this.trackingMiddleware.initialize(_context);
        } else {
            Log.d("tracking", "initialize - tracking not possible");
        }
    }

    @Override
    public void onActivityPause(Activity _activity) {
        if (_activity != null && this.trackingIsEnabled && this.trackingMiddleware != null) {
            Log.d("tracking", "onActivityPause - " + _activity.getClass().toString());
            this.trackingMiddleware.onActivityPause(_activity);
        } else {
            Log.d("tracking", "onActivityPause - tracking not possible");
        }
    }

    @Override
    public void onActivityResume(Activity _activity) {
        if (_activity != null && this.trackingIsEnabled && this.trackingMiddleware != null) {
            Log.d("tracking", "onActivityResume - " + _activity.getClass().toString());
            this.trackingMiddleware.onActivityResume(_activity);
        } else {
            Log.d("tracking", "onActivityResume - tracking not possible");
        }
    }

    @Override
    public void trackViewEventWithValues(HashMap<String, String> _values) {
        // DO_NOT_TRACK is checked by key only, whatever its value; the user, stream and video
        // event calls do not check it.
        if (_values != null && !_values.isEmpty() && this.trackingIsEnabled && this.trackingMiddleware != null && !_values.containsKey("DO_NOT_TRACK")) {
            Log.d("tracking", "trackViewEventWithValues - " + _values.toString());
            this.trackingMiddleware.trackViewEventWithValues(_values);
        } else {
            Log.d("tracking", "trackViewEventWithValues - tracking not possible");
        }
    }

    @Override
    public void trackUserEventWithValues(HashMap<String, String> _values) {
        // Same gate as view events minus the DO_NOT_TRACK check, e.g. a map containing only that
        // key is still forwarded here.
        if (_values != null && !_values.isEmpty() && this.trackingIsEnabled && this.trackingMiddleware != null) {
            Log.d("tracking", "trackUserEventWithValues - " + _values.toString());
            this.trackingMiddleware.trackUserEventWithValues(_values);
        } else {
            Log.d("tracking", "trackUserEventWithValues - tracking not possible");
        }
    }

    @Override
    public void trackStreamEventWithValues(HashMap<String, String> _values) {
        if (_values != null && !_values.isEmpty() && this.trackingIsEnabled && this.trackingMiddleware != null) {
            Log.d("tracking", "trackStreamEventWithValues - " + _values.toString());
            this.trackingMiddleware.trackStreamEventWithValues(_values);
        } else {
            Log.d("tracking", "trackStreamEventWithValues - tracking not possible");
        }
    }

    @Override
    public void trackVideoEventWithValues(HashMap<String, String> _values) {
        if (_values != null && !_values.isEmpty() && this.trackingIsEnabled && this.trackingMiddleware != null) {
            Log.d("tracking", "trackVideoEventWithValues - " + _values.toString());
            this.trackingMiddleware.trackVideoEventWithValues(_values);
        } else {
            Log.d("tracking", "trackVideoEventWithValues - tracking not possible");
        }
    }

}
