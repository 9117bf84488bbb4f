package obtavik.com.models.response.appstart;

import java.io.Serializable;
import java.util.List;

/**
 * The "appMenu" block: the drawer menu, the cross-promotions under it and the tab bars that menu
 * items open.
 */
public class Navigation implements Serializable {

    /**
     * Each list is null, not empty, when its key is missing from the response, so check before
     * iterating.
     */
    private List<MenuItem> menu;
    private List<Crosspromotion> crosspromotion;
    private List<NavigationCollection> tabBarCollection;

    public List<MenuItem> getMenu() {
        return menu;
    }

    public List<Crosspromotion> getCrosspromotion() {
        return crosspromotion;
    }

    public List<NavigationCollection> getTabBarCollection() {
        return tabBarCollection;
    }
}
