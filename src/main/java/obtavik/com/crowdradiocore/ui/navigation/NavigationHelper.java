/*
 * Filters, orders and expands the menu items of the app navigation. prepareMenuItems drops items
 * that are inactive, outside their date window or whose key has no entry in NavigationKeyMapper,
 * so the mapper's setup must have run first, and sortMenuItems then orders the list by position.
 * checkSubitems inserts four generated shouts entries after the shouts menu entry. getCollection
 * looks up a tab-bar collection stored in shared preferences, and getMenuType tells callers how a
 * chosen item should be opened. All methods are static, and the private constructor keeps the
 * class from being instantiated.
 */
package obtavik.com.crowdradiocore.ui.navigation;

import android.content.Context;

import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.FormatHelper;
import obtavik.com.helper.helper.RandomHelper;
import obtavik.com.models.response.appstart.MenuItem;
import obtavik.com.models.response.appstart.NavigationCollection;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NavigationHelper {

    /**
     * Works in place and returns the same list instance. Rejected items are removed through the
     * iterator, which avoids the ConcurrentModificationException a list remove inside the loop
     * would cause. A null start or end date leaves that side of the window open, so an item with
     * neither date is kept as long as it is active and its key is mapped. Each visited item gets a
     * new random hex hash on every call.
     */
    public static List<MenuItem> prepareMenuItems(List<MenuItem> _menuItems) {
        if (_menuItems == null) {
            throw new IllegalArgumentException("invalid arguments");
        }
        // Captured once so every item is checked against the same instant.
        Date now = new Date();
        Iterator<MenuItem> mIt = _menuItems.iterator();

        while (mIt.hasNext()) {
            MenuItem m = mIt.next();
            Date startDate = FormatHelper.getDate(m.getStartDate());
            Date endDate = FormatHelper.getDate(m.getEndDate());
            // The key lookup is evaluated last and only when the earlier checks pass; getValue
            // throws if the key is null or the mapper's setup has not run.
            if (m.isActive() == false
                    || (startDate != null && startDate.after(now))
                    || (endDate != null && endDate.before(now))
                    || NavigationKeyMapper.getInstance().getValue(m.getKey()) == null) {
                mIt.remove();
            }
            m.setHash(RandomHelper.getRandomHexHash(16));
        }
        return _menuItems;
    }

    public static void sortMenuItems(List<MenuItem> _menuItems, boolean _asc) {
        if (_menuItems == null) {
            throw new IllegalArgumentException("invalid arguments");
        }
        // Multiplier that flips the comparator's sign. Ascending: positions 3 and 1 compare as 1,
        // so 1 comes first. Descending: they compare as -1, so 3 comes first. Equal positions
        // return 0, and because Collections.sort is stable, such items keep their prior relative
        // order.
        final int sort = _asc ? 1 : -1;

        Collections.sort(_menuItems, new Comparator<MenuItem>() {
            @Override
            public int compare(MenuItem _lhs, MenuItem _rhs) {
                return (_lhs.getPosition() > _rhs.getPosition()) ? sort
                        : (_lhs.getPosition() < _rhs.getPosition()) ? sort * -1 : 0;
            }
        });
    }

    private NavigationHelper() {
    }

    /**
     * Finds the stored tab-bar collection whose id and key both match the collection referenced by
     * the item, and returns its item list, or null when none matches. The item's collection must
     * be non-null, since its key and id are read unconditionally.
     */
    public static List<MenuItem> getCollection(Context _context, MenuItem _menuItem) {
        if (_menuItem == null) {
            throw new IllegalArgumentException("invalid arguments");
        }

        final String key = _menuItem.getCollection().getKey();
        final long id = _menuItem.getCollection().getId();
        List<NavigationCollection> collection = NavigationSharedPreferenceManager.getNavigation(_context).getTabBarCollection();
        List<MenuItem> menuItemsFound = null;
        // The first match wins; later entries with the same id and key are ignored.
        for (NavigationCollection c : collection) {
            if (c.getId() == id && c.getKey().equals(key)) {
                menuItemsFound = c.getItems();
                break;
            }
        }
        return menuItemsFound;
    }

    /**
     * Mutates the given list: when an entry keyed as the shouts menu exists, the four shouts
     * subitems are inserted directly after it, in their built order.
     */
    public static void checkSubitems(Context context, List<MenuItem> _menuItems) {
        /*
            check if shouts-subitems have to be displayed
         */

        int shoutsTagIndex = -1;

        // There is no break, so if several entries carry the shouts menu key, the last one's index
        // is used.
        for (int i = 0; i < _menuItems.size(); ++i) {
            MenuItem item = _menuItems.get(i);
            if (item.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_MENU)) {
                shoutsTagIndex = i;
            }
        }

        if (shoutsTagIndex >= 0) {
            List<MenuItem> items = getShoutsSubitems(context);
            for (MenuItem menuItem : items) {
                // Advancing the index before each insert keeps the subitems in order. For [feed,
                // shoutsMenu, settings] the index starts at 1, the subitems go to indices 2, 3, 4
                // and 5, and settings ends at index 6.
                ++shoutsTagIndex;
                _menuItems.add(shoutsTagIndex, menuItem);
            }
        }
    }


    //TYPE OF MENU-ITEM
    public static MenuItemType getMenuType(MenuItem _menuItem) {
        // The clickout check comes first because the webview key also appears in the fragment
        // list, so a webview item without the clickout flag falls through to fragment. A null key
        // throws NullPointerException from equals, and any key not listed yields undefined.
        if (_menuItem == null) {
            throw new IllegalArgumentException("menu-item cannot be null");
        }

        if (_menuItem.getKey().equals(NavigationKeyMapper.getInstance().WEBVIEW)
                && _menuItem.isClickout() == true) {
            return MenuItemType.clickOutLink;
        }
        //ALL MENUS THAT OPEN A FRAGMENT
        else if (_menuItem.getKey().equals(NavigationKeyMapper.getInstance().FEED)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().WEBVIEW)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SETTINGS)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().RADIO)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().CONTACT_NEW)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().TRAFFIC_BAYERN3)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().TRAFFIC_BERLIN)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().TRAFFIC_RADIO_INSIDE)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().WEATHER_BAYERN3)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().TABBAR)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().NAVI_BAR)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().ALARM)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().ALARM_V2)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_TAB)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_MENU)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_MY_SHOUTS)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_MY_ANSWERS)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_MY_VOTES)
                || _menuItem.getKey().equals(NavigationKeyMapper.getInstance().SHOUTS_GUIDELINES)) {
            return MenuItemType.fragment;
        }
        else if (_menuItem.getKey().equals(NavigationKeyMapper.getInstance().APP_SHARING)) {
            return MenuItemType.chooser;
        }
        else {
            return MenuItemType.undefined;
        }
    }

    /**
     * Builds new subitems on each call, in the order my shouts, my replies, my scorings,
     * guidelines. Each has a localized title, is flagged as a subitem and gets its own random
     * hash.
     */
    private static List<MenuItem> getShoutsSubitems(Context context) {

        List<MenuItem> subitems = new ArrayList<>();

        MenuItem m0 = new MenuItem();
        m0.setTitle(context.getString(R.string.shouts_title_my_shouts));
        m0.setKey(NavigationKeyMapper.getInstance().SHOUTS_MY_SHOUTS);
        m0.setSubitem(true);
        m0.setHash(RandomHelper.getRandomHexHash(16));

        MenuItem m1 = new MenuItem();
        m1.setTitle(context.getString(R.string.shouts_title_my_replies));
        m1.setKey(NavigationKeyMapper.getInstance().SHOUTS_MY_ANSWERS);
        m1.setSubitem(true);
        m1.setHash(RandomHelper.getRandomHexHash(16));

        MenuItem m2 = new MenuItem();
        m2.setTitle(context.getString(R.string.shouts_title_my_scorings));
        m2.setKey(NavigationKeyMapper.getInstance().SHOUTS_MY_VOTES);
        m2.setSubitem(true);
        m2.setHash(RandomHelper.getRandomHexHash(16));

        MenuItem m3 = new MenuItem();
        m3.setTitle(context.getString(R.string.shouts_title_community_guidelines));
        m3.setKey(NavigationKeyMapper.getInstance().SHOUTS_GUIDELINES);
        m3.setSubitem(true);
        m3.setHash(RandomHelper.getRandomHexHash(16));

        subitems.add(m0);
        subitems.add(m1);
        subitems.add(m2);
        subitems.add(m3);

        return subitems;
    }
}
