package obtavik.com.tracking.controller.wrapper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import obtavik.com.tracking.controller.tracking.TrackingInterface;
import obtavik.com.tracking.helper.PlistHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends view and user events to a Google Analytics tracker, translating incoming keys through a
 * nested mapping loaded from a plist resource. The constructor builds the tracker only when the
 * context, the tracking id and the mapping resource are all present; otherwise tracker stays null
 * and both tracking methods just log. View events set the screen name and four custom dimensions;
 * user events send a category, action and label with dimension 2. Lifecycle, stream and video
 * calls do nothing, and a values map whose EXCLUDE entry contains this class's simple name is
 * skipped.
 */
public class GoogleAnalyticsWrapper implements TrackingInterface {

    private Tracker tracker;
    private Map<String, Object> mapping;

    public GoogleAnalyticsWrapper(Context _context, String _trackingID, int _mappingResource,
                                  String _appName, String _version) {
        if (_context != null && _trackingID != null && !_trackingID.isEmpty() && _mappingResource != 0) { // setup tracker
            this.tracker = GoogleAnalytics.getInstance(_context).newTracker(_trackingID);
            // With automatic activity tracking off, screens reach Analytics only through
            // trackViewEventWithValues.
            this.tracker.enableAutoActivityTracking(false);
            this.tracker.setAppName(_appName);
            this.tracker.setAppVersion(_version);
            // IP anonymization is requested for every hit, and advertising-id collection is turned
            // on alongside it.
            this.tracker.setAnonymizeIp(true);
            this.tracker.enableAdvertisingIdCollection(true);
            // setup mapping
            this.mapping = PlistHelper.convertToHashMap(_context, _mappingResource);
        }
    }

    // TrackingInterface

    @Override
    public void initialize(Context _context) {
        // not needed
    }

    @Override
    public void onActivityPause(Activity pausedActivity) {
        // not needed
    }

    @Override
    public void onActivityResume(Activity resumedActivity) {
        // not needed
    }

    @Override
    public void trackViewEventWithValues(HashMap<String, String> _values) {
        if (this.tracker == null) {
            Log.d("tracking_ga", "trackViewEventWithValues - invalid GA tracker");
        } else if (_values.containsKey("EXCLUDE") && _values.get("EXCLUDE").contains(getClass().getSimpleName())) {
            Log.d("tracking_ga", "trackViewEventWithValues - exclude from " + getClass().getSimpleName());
        } else {
            // view (only used in view events)
            tracker.setScreenName(getMappingValue("Views", _values.get("Views")));
            // dimensions
            Map<String, String> sendValues = new HitBuilders.ScreenViewBuilder()
                    .setCustomDimension(1, _values.get("1"))
                    .setCustomDimension(2, _values.get("2"))
                    .setCustomDimension(3, getMappingValue("Category", _values.get("3"))) // category
                    .setCustomDimension(4, _values.get("4"))
                    .build();

            this.tracker.send(sendValues);
        }
    }

    @Override
    public void trackUserEventWithValues(HashMap<String, String> _values) {
        if (this.tracker == null) {
            Log.d("tracking_ga", "trackUserEventWithValues - invalid GA tracker");
        } else if (_values.containsKey("EXCLUDE") && _values.get("EXCLUDE").contains(getClass().getSimpleName())) {
            Log.d("tracking_ga", "trackUserEventWithValues - exclude from " + getClass().getSimpleName());
        } else {
            // Category, action and label each go through their own mapping section; dimension 2 is
            // passed without translation.
            Map<String, String> sendValues = new HitBuilders.EventBuilder()
                    .setCategory(getMappingValue("Category", _values.get("Category"))) // category
                    .setAction(getMappingValue("Action", _values.get("Action"))) // action
                    .setLabel(getMappingValue("Label", _values.get("Label"))) // label
                    // dimensions
                    .setCustomDimension(2, _values.get("2"))
                    .build();

            this.tracker.send(sendValues);
        }
    }


    @Override
    public void trackStreamEventWithValues(HashMap<String, String> _values) { // not needed
    }

    @Override
    public void trackVideoEventWithValues(HashMap<String, String> _values) { // not needed
    }

    // helper

    private String getMappingValue(String _category, String _key) {
        if (_category != null && !_category.isEmpty() && _key != null && !_key.isEmpty() && this.mapping != null) {
            HashMap<String, Object> category = (HashMap<String, Object>) this.mapping.get(_category);
            String value = (String) category.get(_key);
            if (value != null) {
                _key = value;
            }
        } else {
            // A null or empty category or key, or a mapping that was never loaded, yields null, so
            // the builders receive null for that field.
            _key = null;
        }
        return _key;
    }

}
