/*
 * Contract that each tracking back end implements: view, user, stream and video events that each
 * carry an extra map of string values, plus hooks for app initialization and for activity resume
 * and pause. ComScoreTracking implements it as well and forwards every call to its list of
 * implementations.
 */
package obtavik.com.crowdradiocore.Services.tracking;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface IComScore {
	void trackViewEventWithValues(String topElementHierarchy, String elementData, String _featureType, String _pageTitle, HashMap<String, String> values);
	void trackUserEventWithValues(String topElementHierarchy, String elementData, String _featureType, String _playerType, String _streamId, HashMap<String, String> values);
	/**
	 * Stream status and source use enums nested in ComScoreTracking, so every back end depends on
	 * that class.
	 */
	void trackStreamEventWithValues(ComScoreTracking.StreamEventTypes _streamStatus, ComScoreTracking.StreamSourceTypes _streamType, long _position, HashMap<String, String> values);
	void trackVideoEventWithValues(String _videoId, String _event, HashMap<String, String> values);
	void initializeApp(Context context);
	void onActivityResume(Activity activity);
	void onActivityPause(Activity activity);
}
