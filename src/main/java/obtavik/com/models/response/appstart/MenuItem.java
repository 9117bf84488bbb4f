/*
 * Carries one drawer menu entry. Most fields can only be read, while key, title, hash, badgeActive
 * and subitem also have setters, so those can change after the entry is built. An entry may hold a
 * NavigationCollection whose items are MenuItems again, so entries and collections can nest to any
 * depth.
 */
package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * An entry of the drawer menu. key names what it opens (see NavigationKeyMapper); startDate and
 * endDate ("yyyy-MM-dd'T'HH:mm:ss") bound when it is shown. hash, badgeActive and subitem are set
 * by the app.
 */
public class MenuItem implements Serializable {

    private String key;
    private String title;
    private String url;
    private String trackingKey;
    private int position;
    private boolean active;
    /**
     * startDate and endDate are kept as text; nothing here parses or checks them, so a caller
     * comparing them with the current time must parse them itself and handle a null or malformed
     * value.
     */
    private String startDate;
    private String endDate;
    private boolean clickout;
    /**
     * An object field with no initializer, so it is null until set; check it before reading the
     * collection's items.
     */
    private NavigationCollection collection;
    private String hash;
    private boolean badgeActive;
    private boolean subitem;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public int getPosition() {
        return position;
    }

    public boolean isActive() {
        return active;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isClickout() {
        return clickout;
    }

    public NavigationCollection getCollection() {
        return collection;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isBadgeActive() {
        return badgeActive;
    }

    public void setBadgeActive(boolean badgeActive) {
        this.badgeActive = badgeActive;
    }

    public boolean isSubitem() {
        return subitem;
    }

    public void setSubitem(boolean subitem) {
        this.subitem = subitem;
    }
}
