package obtavik.com.crowdradiocore.ui.navigation;

/**
 * What a menu item does when it is clicked (see NavigationHelper.getMenuType).
 */
public enum MenuItemType {
    /**
     * Lower-case names; renaming one changes what name() and valueOf use.
     */
    fragment, activity, clickOutLink, chooser, undefined
}
