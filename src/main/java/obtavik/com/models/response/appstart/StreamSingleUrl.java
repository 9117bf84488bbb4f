package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The urls of one stream in high and low quality.
 */
public class StreamSingleUrl implements Serializable {

    /**
     * Either url may be null. The setters let the app swap in another url after parsing.
     */
    private String urlHigh;
    private String urlLow;

    public String getUrlHigh() {
        return urlHigh;
    }

    public void setUrlHigh(String urlHigh) {
        this.urlHigh = urlHigh;
    }

    public String getUrlLow() {
        return urlLow;
    }

    public void setUrlLow(String urlLow) {
        this.urlLow = urlLow;
    }
}
