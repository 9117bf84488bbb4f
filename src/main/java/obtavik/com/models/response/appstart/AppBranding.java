/*
 * Carries the brand's colour scheme from the app start response as plain strings, which the app
 * turns into colour values where it uses them. No field is checked or given a default here, so a
 * colour the response lacks comes back as null.
 */
package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The brand's colours, each a "#rrggbb" string.
 */
public class AppBranding implements Serializable {

    private String primaryColor;
    private String secondaryColor;
    private String backgroundColor;
    private String primaryTextColor;
    private String secondaryTextColor;
    private String mainTextColor;
    private String headerBackgroundColor;
    private String headerButtonColor;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public String getMainTextColor() {
        return mainTextColor;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public String getHeaderButtonColor() {
        return headerButtonColor;
    }
}
