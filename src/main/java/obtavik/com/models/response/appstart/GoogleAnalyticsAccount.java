package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The tracking ids of one Google Analytics account.
 */
public class GoogleAnalyticsAccount implements Serializable {

    /**
     * Both ids can only be read; a key absent from the response leaves its field null.
     */
    private String gaKeyAndroidIos;
    private String gaKeyAndroid;

    public String getGaKeyAndroidIos() {
        return gaKeyAndroidIos;
    }

    public String getGaKeyAndroid() {
        return gaKeyAndroid;
    }
}
