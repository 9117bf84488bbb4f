package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * A cross-promotion block: its title, and the url of the list of promoted apps.
 */
public class Crosspromotion implements Serializable {

    /**
     * Without setters, both fields are written only by the JSON reader; treat either as possibly
     * null.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
