/*
 * Models the app-start reply: the outer object carries the base response fields plus one nested
 * Response. That Response groups each section the app reads at start: disclaimer, streaming,
 * branding, menu, config, alert, advertising, imprint, analytics and push subscription. Callers
 * reach a section through getResponse() and then the matching getter, and any section absent from
 * the data is null.
 */
package obtavik.com.models.response.appstart;

import obtavik.com.models.response.BaseResponse;
import obtavik.com.models.response.pushService.PushServiceSubscriptionResponse;

import java.io.Serializable;

/**
 * The class AppInitStartResponse is responsible for mapping json data of the AppStart
 * API into an Object structure.
 *
 */
public class AppInitStartResponse extends BaseResponse implements Serializable {


    /**
     * Null when the reply has no response object, so check it before calling any getter on it.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AppInitStartResponse.
     */
    public class Response implements Serializable{

        private AppStart appstart;
        private Disclaimer disclaimer;
        private StreamConfig streaming;
        private AppBranding branding;
        /**
         * Read through getNavigation(), so the accessor name differs from this field's name.
         */
        private Navigation appMenu;
        private AppConfig config;
        private AppAlert alert;
        private AdvertisingConfig advertiseConfig;
        private String imprint;
        private GoogleAnalyticsConfig googleAnalyticsConfig;

        private PushServiceSubscriptionResponse pushService;

        public AppAlert getAlert() {
            return alert;
        }

        public AppStart getAppstart() {
            return appstart;
        }

        public Disclaimer getDisclaimer() {
            return disclaimer;
        }

        public StreamConfig getStreaming() {
            return streaming;
        }

        public AppBranding getBranding() {
            return branding;
        }

        public AppConfig getConfig() {
            return config;
        }

        public AdvertisingConfig getAdvertiseConfig() {
            return advertiseConfig;
        }

        public GoogleAnalyticsConfig getGoogleAnalyticsConfig() {
            return googleAnalyticsConfig;
        }

        public Navigation getNavigation() {
            return appMenu;
        }

        public String getImprint() {
            return imprint;
        }

        public PushServiceSubscriptionResponse getPushService() {
            return pushService;
        }

        /**
         * The only setter in this file, so push subscription data can be replaced after the object
         * is built while the other sections cannot.
         */
        public void setPushService(PushServiceSubscriptionResponse pushService) {
            this.pushService = pushService;
        }
    }
}
