/*
 * Holds the analytics switch and two GoogleAnalyticsAccount objects, each carrying its own
 * tracking ids; the config only bundles them and computes nothing.
 */
package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * Which Google Analytics properties the app reports to.
 */
public class GoogleAnalyticsConfig implements Serializable {

    /**
     * Has no initializer, so it reads false until set; callers read it through getIsActive.
     */
    private boolean isActive;
    private GoogleAnalyticsAccount googleAnalyticsAccountObtaVik;
    private GoogleAnalyticsAccount googleAnalyticsAccountBrand;

    public boolean getIsActive() {
        return isActive;
    }

    public GoogleAnalyticsAccount getGoogleAnalyticsAccountObtaVik() {
        return googleAnalyticsAccountObtaVik;
    }

    public GoogleAnalyticsAccount getGoogleAnalyticsAccountBrand() {
        return googleAnalyticsAccountBrand;
    }
}
