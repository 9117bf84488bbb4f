package obtavik.com.models.response.appstart;

import java.io.Serializable;
import java.util.List;

/**
 * A group of menu items, such as the tabs of a tab bar. A menu item names the collection it opens
 * by id and key.
 */
public class NavigationCollection implements Serializable {

    /**
     * The id is a long, unlike the int ids of the other models here.
     */
    private long id;
    private String key;
    /**
     * This list may be null. An item in it may hold a collection of its own.
     */
    private List<MenuItem> items;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public List<MenuItem> getItems() {
        return items;
    }
}
