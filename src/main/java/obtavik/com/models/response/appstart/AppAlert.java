/*
 * Holds one alert from the app start response. It is filled from the response's fields and offers
 * only getters, so nothing in the app changes it. Being Serializable, it can be put into an intent
 * or a bundle.
 */
package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * An app alert shown once at start; a level of "blocking" keeps the app closed.
 */
public class AppAlert implements Serializable {

    private long id;
    private String level;
    private String iconHeader;
    private String subtitle;
    private String title;
    private String iconContent;
    private String message;
    private String acceptButtonTitle;
    private String declineButtonTitle;

    public long getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getIconHeader() {
        return iconHeader;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getIconContent() {
        return iconContent;
    }

    public String getMessage() {
        return message;
    }

    public String getAcceptButtonTitle() {
        return acceptButtonTitle;
    }

    public String getDeclineButtonTitle() {
        return declineButtonTitle;
    }
}
