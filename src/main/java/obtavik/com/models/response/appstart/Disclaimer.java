package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The disclaimer; a version of "-1" means there is none. text is HTML.
 */
public class Disclaimer implements Serializable {

    /**
     * The version is a string, so the "-1" marker is text and is compared as a string, not as a
     * number.
     */
    private String version;
    private String title;
    private String text;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
