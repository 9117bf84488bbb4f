package de.fenranex.obtavik.shoutsprojekt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

import obtavik.com.models.response.user.User;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Entry point of the shouts module: the app hands over its backend, brand, detail screen and login
 * screen with {@link #init}, and sets the colours and the ad, visibility and push hooks of the
 * static fields. The module's screens read them from here.
 */
public class ShoutsIntegration {

    /**
     * Extra of the detail screen: the id of the shout to show.
     */
    public static final String KEY_SHOUT_ID = "KEY_SHOUT_ID";

    /**
     * The ad state of {@link IAdvertisingType#getType} that brings an ad.
     */
    private static final int ADVERTISING_TYPE_RESPONSE = 3;

    /**
     * The ad state of {@link IAdvertisingType#getType} when a request found no ad.
     */
    private static final int ADVERTISING_TYPE_NONE = -1;

    //region hooks set by the app

    public static IAdvertisingCallback sAdvertisingCallback;
    public static boolean advertisingIsActive;
    public static int advertisingInitialPosition;
    public static int advertisingInterval;
    public static IVisibilityCallback sVisibilityCallback;
    public static IAdvertisingType sAdvertisingType;
    public static IPush sPush;

    /**
     * Gets the ad states while the stream is visible: once an ad arrived the stream shows its ad
     * cells, until a request finds none.
     */
    public static Observer observer = new Observer() {
        @Override
        public void update(Observable _observable, Object _object) {
            // Without a mapper every state counts as "no ad", so the ad cells stay hidden.
            int type = sAdvertisingType != null ? sAdvertisingType.getType(_object) : ADVERTISING_TYPE_NONE;
            // Pre-request (1) and request (2) states are ignored, so a running request keeps the
            // cells as they are. Only a response or "none" flips them.
            if (type != ADVERTISING_TYPE_RESPONSE && type != ADVERTISING_TYPE_NONE) {
                return;
            }
            boolean received = type == ADVERTISING_TYPE_RESPONSE;
            // Adapters are redrawn only when the state flips, not on every response.
            if (received != advertisingResponseReceived) {
                advertisingResponseReceived = received;
                // A copy is walked, so advertisingAdapters may change during updateItems without a
                // ConcurrentModificationException.
                for (ShoutsStreamAdapter adapter : new ArrayList<>(advertisingAdapters)) {
                    adapter.updateItems();
                }
            }
        }
    };

    //endregion

    private static Configuration configuration;

    private static boolean advertisingResponseReceived;
    /**
     * These are the adapters redrawn when the ad state flips.
     */
    static final List<ShoutsStreamAdapter> advertisingAdapters = new ArrayList<>();

    // colours until the app sets its branding
    private static int keyColor1 = Color.parseColor("#1E88E5");
    private static int keyColor2 = Color.parseColor("#FFB300");
    private static int backgroundColor = Color.WHITE;
    private static int fontKeyColor1 = Color.BLACK;
    private static int fontKeyColor2 = Color.parseColor("#757575");
    private static int colorForCellHeadline = Color.parseColor("#212121");
    /**
     * 0 stands for "no icon".
     */
    private static int appIconResource;

    public static void init(Context _context, Configuration _configuration) {
        // A second init replaces the configuration and sets up ShoutsApi again with it.
        configuration = _configuration;
        ShoutsApi.setup(_configuration);
    }

    /**
     * @return the brand's shouts id, null until the module is set up
     */
    @Nullable
    public static String getShoutId() {
        return configuration != null ? configuration.shoutId : null;
    }

    static boolean isAdvertisingShown() {
        // All three are needed. An arrived ad shows no cell while the app has switched ads off or
        // set no callback to fill them.
        return advertisingIsActive && advertisingResponseReceived && sAdvertisingCallback != null;
    }

    //region module actions

    /**
     * Opens the app's detail screen of a shout.
     */
    public static void openShout(Activity _activity, String _id) {
        // Without a detail screen or an id this returns silently, and the ad callback is not told.
        if (configuration == null || configuration.activityClass == null || _id == null) {
            return;
        }
        if (sAdvertisingCallback != null) {
            // The ad callback is told before the detail screen starts.
            sAdvertisingCallback.onDetailShoutStarted();
        }
        _activity.startActivity(new Intent(_activity, configuration.activityClass).putExtra(KEY_SHOUT_ID, _id));
    }

    /**
     * @return the id of the logged-in user, null while nobody is logged in
     */
    @Nullable
    public static String getUserId(Context _context) {
        User user = UserSharedPreferenceManager.getUser(_context);
        return user != null ? user.getId() : null;
    }

    /**
     * @return true when a user is logged in; else the app's login screen is opened
     */
    public static boolean checkLogin(FragmentActivity _activity) {
        // Login is judged only by the user stored in UserSharedPreferenceManager.
        if (getUserId(_activity) != null) {
            return true;
        }
        // Without a login callback this returns false and the user sees nothing.
        if (configuration != null && configuration.shoutsIntegrationCallback != null) {
            configuration.shoutsIntegrationCallback.callLoginView(_activity);
        }
        return false;
    }

    /**
     * After a post the user is offered the push messages of answers and votes.
     */
    public static void showPushAlert() {
        if (sPush != null) {
            sPush.showPushAlert();
        }
    }

    //endregion

    //region colours

    public static int getKeyColor1() {
        return keyColor1;
    }

    public static void setKeyColor1(int _color) {
        keyColor1 = _color;
    }

    public static int getKeyColor2() {
        return keyColor2;
    }

    public static void setKeyColor2(int _color) {
        keyColor2 = _color;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static void setBackgroundColor(int _color) {
        backgroundColor = _color;
    }

    public static int getFontKeyColor1() {
        return fontKeyColor1;
    }

    public static void setFontKeyColor1(int _color) {
        fontKeyColor1 = _color;
    }

    public static int getFontKeyColor2() {
        return fontKeyColor2;
    }

    public static void setFontKeyColor2(int _color) {
        fontKeyColor2 = _color;
    }

    public static int getColorForCellHeadline() {
        return colorForCellHeadline;
    }

    public static void setColorForCellHeadline(int _color) {
        colorForCellHeadline = _color;
    }

    /**
     * @return the app icon shown beside the station's shouts, 0 while none is set
     */
    public static int getAppIconResource() {
        return appIconResource;
    }

    public static void setAppIconResource(int _resource) {
        appIconResource = _resource;
    }

    //endregion

    //region types

    /**
     * The app's login screen, opened when an action needs a user.
     */
    public interface ShoutsIntegrationCallback {
        void callLoginView(FragmentActivity _fragmentActivity);
    }

    /**
     * The activity that holds the module's fragments; they set its title.
     */
    public interface ShoutsIntegrationActivity {
        void setActionBarTitle(@Nullable String _title);
    }

    /**
     * Fills the ad cells of the stream.
     */
    public interface IAdvertisingCallback {
        void onDetailShoutStarted();

        View getView(ShoutsStreamAdapter.ViewHolderAdvertising _holder);
    }

    /**
     * Told when the stream is shown or hidden.
     */
    public interface IVisibilityCallback {
        void onHidden();

        void onVisible();
    }

    /**
     * Maps an ad state the observer got to 1 (pre-request), 2 (request), 3 (response) or -1.
     */
    public interface IAdvertisingType {
        int getType(Object _object);
    }

    public interface IPush {
        void showPushAlert();
    }

    /**
     * Instances come from the Builder. activityClass and shoutsIntegrationCallback have no getters
     * and are read only by ShoutsIntegration.
     */
    public static class Configuration {

        private String baseUrl;
        private String brandKey;
        private String appVersion;
        private String systemOs;
        private String shoutId;
        private Class<?> activityClass;
        private boolean debugEnabled;
        private ShoutsIntegrationCallback shoutsIntegrationCallback;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getBrandKey() {
            return brandKey;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getSystemOs() {
            return systemOs;
        }

        public String getShoutId() {
            return shoutId;
        }

        public boolean isDebugEnabled() {
            return debugEnabled;
        }

        public static class Builder {

            /**
             * One instance per builder: build() returns the same object each time, so a setter
             * called after build() changes the configuration already handed out.
             */
            private final Configuration configuration = new Configuration();

            public Builder setBaseUrl(String _baseUrl) {
                configuration.baseUrl = _baseUrl;
                return this;
            }

            public Builder setBrandKey(String _brandKey) {
                configuration.brandKey = _brandKey;
                return this;
            }

            public Builder setAppVersion(String _appVersion) {
                configuration.appVersion = _appVersion;
                return this;
            }

            public Builder setSystemOs(String _systemOs) {
                configuration.systemOs = _systemOs;
                return this;
            }

            public Builder setShoutId(String _shoutId) {
                configuration.shoutId = _shoutId;
                return this;
            }

            /**
             * The app's detail screen; it gets the shout id as {@link #KEY_SHOUT_ID}.
             */
            public Builder setActivityClass(Class<?> _activityClass) {
                configuration.activityClass = _activityClass;
                return this;
            }

            public Builder setDebugEnabled(boolean _debugEnabled) {
                configuration.debugEnabled = _debugEnabled;
                return this;
            }

            public Builder setShoutsIntegrationCallback(ShoutsIntegrationCallback _callback) {
                configuration.shoutsIntegrationCallback = _callback;
                return this;
            }

            public Configuration build() {
                return configuration;
            }
        }
    }

    //endregion
}
