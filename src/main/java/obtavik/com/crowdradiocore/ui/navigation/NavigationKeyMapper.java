/*
 * Maps the string keys used by menu items in the navigation data to the classes that handle them,
 * held in one lazily created shared instance. setup fills the map and must be called before
 * getValue, which otherwise throws. NavigationHelper uses getValue to drop unmapped items and
 * reads the key constants directly to classify items. Most keys map to fragment classes, while a
 * few map to Object.class so they count as known without naming a fragment.
 */
package obtavik.com.crowdradiocore.ui.navigation;

import android.content.Context;

import obtavik.com.crowdradiocore.ui.fragment.AlarmClockFragment;
import obtavik.com.crowdradiocore.ui.fragment.AlarmFragment;
import obtavik.com.crowdradiocore.ui.fragment.FeedbackFragment;
import obtavik.com.crowdradiocore.ui.fragment.PagerFragment;
import obtavik.com.crowdradiocore.ui.fragment.RadioFragment;
import obtavik.com.crowdradiocore.ui.fragment.SettingsFragment;
import obtavik.com.crowdradiocore.ui.fragment.TimelineFragment;
import obtavik.com.crowdradiocore.ui.fragment.WebviewFragment;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Traffic;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.Bayern3Weather;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.KissFMTraffic;
import obtavik.com.crowdradiocore.ui.fragment.customerspecific.RadioInsideTraffic;

import de.fenranex.obtavik.shoutsprojekt.ShoutsFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsGuidelineFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyAnswersFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyShoutsCombinedFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyVotesFragment;

import java.util.HashMap;

public class NavigationKeyMapper {

    private static NavigationKeyMapper instance;

    /**
     * Created on the first call and reused afterwards; its map stays null until setup runs.
     */
    public static NavigationKeyMapper getInstance() {

        if (instance == null) {
            instance = new NavigationKeyMapper();
        }
        return instance;
    }

    /**
     * Null until setup runs. Each setup call builds a new map, so repeated calls replace the old
     * map rather than merge into it.
     */
    HashMap<String,Object> values;

    public final String KEY_MENU_ITEM = "KEY_MENU_ITEM";

    /**
     * all keys for menu-items from json
     */
    final String FEED = "feed";
    final String WEBVIEW = "webview";
    final String SETTINGS = "settings";
    final String CONTACT_NEW = "feedbackNew";
    final String RADIO = "radio";
    final String ALARM = "alarm";
    final String ALARM_V2 = "alarmV2";
    final String APP_SHARING = "appSharing";

    /*
        keys for shouts
     */
    public final String SHOUTS_TAB = "shoutsTab";
    /**
     * The entry key that NavigationHelper.checkSubitems looks for before inserting the generated
     * subitems.
     */
    public final String SHOUTS_MENU = "shoutsMenu";
    /**
     * This key and the three that follow are assigned to the generated shouts subitems.
     */
    public final String SHOUTS_MY_SHOUTS = "shoutsMyShouts";
    public final String SHOUTS_MY_ANSWERS = "shoutsMyAnswers";
    final String SHOUTS_MY_VOTES = "shoutsMyVotes";
    final String SHOUTS_GUIDELINES = "shoutsGuideline";

    /*
        traffic
     */
    final String TRAFFIC_BAYERN3 = "trafficBayern3";
    final String TRAFFIC_BERLIN = "trafficBerlin";
    final String TRAFFIC_RADIO_INSIDE = "trafficWebviewRadioInside";

    /*
        weather
     */
    final String WEATHER_BAYERN3 = "weatherWebviewBayern3";

    /*
        collections
     */
    public final String NAVI_BAR = "navibar";

    final String TABBAR = "tabBar";


    /**
     * maps each menu-item key to the class that handles it
     */
    public void setup(Context _context) {
        // Any earlier map is discarded. The Context argument is not read here.
        values = new HashMap<>();

        values.put(FEED, TimelineFragment.class);
        values.put(WEBVIEW, WebviewFragment.class);
        values.put(SETTINGS, SettingsFragment.class);
        values.put(RADIO, RadioFragment.class);
        values.put(ALARM, AlarmClockFragment.class);
        values.put(ALARM_V2, AlarmFragment.class);
        values.put(CONTACT_NEW, FeedbackFragment.class);
        // Object.class is a non-null marker: the key passes the prepareMenuItems filter, and
        // getMenuType classifies it as a chooser rather than a fragment.
        values.put(APP_SHARING, Object.class);

        values.put(SHOUTS_TAB, ShoutsFragment.class);
        // The tab and menu shouts keys map to the same fragment class; only the menu key triggers
        // subitem insertion.
        values.put(SHOUTS_MENU, ShoutsFragment.class);
        values.put(SHOUTS_MY_SHOUTS, ShoutsMyShoutsCombinedFragment.class);
        values.put(SHOUTS_MY_ANSWERS, ShoutsMyAnswersFragment.class);
        values.put(SHOUTS_MY_VOTES, ShoutsMyVotesFragment.class);
        values.put(SHOUTS_GUIDELINES, ShoutsGuidelineFragment.class);

        values.put(TRAFFIC_BAYERN3, Bayern3Traffic.class);
        values.put(TRAFFIC_BERLIN, KissFMTraffic.class);
        values.put(TRAFFIC_RADIO_INSIDE, RadioInsideTraffic.class);

        values.put(WEATHER_BAYERN3, Bayern3Weather.class);

        // A marker entry like app sharing, while the tabBar key maps to a pager fragment.
        values.put(NAVI_BAR, Object.class);
        values.put(TABBAR, PagerFragment.class);
    }

    /**
     * Returns null for an unknown key, and prepareMenuItems drops any item whose key gets that
     * result. Throws if the key is null or setup has not yet run.
     */
    public Object getValue(String _key) {
        if (_key == null || values == null) {
            throw new IllegalArgumentException("invalid arguments");
        }
        return values.get(_key);
    }

    private NavigationKeyMapper() {
    }
}
