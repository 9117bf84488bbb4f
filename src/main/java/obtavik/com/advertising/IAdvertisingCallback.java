package obtavik.com.advertising;

import obtavik.com.advertising.models.AdvertisingResponse;

/**
 * Used to interact with the ad library.
 */
public interface IAdvertisingCallback {
    /**
     * The response of the ad library.
     *
     * @param _response the ad response
     */
    void onResponse(AdvertisingResponse _response);

    /**
     * The response when not successful.
     *
     * @param _message the error message
     */
    void onFailure(String _message);
}
