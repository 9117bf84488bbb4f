/*
 * Holds one promoted app's name, store link and icon URL, read through getters named after the
 * fields.
 */
package obtavik.com.models.response.appstart;

/**
 * One promoted app of a cross-promotion list.
 */
public class CrossPromotionItem {

    private String name;
    private String playstore_url;
    private String retina_icon_url;

    public String getName() {
        return name;
    }

    public String getPlaystore_url() {
        return playstore_url;
    }

    public String getRetina_icon_url() {
        return retina_icon_url;
    }
}
