package obtavik.com.rms.controller.callback;

import java.util.HashMap;

/**
 * Events of an audio ad shown by RMS.showAdvertise, on the main thread. Each carries a map with
 * details of the ad ("zoneId", and "adId" once an ad was found).
 */
public interface IAsyncCallbackHandler {

    /**
     * The ad server has no ad for the zone.
     */
    void onAdvertiseNotAvailable(HashMap<String, Object> _map);

    /**
     * An ad was found and starts to play.
     */
    void onAdvertiseAvailable(HashMap<String, Object> _map);

    /**
     * The ad's sound has played to its end.
     */
    void onSoundCompletion(HashMap<String, Object> _map);

    /**
     * The ad is over (after onSoundCompletion).
     */
    void onAdvertiseCompletion(HashMap<String, Object> _map);

    /**
     * The ad was stopped before its end (by the user or by RMS.stopAdvertise).
     */
    void onStop(HashMap<String, Object> _map);

    /**
     * The ad could not be fetched or played.
     */
    void onFailure(HashMap<String, Object> _map);
}
