/*
 * Fans each tracking call out to a list of IComScore back ends obtained from BrandTemplate. Each
 * call is logged once and then forwarded to every list entry in order. The list is static and
 * filled by getInstance, so getInstance must run before any tracking method; otherwise the loops
 * iterate a null list and throw NullPointerException. The nested enums name the event types,
 * stream sources and configuration keys used with these calls.
 */
package obtavik.com.crowdradiocore.Services.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import obtavik.com.crowdradiocore.data.BrandTemplate;

import java.util.HashMap;
import java.util.List;

public class ComScoreTracking implements IComScore {
	/**
	 * instance and trackingInterfaces are static and shared, and getInstance rebuilds both
	 * together when either one is null.
	 */
	private static ComScoreTracking instance;
	private Context context;
	private static List<IComScore> trackingInterfaces;

	public enum trackingInformation {shouldTrackStreams, shouldTrackViewEvents}

	public enum generalName {
		contact,
		feedback,
		clickout,
		share,
		alarm,
		audioContainer,
		videoContainer,
		radioshow,
		topic,
		advertising
	}

	public enum DictionaryKeys {
		viewHerarchyMapping,
		staticViewMapping,
		generalNameMapping,
		trackingInformation,
		comScoreValues
	}

	public enum CustomEventTypes {
		clickout,
		share,
		feedback,
		video,
		alarm
	}

	public enum StreamSourceTypes {livestream, container, ugc}
	public enum StreamEventTypes {
		buffering,
		play,
		pause,
		end
	}

	public enum comScoreValueKeys {
		ns_site,
		ns_vsite,
		srg_appname,
		srg_appv,
		srg_unit,
		baseUrl,
		customerC2,
		publishersecret
	}

	/**
	 * This constructor stores a context but does not load the back-end list, so its methods still
	 * depend on the static list set by getInstance.
	 */
	public ComScoreTracking(Context context) {
		this.context = context;
	}

	private ComScoreTracking() {

	}

	/**
	 * The context is used only when the list is loaded; later calls return the existing instance
	 * and ignore the argument.
	 */
	public static ComScoreTracking getInstance(Context context) {
		if (instance == null || trackingInterfaces == null) {
			instance = new ComScoreTracking();

			BrandTemplate brandTemplate = new BrandTemplate();
			trackingInterfaces = brandTemplate.getComScoreInterface(context);
		}

		return instance;
	}

	@Override
	public void trackViewEventWithValues(String topElementHierarchy, String elementData, String _featureType, String pageTime, HashMap<String, String> values) {
		// The call is logged once here, and then each back end receives the same arguments.
		Log.d("CATrackingManager", String.format("view: %s, event: %s", topElementHierarchy, elementData));

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.trackViewEventWithValues(topElementHierarchy, elementData, _featureType, pageTime, values);
		}
	}

	@Override
	public void trackUserEventWithValues(String topElementHierarchy, String elementData, String _featureType, String _playerType, String _streamId, HashMap<String, String> values) {
		Log.d("CATrackingManager", "event: " + topElementHierarchy + ", action: " + elementData);

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.trackUserEventWithValues(topElementHierarchy, elementData, _featureType, _playerType, _streamId, values);
		}
	}

	@Override
	public void trackStreamEventWithValues(StreamEventTypes _streamStatus, StreamSourceTypes _streamType, long _position, HashMap<String, String> values) {
		Log.d("CATrackingManager", "stream: " + _streamStatus);

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.trackStreamEventWithValues(_streamStatus, _streamType, _position, values);
		}
	}

	@Override
	public void trackVideoEventWithValues(String _videoId, String _event, HashMap<String, String> values) {
		Log.d("CATrackingManager", "video: " + _videoId + ", event: " + _event);

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.trackVideoEventWithValues(_videoId, _event, values);
		}
	}

	@Override
	public void initializeApp(Context context) {
		Log.d("CATrackingManager", "initializing app");

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.initializeApp(context);
		}
	}

	@Override
	public void onActivityResume(Activity activity) {
		// activity must be non-null, because its class name is read for the log before the call is
		// forwarded.
		Log.d("CATrackingManager", "onActivityResume " + activity.getLocalClassName());

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.onActivityResume(activity);
		}
	}

	@Override
	public void onActivityPause(Activity activity) {
		Log.d("CATrackingManager", "onActivityPause " + activity.getLocalClassName());

		for (IComScore interfaceInstance : trackingInterfaces) {
			interfaceInstance.onActivityPause(activity);
		}
	}
}
