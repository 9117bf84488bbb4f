/*
 * Runs the app's single main screen: a navigation drawer built from the stored navigation, a
 * container whose fragments are swapped as menu items are picked, a bound StreamPlayerService
 * whose player callbacks are relayed to every RadioFragment, and the Shouts integration's colours,
 * ad views and push prompts. onCreate runs setup() once in a fixed order, and its last steps open
 * the first menu item and start observing PushService. Each onResume re-shows the current
 * fragment, binds the player service when needed and acts on the public static push fields,
 * clearing openedByPush and pushType. onStop hides the fragment; onDestroy stops and unbinds the
 * player, stops the service, unregisters the WiFi receiver and the PushService observer, and
 * cleans the container database. The static mService and the static DrawerAdapter.selectedItem are
 * shared state that outlive a single instance.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.example.database.ContainerDataSource;
import com.example.database.Database;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import obtavik.com.advertising.Advertising;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.crowdradiocore.ObtaVikApplication;
import obtavik.com.crowdradiocore.Helper.AdvertisingHelper;
import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.CustomAlertHelper;
import obtavik.com.crowdradiocore.Helper.EnvironmentHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.PushNotificationHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.audio.IStreamPlayerClient;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.crowdradiocore.data.BrandTemplate;
import obtavik.com.crowdradiocore.device.WiFiChangedReceiver;
import obtavik.com.crowdradiocore.ui.fragment.AlarmFragment;
import obtavik.com.crowdradiocore.ui.fragment.CAFragment;
import obtavik.com.crowdradiocore.ui.fragment.PagerFragment;
import obtavik.com.crowdradiocore.ui.fragment.RadioFragment;
import obtavik.com.crowdradiocore.ui.navigation.DrawerAdapter;
import obtavik.com.crowdradiocore.ui.navigation.NavigationHelper;
import obtavik.com.crowdradiocore.ui.navigation.NavigationKeyMapper;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.ColorHelper;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.helper.helper.StringHelper;
import obtavik.com.models.response.appstart.AppBranding;
import obtavik.com.models.response.appstart.Crosspromotion;
import obtavik.com.models.response.appstart.MenuItem;
import obtavik.com.models.response.appstart.Navigation;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.models.response.streams.StreamMetaData;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;
import obtavik.com.sharedpreferences.NuggadSharedPreferenceManager;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;
import obtavik.com.sharedpreferences.SettingsSharedPreferenceManager;
import obtavik.com.tracking.controller.tracking.TrackingInterface;
import obtavik.com.tracking.controller.tracking.TrackingManager;

import de.fenranex.obtavik.shoutsprojekt.ShoutsFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyAnswersFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsMyShoutsCombinedFragment;
import de.fenranex.obtavik.shoutsprojekt.ShoutsStreamAdapter;
import de.fenranex.obtavik.shoutsprojekt.ShoutsStreamCombinedFragment;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import timber.log.Timber;

/**
 * Besides the activity lifecycle, the class answers player callbacks (onPlayer*), the service
 * binding (onServiceConnected/onServiceDisconnected), fragment requests (openDawerMenu,
 * setActionBarTitle, setOnClickCallback, showIcon) and PushService notifications through update().
 */
public class MainActivity extends ObtaVikTrackingActivity
        implements IStreamPlayerClient, ServiceConnection, AlarmFragment.IMenuDrawerCallback
        , ShoutsIntegration.ShoutsIntegrationActivity, RadioFragment.IStreamSelection, Observer {
    // Tag for logging
    public static final String DEBUG_TAG = "ObtaVik App";
    private static final String OPEN_NAVIGATION_ITEM = "navigation_item";
    @BindView(R.id.layout_outer)
    LinearLayout layoutOuter;
    @BindView(R.id.framelayout_fragment_container)
    FrameLayout frameLayoutFragment;
    /**
     * True from onServiceConnected until releasePlayer or onServiceDisconnected; setupServices
     * binds only while it is false, and releasePlayer stops and unbinds only while it is true.
     */
    private boolean mBound;
    /**
     * Set in setupVariables and cleared by the first resume, so the fragment opened during
     * onCreate is not sent onHiddenChanged(false) on that first resume.
     */
    private boolean initialStart;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * List-view position of the shown item, counting the drawer header as position 0; it starts at
     * 0 so the initial click on position 1 passes onItemClick's check, and repeat clicks on the
     * shown item are ignored.
     */
    private int currentMenuItemPosition;
    /**
     * Fragment last shown in the container; it receives forwarded activity results, back presses
     * when it is a CAFragment, and onHiddenChanged on stop and resume.
     */
    private Fragment currentFragment;
    private WiFiChangedReceiver wiFiChangedReceiver;
    /**
     * Static so getmService() works without an activity instance; set in onServiceConnected and
     * not reset by releasePlayer or onServiceDisconnected, so it can still point at an earlier
     * service instance.
     */
    private static StreamPlayerService mService;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.listview_drawer_menu)
    ListView listviewDrawer;

    private FragmentManager fragmentManager;

    @BindView(R.id.obtavik_toolbar)
    Toolbar toolbar;

    @BindView(R.id.imageview_hamburger_icon)
    ImageView toolbarHamburgerIcon;

    @BindView(R.id.imageview_fullscreen_icon)
    ImageView toolbarFullscreenIcon;

    @BindView(R.id.imageview_icon)
    ImageView toolbarIcon;

    @BindView(R.id.action_bar_title)
    TextView actionbarTitle;

    @BindView(R.id.imagebutton_stream_selection)
    ImageButton imageButtonStreamSelection;

    /**
     * Stays null when no navigation is stored; update, setupWifiListener and
     * switchToNavigationItem check for that before using it.
     */
    private DrawerAdapter adapter;


    /**
     * The push fields are public static and read by resumeByPush, which resets openedByPush and
     * pushType after every resume; vibeId is left as it is.
     */
    public static boolean openedByPush = false;
    public static String vibeId = null;
    public static String pushType = null;

    /**
     * The prepared and sorted menu list handed to the adapter; update() sets badge flags on these
     * same objects and then refreshes the adapter.
     */
    private List<MenuItem> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen, drawer and services are set up here, after the superclass has created
        // the window.
        setup();
    }

    @Override
    protected void onResume() {
        // The resume work runs before the superclass onResume; see resume() for its three steps.
        resume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Paired with resumeFragment: the fragment is told it is hidden on every stop and shown
        // again on every later resume.
        stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before the superclass onDestroy, while the service connection and the
        // receiver are still registered.
        destroyActivity();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        // The support library hands a fragment's own requests back to that fragment; every result
        // is also forwarded to the visible fragment, whose requests go through this activity.
        super.onActivityResult(_requestCode, _resultCode, _data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(_requestCode, _resultCode, _data);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle with the drawer state once the view hierarchy and any restored state
        // are in place.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the toggle can refresh its drawable for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean handled;
        // The toggle consumes the home item; the switch has only a default branch, so every other
        // item goes to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            handled = true;
        } else {
            switch (item.getItemId()) {
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int _requestCode,
                                           @NonNull String permissions[], @NonNull int[] _grantResults) {
        super.onRequestPermissionsResult(_requestCode, permissions, _grantResults);
        // Counts granted entries, so the 5100 case can compare them with the result count; for
        // example results {GRANTED, DENIED} give 1 of 2.
        int grantetResults = 0;
        for (int result : _grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                grantetResults++;
            }
        }
        switch (_requestCode) {
            case 5100:
                if (_grantResults.length > 0
                        && _grantResults.length == grantetResults) {
                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // A CAFragment gets the first chance at the back press; only when its onPressedBack
        // returns false does the activity apply the default back behaviour.
        if (currentFragment instanceof CAFragment) {
            CAFragment caFragment = (CAFragment) currentFragment;
            if (!caFragment.onPressedBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlayerPrepare(StreamDescription _stream) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerPrepare");
        // Each player callback maps to one playerStatus and passes it through
        // updatePlayerStatusOfChildFragments; a new song is reported as PLAYING again, so
        // fragments refresh on metadata changes.
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.PREPARING);
    }

    @Override
    public void onPlayerStart(StreamDescription _stream) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerStart");
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.PLAYING);
    }

    @Override
    public void onPlayerNewCurrentSong(StreamDescription _stream, StreamMetaData _newCurrentSong) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerNewCurrentSong");
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.PLAYING);
    }

    @Override
    public void onPlayerPause(StreamDescription _stream) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerPause");
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.PAUSED);
    }

    @Override
    public void onPlayerStop(StreamDescription _stream) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerStop");
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.STOPPED);
    }

    @Override
    public void onPlayerError(StreamDescription _stream) {
        Log.d(DEBUG_TAG, "MainAct: onPlayerError");
        // StreamPlayerService.ignoreErrors suppresses the toast for one error and is cleared here;
        // the ERROR status is still forwarded to the fragments in both branches.
        if (!StreamPlayerService.ignoreErrors) {
            viewHelper.showNotificationShort(this, getString(R.string.stream_error_unknown));
        } else {
            StreamPlayerService.ignoreErrors = false;
        }
        updatePlayerStatusOfChildFragments(_stream, StreamPlayerService.playerStatus.ERROR);
    }

    @Override
    public void onServiceConnected(ComponentName _name, IBinder _service) {
        Log.d(DEBUG_TAG, "onServiceConnected");
        // The binder is cast to StreamPlayerBinder, and the activity registers itself as the
        // player client so the onPlayer* callbacks reach it.
        StreamPlayerService.StreamPlayerBinder binder = (StreamPlayerService.StreamPlayerBinder) _service;
        mService = binder.getService();

        mService.setStreamPlayerClient(this);
        mBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName _name) {
        // Only the flag is cleared; mService keeps its reference, as getmService() shows.
        mBound = false;
    }

    @Override
    public void openDawerMenu() {
        // Used by fragments that put their own menu button in place of the toolbar's.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void setActionBarTitle(@Nullable String _title) {
        // A non-null title shows the text and hides both icons; null clears the text and shows the
        // fullscreen icon or the small icon, depending on the uses_full_screen_icon resource.
        if (_title != null) {
            actionbarTitle.setText(_title);
            toolbarIcon.setVisibility(View.GONE);
            toolbarFullscreenIcon.setVisibility(View.GONE);
        } else {
            actionbarTitle.setText(null);
            if (getResources().getBoolean(R.bool.uses_full_screen_icon)) {
                toolbarIcon.setVisibility(View.GONE);
                toolbarFullscreenIcon.setVisibility(View.VISIBLE);
            } else {
                toolbarIcon.setVisibility(View.VISIBLE);
                toolbarFullscreenIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setOnClickCallback(View.OnClickListener _onClickListener) {
        // The stream selection button has no listener of its own; the fragment on screen supplies
        // one here.
        imageButtonStreamSelection.setOnClickListener(_onClickListener);
    }

    @Override
    public void showIcon(boolean _state) {
        // Hidden with GONE rather than INVISIBLE, so it frees its toolbar space.
        imageButtonStreamSelection.setVisibility(_state ? View.VISIBLE : View.GONE);
    }

    @OnItemClick(R.id.listview_drawer_menu)
    void onItemClick(AdapterView<?> _parent, View _view, int position, long id) {
        // Positions include the header at 0; with a header, getItemAtPosition(1) returns the first
        // menu item, so a list position maps to menuItems at position minus one.
        if (currentMenuItemPosition != position) {
            // The static selection is updated before notifyDataSetChanged so the adapter
            // highlights the new row when it redraws.
            DrawerAdapter.selectedItem = position;
            adapter.notifyDataSetChanged();
            MenuItem item = (MenuItem) _parent.getItemAtPosition(position);
            // Opening an item clears its badge on the shared MenuItem object, so the next adapter
            // redraw drops the badge.
            if (item.isBadgeActive()) {
                item.setBadgeActive(false);
            }
            clickOnMenuItem(item, position);
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * initalising helper functions
     */
    private void setup() {
        // Order matters: views are bound before anything uses them, the drawer toggle exists
        // before setupToolbarBehavior and onPostCreate use it, and the fragment manager is set
        // before setupWifiListener opens the first item. setupPush reads the successful-start flag
        // before setupSuccessfulStart sets it, so push tags are sent only once an earlier start
        // has completed.
        setupView();
        setupLogging();
        setupVariables();
        setupNavigation();
        setupCrosspromotion();
        setupTracking();
        setupStatus();
        setupToolbarBehavior();
        setupToolbarBranding();
        setupAppStartCounter();
        setupAdvertising();
        setupFragmentManager();
        setupWifiListener();
        setupShoutcast();
        setupShouts();
        setupGoogleAdId();
        setupPush();
        setupSuccessfulStart();
        setupObserver();
    }

    @Override
    public void update(Observable _observable, Object _object) {
        // The notification object is cast to String; influencer maps to shoutsMenu, creator to
        // shoutsMyShouts and any other non-empty type to shoutsMyAnswers. Every menu item with the
        // matching key gets its badge, e.g. "creator" marks the shoutsMyShouts entry.
        String shoutsType = (String) _object;
        String shoutsItem;
        // Without a stored navigation there is no menu to mark.
        if (Check.notEmpty(shoutsType) && menuItems != null) {
            if (shoutsType.equals("influencer")) {
                shoutsItem = "shoutsMenu";
            } else if (shoutsType.equals("creator")) {
                shoutsItem = "shoutsMyShouts";
            } else {
                shoutsItem = "shoutsMyAnswers";
            }
            for (MenuItem item : menuItems) {
                if (item.getKey().equals(shoutsItem)) {
                    item.setBadgeActive(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * seperated sub functions
     */
    private void setupView() {
        // The layout has to be set before ButterKnife binds the @BindView fields, because binding
        // looks them up in it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    private void setupLogging() {
        // The Timber debug tree is planted only in development builds; elsewhere Timber calls have
        // no tree to log to.
        if (EnvironmentHelper.isDevelopment()) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    private void setupVariables() {
        // Read and cleared by resumeFragment on the first onResume.
        initialStart = true;
    }

    private void setupNavigation() {
        // The toggle uses app_name for both its open and close descriptions; opening or closing
        // the drawer rebuilds the options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View _drawerView) {
                invalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Navigation comes from shared preferences; when none is stored the drawer gets no header,
        // adapter or menu, and no fragment is opened.
        Navigation navigation = NavigationSharedPreferenceManager.getNavigation(this);
        if (navigation != null) {
            // The key mapper is set up before any click, since clickOnMenuItem resolves menu keys
            // to fragment or activity classes through it.
            NavigationKeyMapper.getInstance().setup(this);

            //create a header with the logo
            View headerView = new BrandTemplate().getCustomNavigationDrawerHeader(this);

            // a click on the header selects the first menu item
            if (getResources().getBoolean(R.bool.navigation_drawer_header_clickable)) {
                // A header click replays a click on list position 1, the first menu item, with a
                // null view.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listviewDrawer.performItemClick(
                                null,
                                1,
                                0
                        );
                    }
                });
            }
            // Add header view to the ListView
            listviewDrawer.addHeaderView(headerView, null, false);
            // The header, added as not selectable, takes list position 0, which is why menu
            // positions are offset by one throughout.
            listviewDrawer.setBackgroundColor(ColorMapper.get(ColorConstants.mapMenuBgColor));

            menuItems = navigation.getMenu();
            // The prepared list replaces the raw menu from the navigation, and sorting and the
            // subitem check then act on that list in place.
            menuItems = NavigationHelper.prepareMenuItems(menuItems);
            NavigationHelper.sortMenuItems(menuItems, true);
            NavigationHelper.checkSubitems(this, menuItems);
            currentMenuItemPosition = 0;
            // The adapter starts with position 0, the header, so no menu row is marked until the
            // first click.
            adapter = new DrawerAdapter(this, menuItems, currentMenuItemPosition);
            listviewDrawer.setAdapter(adapter);
        }
    }

    private void setupCrosspromotion() {
        // Navigation is read from preferences again; each crosspromotion entry is handed to
        // BrandTemplate together with the drawer list.
        Navigation navigation = NavigationSharedPreferenceManager.getNavigation(this);
        if (navigation != null && navigation.getCrosspromotion() != null) {
            for (Crosspromotion crosspromotion : navigation.getCrosspromotion()) {
                new BrandTemplate().retrieveCrosspromotion(this, crosspromotion, listviewDrawer);
            }
        }
    }

    private void setupTracking() {
        // The brand decides which tracking interfaces exist; tracking is enabled from the stored
        // setting, falling back to the brand's default.
        List<TrackingInterface> trackingInterfaces = new BrandTemplate().getTrackingInterfaces(getApplicationContext());
        TrackingManager.getInstance().setup(trackingInterfaces);
        TrackingManager.getInstance().initialize(this);
        TrackingManager.getInstance().enableTracking(SettingsSharedPreferenceManager.isTrackingEnabled(this, BrandHelper.isTrackingDefaultEnabled(this)));
    }

    private void setupStatus() {
        // The status bar colour is the navigation bar tint passed through ColorHelper.darken with
        // a factor of 0.8.
        StatusbarHelper.setColor(getWindow(), ColorHelper.darken(ColorMapper.get(ColorConstants.mapNaviBarTintColor), 0.8f));
    }

    private void setupToolbarBehavior() {
        setSupportActionBar(toolbar);
        // The toggle's own indicator is turned off, so the hamburger ImageView below is the only
        // drawer button in the toolbar.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(null);

        toolbarHamburgerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    private void setupToolbarBranding() {
        // With no stored branding the toolbar keeps its layout colours; Color.parseColor throws
        // IllegalArgumentException on a malformed colour string.
        AppBranding branding = ConfigSharedPreferenceManager.getBranding(this);
        if (branding != null) {
            if (getResources().getBoolean(R.bool.uses_full_screen_icon)) {
                toolbarIcon.setVisibility(View.GONE);

                if (Check.notEmpty(branding.getHeaderBackgroundColor())) {
                    toolbar.setBackgroundColor(Color.parseColor(branding.getHeaderBackgroundColor()));
                } else {
                    // Without a header colour the toolbar takes the colour of pixel (0, 0) of the
                    // fullscreen icon, so it blends with the icon's edge.
                    int color = ImageHelper.getColorFromPixel(toolbarFullscreenIcon, 0, 0);
                    toolbar.setBackgroundColor(color);
                }
                if (Check.notEmpty(branding.getHeaderButtonColor())) {
                    actionbarTitle.setTextColor(Color.parseColor(branding.getHeaderButtonColor()));
                    toolbarHamburgerIcon.setColorFilter(Color.parseColor(branding.getHeaderButtonColor()), PorterDuff.Mode.MULTIPLY);
                    // The single-argument setColorFilter applies the SRC_ATOP mode, whereas the
                    // title and hamburger use MULTIPLY.
                    imageButtonStreamSelection.setColorFilter(Color.parseColor(branding.getHeaderButtonColor()));
                } else {
                    int color = ImageHelper.getColorFromPixel(toolbarFullscreenIcon, 0, 0);
                    // The tint contrasts with that pixel: a brightness above 127 picks black,
                    // otherwise white; a white edge pixel therefore gives black text and icons.
                    int tintColor = ColorHelper.getBrightness(color) > 127 ? Color.BLACK : Color.WHITE;
                    actionbarTitle.setTextColor(tintColor);
                    toolbarHamburgerIcon.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
                    imageButtonStreamSelection.setColorFilter(tintColor);
                }
            } else {
                toolbarFullscreenIcon.setVisibility(View.GONE);

                if (Check.notEmpty(branding.getHeaderBackgroundColor())) {
                    toolbar.setBackgroundColor(Color.parseColor(branding.getHeaderBackgroundColor()));
                } else {
                    // In the small-icon layout the fallbacks come from ColorMapper: the navigation
                    // bar tint for the background, the drawer colour for text and icons.
                    toolbar.setBackgroundColor(ColorMapper.get(ColorConstants.mapNaviBarTintColor));
                }

                if (Check.notEmpty(branding.getHeaderButtonColor())) {
                    actionbarTitle.setTextColor(Color.parseColor(branding.getHeaderButtonColor()));
                    toolbarHamburgerIcon.setColorFilter(Color.parseColor(branding.getHeaderButtonColor()), PorterDuff.Mode.MULTIPLY);
                    imageButtonStreamSelection.setColorFilter(Color.parseColor(branding.getHeaderButtonColor()), PorterDuff.Mode.MULTIPLY);
                } else {
                    actionbarTitle.setTextColor(ColorMapper.get(ColorConstants.mapNaviBarDrawerColor));
                    toolbarHamburgerIcon.setColorFilter(ColorMapper.get(ColorConstants.mapNaviBarDrawerColor), PorterDuff.Mode.MULTIPLY);
                    imageButtonStreamSelection.setColorFilter(ColorMapper.get(ColorConstants.mapNaviBarDrawerColor), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    private void setupAppStartCounter() {
        // The start count grows by one on every onCreate, including each recreation of the
        // activity.
        AppStartSharedPreferenceManager.increaseAppStartNumber(this);
    }

    private void setupAdvertising() {
        AdvertisingHelper.setup(this);
    }

    private void setupFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * The receiver registered here is unregistered in destroyActivity, one registration per
     * activity instance.
     */
    private void setupWifiListener() {
        // Register broadcast receiver
        // Receiver gets called when WiFi connectivity changes.
        wiFiChangedReceiver = new WiFiChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wiFiChangedReceiver, intentFilter);
        // The header view counts as list position 0, so position 1 is the first menu item; this
        // click opens the initial fragment during onCreate. Without a stored navigation there is
        // no menu, and no fragment is opened.
        if (adapter != null) {
            listviewDrawer.performItemClick(null, 1, 0);
        }
    }

    private void setupShoutcast() {
        // Register a URLStreamHandler for "icy://<host>/..." URLs.
        try {
            // Java allows URL.setURLStreamHandlerFactory only once per process and throws an Error
            // on a second call, which is why Throwable is caught. Returning null for other
            // protocols leaves them to the default handlers.
            URL.setURLStreamHandlerFactory(
                    new URLStreamHandlerFactory() {
                        public URLStreamHandler createURLStreamHandler(String protocol) {
                            return "icy".equals(protocol) ? new IcyURLStreamHandler() : null;
                        }
                    });
        } catch (Throwable t) {
            Log.e("ICY", String.format("Cannot set the ICY URLStreamHandler - maybe already set ? - %s", t));
        }
    }

    private void setupShouts() {
        AppBranding branding = ConfigSharedPreferenceManager.getBranding(this);
        // As in setupToolbarBranding, a missing branding or an empty color keeps the Shouts
        // integration's own color; Color.parseColor still throws on a malformed color string.
        if (branding != null) {
            // Each brand colour that is present overrides one Shouts colour; primaryTextColor goes
            // to the cell headline.
            if (Check.notEmpty(branding.getPrimaryColor())) ShoutsIntegration.setKeyColor1(Color.parseColor(branding.getPrimaryColor()));
            if (Check.notEmpty(branding.getSecondaryColor())) ShoutsIntegration.setKeyColor2(Color.parseColor(branding.getSecondaryColor()));
            if (Check.notEmpty(branding.getBackgroundColor())) ShoutsIntegration.setBackgroundColor(Color.parseColor(branding.getBackgroundColor()));
            if (Check.notEmpty(branding.getMainTextColor())) ShoutsIntegration.setFontKeyColor1(Color.parseColor(branding.getMainTextColor()));
            if (Check.notEmpty(branding.getSecondaryTextColor())) ShoutsIntegration.setFontKeyColor2(Color.parseColor(branding.getSecondaryTextColor()));
            if (Check.notEmpty(branding.getPrimaryTextColor())) ShoutsIntegration.setColorForCellHeadline(Color.parseColor(branding.getPrimaryTextColor()));
        }
        // The launcher icon is passed on as the Shouts app icon.
        ShoutsIntegration.setAppIconResource(R.drawable.ic_launcher);

        // The advertising callback turns the current Advertising response into a view for a Shouts
        // list row; BANNER, NATIVE_AD and INTERSCROLLER get content, while a null response or any
        // other type gets a zero-sized placeholder.
        ShoutsIntegration.sAdvertisingCallback = new ShoutsIntegration.IAdvertisingCallback() {
            @Override
            public void onDetailShoutStarted() {
                AdvertisingHelper.showAdvertisingOnDetailviewReturn(MainActivity.this);
            }

            @Override
            public View getView(final ShoutsStreamAdapter.ViewHolderAdvertising _holder) {
                View adView;
                AdvertisingResponse response = Advertising.getInstance().getResponse();
                if (response != null
                        && (response.getType() == EAdvertisingType.BANNER
                        || response.getType() == EAdvertisingType.NATIVE_AD
                        || response.getType() == EAdvertisingType.INTERSCROLLER)) {
                    View view = response.getView();

                    // A view can have only one parent and addView throws IllegalStateException
                    // otherwise, so the shared ad view is first detached from the row that held it
                    // before.
                    ViewParent oldParent = view.getParent();
                    if (oldParent != null) {
                        ((ViewGroup) oldParent).removeView(view);
                    }
                    if (response.getType() == EAdvertisingType.BANNER) {
                        // set correct height for banner view
                        int heightPixels = (int) (response.getViewHeight() * viewHelper.getDisplayMetrics(MainActivity.this).density);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels);
                        view.setLayoutParams(params);

                        // add new view
                        _holder.relativeLayoutWrapper.removeAllViews();
                        _holder.relativeLayoutWrapper.addView(view);
                    } else if (response.getType() == EAdvertisingType.NATIVE_AD) {
                        // special case for native ad
                        ImageView adViewImageView = (ImageView) response.getView();
                        adViewImageView.setScaleType(ImageView.ScaleType.FIT_START);
                        adViewImageView.setAdjustViewBounds(true);
                        adViewImageView.setMinimumHeight(_holder.imageViewBackground.getHeight());
                        adViewImageView.setMaxHeight(_holder.imageViewBackground.getHeight());

                        // add new view
                        _holder.relativeLayoutWrapper.addView(adViewImageView);

                        if (response.getAdChoiceBadgeView() != null) {
                            // set adchoice logo
                            _holder.badgeChoiceAdRelativeLayout.setVisibility(View.VISIBLE);

                            // remove old parent
                            ViewParent oldAdChoiceParent = response.getAdChoiceBadgeView().getParent();
                            // The AdChoices badge's old parent is emptied entirely before the
                            // badge is added to this row.
                            if (oldAdChoiceParent != null) {
                                ((ViewGroup) oldAdChoiceParent).removeAllViews();
                            }

                            // add new view
                            _holder.badgeChoiceAdRelativeLayout.addView(response.getAdChoiceBadgeView());
                        }

                        // set title of ad
                        if (Check.isEmpty(response.getTitle())) {
                            _holder.textViewTitle.setVisibility(View.GONE);
                        } else {
                            _holder.textViewTitle.setTypeface(null, Typeface.BOLD);
                            _holder.textViewTitle.setText(StringHelper.getAbbreviation(response.getTitle(), 20));
                        }

                        // set text of ad
                        _holder.textViewBody.setText(StringHelper.getAbbreviation(response.getSubtitle(), 60));

                        // set badge text
                        _holder.textViewBadge.setText(getString(R.string.ad_identification));

                        // set button
                        if (Check.isEmpty(response.getCallToAction())) {
                            _holder.textViewCallToAction.setVisibility(View.GONE);
                        } else {
                            _holder.textViewCallToAction.setTypeface(null, Typeface.BOLD);
                            _holder.textViewCallToAction.setText(response.getCallToAction());
                        }

                        // set background image of ad
                        Picasso.with(MainActivity.this)
                                .load(response.getImageUrl())
                                .into(_holder.imageViewBackground);
                        // set icon of ad
                        if (Check.isEmpty(response.getIconUrl())) {
                            _holder.imageViewIcon.setVisibility(View.GONE);
                        } else {
                            // The icon loads through a Picasso Target, so the loaded bitmap can be
                            // checked before display; a bitmap 1 pixel wide or less, or a failed
                            // load, hides the icon.
                            Picasso.with(MainActivity.this)
                                    .load(response.getIconUrl())
                                    .into(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                            if (bitmap.getWidth() > 1) {
                                                _holder.imageViewIcon.setImageBitmap(bitmap);
                                            } else {
                                                _holder.imageViewIcon.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            _holder.imageViewIcon.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    });
                        }
                    } else {
                        // Interscroller views get full width and wrap-content height and replace
                        // the wrapper's contents.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);

                        // add new view
                        _holder.relativeLayoutWrapper.removeAllViews();
                        _holder.relativeLayoutWrapper.addView(view);
                    }
                    adView = view;

                    // The wrapper is reset to full width and wrap-content height because a
                    // placeholder case may have set this holder's wrapper to 0 by 0 before.
                    RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    _holder.relativeLayoutWrapper.setLayoutParams(wrapperParams);

                    //set spacer color from brand color
                    _holder.spacer.setBackgroundColor(ShoutsIntegration.getKeyColor1());
                } else {
                    // set void view
                    RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(0, 0);
                    _holder.relativeLayoutWrapper.setLayoutParams(wrapperParams);

                    // add new view
                    View view = new View(MainActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                    view.setLayoutParams(params);
                    adView = view;
                }
                return adView;
            }
        };

        // Advertising settings are copied into the Shouts integration; the repeat interval is
        // doubled, so a configured 3 becomes 6.
        ShoutsIntegration.advertisingIsActive = ConfigSharedPreferenceManager.getAdvertisingConfig(this).isActive();
        ShoutsIntegration.advertisingInitialPosition = ConfigSharedPreferenceManager.getAdvertisingConfig(this).getInitialPosition();
        ShoutsIntegration.advertisingInterval = ConfigSharedPreferenceManager.getAdvertisingConfig(this).getRepeatInterval() * 2;

        // Advertising follows the Shouts screen's visibility: hidden removes the Shouts observer
        // and pauses requests, visible adds the observer back and restarts the cycle.
        ShoutsIntegration.sVisibilityCallback = new ShoutsIntegration.IVisibilityCallback() {
            @Override
            public void onHidden() {
                Advertising.getInstance().deleteObserver(ShoutsIntegration.observer);
                Advertising.getInstance().pauseRequestCycle();
            }

            @Override
            public void onVisible() {
                Advertising.getInstance().addObserver(ShoutsIntegration.observer);
                Advertising.getInstance().startRequestCycle();
            }
        };

        // Maps the response state to Shouts' integer codes: PRE_REQUEST 1, REQUEST 2, RESPONSE 3,
        // and -1 for a null response, a null state or any other state.
        ShoutsIntegration.sAdvertisingType = new ShoutsIntegration.IAdvertisingType() {
            @Override
            public int getType(Object _object) {
                AdvertisingResponse response = (AdvertisingResponse) _object;
                if (response != null && response.getState() != null) {
                    switch (response.getState()) {
                        case PRE_REQUEST: {
                            return 1;
                        }
                        case REQUEST: {
                            return 2;
                        }
                        case RESPONSE: {
                            return 3;
                        }
                    }
                }
                return -1;
            }
        };

        // All three cases need the push service and a stored app id. First, when the system allows
        // push and the alert was never shown, the push alert appears. Otherwise, when the user
        // turned options off and no hint was shown yet, the settings hint appears. When the system
        // blocks push and no hint was shown yet, the device hint appears. Both hints set the same
        // hint flag, so after one hint neither appears again.
        ShoutsIntegration.sPush = new ShoutsIntegration.IPush() {
            @Override
            public void showPushAlert() {
                if (BrandHelper.usesPushService() && PushServiceSharedPreferenceManager.getAppId(MainActivity.this) != null
                        && PushNotificationHelper.isPushAllowedBySystem(MainActivity.this) && !PushServiceSharedPreferenceManager.isAlertShown(MainActivity.this)) {
                    PushNotificationHelper.showPushNotificationAlert(MainActivity.this, null);
                } else if (BrandHelper.usesPushService() && PushServiceSharedPreferenceManager.getAppId(MainActivity.this) != null &&
                        PushNotificationHelper.isPushAllowedBySystem(MainActivity.this) && PushServiceSharedPreferenceManager.userDeaktivatedOptions(MainActivity.this) && !PushServiceSharedPreferenceManager.isHintShown(MainActivity.this)) {
                    CustomAlertHelper.show(MainActivity.this, R.string.shouts_push_notifications_alert_title, R.string.shouts_push_notifications_alert_description_settings);
                    PushServiceSharedPreferenceManager.setIsHintShown(MainActivity.this, true);
                } else if (BrandHelper.usesPushService() && PushServiceSharedPreferenceManager.getAppId(MainActivity.this) != null &&
                        !PushNotificationHelper.isPushAllowedBySystem(MainActivity.this) && !PushServiceSharedPreferenceManager.isHintShown(MainActivity.this)) {
                    CustomAlertHelper.show(MainActivity.this, R.string.shouts_push_notifications_alert_title, R.string.shouts_push_notifications_alert_description_device);
                    PushServiceSharedPreferenceManager.setIsHintShown(MainActivity.this, true);
                }
            }
        };
    }

    /**
     * Runs only while no advertising id is stored; AsyncTask.execute moves the lookup off the main
     * thread, where getAdvertisingIdInfo must not be called.
     */
    private void setupGoogleAdId() {
        // set Nuggad Google Ad Id
        if (!Check.notEmpty(NuggadSharedPreferenceManager.getAdvertisingId(this))) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // get adid info
                    try {
                        // Hyphens are stripped, so a 36-character id in UUID form is stored as 32
                        // characters; on an exception nothing is stored and the next onCreate
                        // tries again.
                        String adId = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this).getId().replaceAll("-", "");
                        NuggadSharedPreferenceManager.setAdvertisingId(MainActivity.this, adId);
                    } catch (Exception _exception) {
                        _exception.printStackTrace();
                    }
                }
            });
        }
    }

    private void setupPush() {
        //push
        if (BrandHelper.usesPushService() && AppStartSharedPreferenceManager.getAppStartedSuccessfully(this)) {
            // send OneSignal tags
            PushService.getInstance().getTags(new IResponseCallback() {
                @Override
                public void onResponse(Object _object) {
                    if (_object != null) {
                        // The callback object is cast to a string map of the push service's
                        // current tags; compareTags works out the tags to send from those and the
                        // API tags stored in preferences, and a null response sends nothing.
                        HashMap<String, String> oneSignalTags = (HashMap<String, String>) _object;
                        HashMap<String, String> tags = PushNotificationHelper.compareTags(PushServiceSharedPreferenceManager.getApiTags(MainActivity.this), oneSignalTags);
                        PushService.getInstance().sendTags(tags);
                    }
                }

                @Override
                public void onFailure(String _errorMessage) {

                }
            });
        }
    }

    private void setupSuccessfulStart() {
        // Marks this start as completed for setupPush on the next onCreate.
        AppStartSharedPreferenceManager.putAppStartedSuccessfully(this, true);
    }

    private void setupObserver() {
        // Registers update() for PushService notifications; destroyActivity removes this observer
        // again.
        PushService.getInstance().addObserver(this);
    }

    private void resume() {
        // The fragment is re-shown first, then the service is bound, then a push launch is
        // handled, which switches menu items one second later.
        resumeFragment();
        setupServices();
        resumeByPush();
    }

    private void resumeFragment() {
        // Skipped once for the start from onCreate; afterwards every resume undoes the
        // onHiddenChanged(true) sent by stop().
        if (!initialStart) {
            if (currentFragment != null) currentFragment.onHiddenChanged(false);
        } else {
            initialStart = false;
        }
    }

    private void setupServices() {
        // Binding again re-registers this activity as the player client and starts the service if
        // it is not running.
        if (!mBound) {
            bindToService();
        }
        // When the service flags an alarm-clock stream, the activity binds again and starts the
        // player.
        if (getmService() != null && getmService().isStreamIsAlarmClock()) {
            bindToService();
            mService.startPlayer();
        }
    }

    private void resumeByPush() {
        // The tracked event carries Category interaction and Action clickPushNotification; the
        // Label depends on pushType, and an empty type counts as new multimedia content.
        if (openedByPush) {
            HashMap<String, String> values = new HashMap<>();
            values.put("Category", "interaction");
            values.put("Action", "clickPushNotification");

            if (Check.notEmpty(pushType)) {
                // openShoutId is called in both orders here, but switchToNavigationItem waits one
                // second, so the shout id is always handed over before the menu switch runs.
                if (pushType.equals("influencer")) {
                    switchToNavigationItem("navibar");
                    PagerFragment.swipeToTab("shoutsTab");
                    ShoutsStreamCombinedFragment.openShoutId(vibeId);
                    values.put("Label", "vibeCreator");
                } else if (pushType.equals("creator")) {
                    ShoutsMyShoutsCombinedFragment.openShoutId(vibeId);
                    switchToNavigationItem("shoutsMyShouts");
                    values.put("Label", "vibeAnswer");
                } else {
                    ShoutsMyAnswersFragment.openShoutId(vibeId);
                    switchToNavigationItem("shoutsMyAnswers");
                    values.put("Label", "vibeAnswer");
                }
            } else {
                values.put("Label", "newMultimediaContent");
            }

            //trackings
            TrackingManager.getInstance().trackUserEventWithValues(values);
        }
        // Cleared after every resume, so a push-opened launch is handled at most once.
        pushType = null;
        openedByPush = false;
    }

    private void stop() {
        // Paired with resumeFragment, so the fragment sees hide and show events along with the
        // activity's stop and resume.
        if (currentFragment != null) currentFragment.onHiddenChanged(true);
    }

    private void destroyActivity() {
        // The player is stopped and unbound before the service itself is stopped; then the
        // receiver and observer registrations from setup are undone and the container database is
        // cleaned.
        releasePlayer();
        stopService();
        unregisterReceivers();
        PushService.getInstance().deleteObserver(this);
        ContainerDataSource.clean(ObtaVikApplication.getContext(), Database.DATABASE_CLEAN_REMAIN_OBJECTS);
    }

    private void releasePlayer() {
        // player
        if (mBound) {
            try {
                getmService().stopPlayer();
                getmService().releasePlayer();
            } catch (Exception ex) {
            }
            // Undoes the bindService from bindToService; the flag is cleared so a second call does
            // nothing.
            unbindService(this);
            mBound = false;
        }
    }

    private void stopService() {
        // Stops the service started in bindToService; after unbinding, this lets it end.
        Intent intent = new Intent(this, StreamPlayerService.class);
        stopService(intent);
    }

    /**
     * Removes the WiFi receiver registered in setupWifiListener.
     */
    private void unregisterReceivers() {
        // WiFi listerner
        unregisterReceiver(wiFiChangedReceiver);
    }

    /**
     * Dispatches on the menu type: fragment swaps the container, activity starts the mapped class,
     * clickOutLink opens the URL and chooser opens the share sheet. Only the fragment case updates
     * currentMenuItemPosition.
     */
    public void clickOnMenuItem(MenuItem _menuItem, int _position) {
        switch (NavigationHelper.getMenuType(_menuItem)) {
            case fragment:
                //creates or swap a fragment
                currentMenuItemPosition = _position;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Fragments are tagged with the item's hash, so returning to an item shows the
                // same instance again with its state instead of creating a new one.
                Fragment existingFragment = fragmentManager.findFragmentByTag(_menuItem.getHash());
                if (existingFragment != null) {
                    transaction.hide(currentFragment);
                    transaction.show(existingFragment);
                    currentFragment = existingFragment;
                } else {
                    Bundle bundle = new Bundle();
                    String key;
                    // An item with a collection is mapped by the collection's key instead of its
                    // own key.
                    if (_menuItem.getCollection() != null) {
                        key = _menuItem.getCollection().getKey();
                    } else {
                        key = _menuItem.getKey();
                    }
                    Object fragmentClass = NavigationKeyMapper.getInstance().getValue(key);

                    // An unmapped key leaves the transaction uncommitted and the shown fragment
                    // unchanged, though currentMenuItemPosition already holds the new position.
                    if (fragmentClass == null) {
                        break;
                    }

                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    // Fragment.instantiate creates the class by name through its no-argument
                    // constructor.
                    Fragment newFragment = Fragment.instantiate(this, ((Class<?>) fragmentClass).getName());
                    if (newFragment != null) {
                        // The menu item is passed as JSON under KEY_MENU_ITEM, so the new fragment
                        // reads its configuration from its arguments.
                        bundle.putString(NavigationKeyMapper.getInstance().KEY_MENU_ITEM, new Gson().toJson(_menuItem));
                        newFragment.setArguments(bundle);
                        transaction.add(R.id.framelayout_fragment_container, newFragment, _menuItem.getHash());
                        // A new ShoutsFragment is told it is visible right away; its advertising
                        // cycle then follows the visibility callback.
                        if (newFragment instanceof ShoutsFragment) {
                            ((ShoutsFragment) newFragment).onVisible();
                        }
                        currentFragment = newFragment;
                    }
                }
                // commit() is asynchronous; the transaction is applied on a later pass of the main
                // thread.
                transaction.commit();
                break;

            case activity:
                // opens the activity mapped to the menu key
                Intent intent = new Intent(this, (Class<?>) NavigationKeyMapper.getInstance().getValue(_menuItem.getKey()));
                startActivity(intent);
                break;

            case clickOutLink:
                // url link to website
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_menuItem.getUrl()));
                startActivity(urlIntent);
                // tracking screen
                HashMap<String, String> values = new HashMap<>();
                values.put("Views", "clickoutLink");
                values.put("2", _menuItem.getUrl());
                TrackingManager.getInstance().trackViewEventWithValues(values);
                break;

            case chooser:
                // share menu
                showSharingOptions(_menuItem);
                // The page on screen stays, and so does its mark in the drawer.
                DrawerAdapter.selectedItem = currentMenuItemPosition;
                break;
        }
    }

    //-----------------push to saved first level menu item
    public void switchToNavigationItem(final String _item) {
        // Runs after one second so that resume and the initial fragment setup finish before the
        // menu is switched; an item key with no match, or no menu, leaves the selection unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int indexOfFoundItem = -1;
                // Adapter indices count menu items only, without the header; for example a key
                // found at index 2 becomes list position 3.
                for (int indexOfItems = 0; adapter != null && indexOfItems < adapter.getCount(); indexOfItems++) {
                    if (((MenuItem) adapter.getItem(indexOfItems)).getKey().equals(_item)) {
                        indexOfFoundItem = indexOfItems;
                        break;
                    }
                }
                if (indexOfFoundItem >= 0) {
                    DrawerAdapter.selectedItem = indexOfFoundItem + 1;
                    adapter.notifyDataSetChanged();
                    // clickOnMenuItem gets the index without the header offset, and
                    // currentMenuItemPosition is then set to the offset position, so onItemClick
                    // treats that row as the current one.
                    clickOnMenuItem((MenuItem) adapter.getItem(indexOfFoundItem), indexOfFoundItem);
                    MainActivity.this.currentMenuItemPosition = indexOfFoundItem + 1;
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
        }, 1000);
    }

    private void showSharingOptions(MenuItem _menuItem) {
        // The subject is the app name with dots replaced by hyphens, so "My.App" becomes "My-App";
        // the brand decides which share text is filled with the subject and the item URL.
        String subject = getString(R.string.app_name).replace(".", "-");
        String shareString;

        if (BrandHelper.isObtaVik()) {
            shareString = getResources().getString(R.string.share_crowd_radio);
        } else {
            shareString = getResources().getString(R.string.share_crowd_tv);
        }
        shareString = String.format(shareString, subject, _menuItem.getUrl());

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_TEXT, shareString);
            // Without an app that accepts text/plain no chooser opens, but the promote view event
            // is still tracked.
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(i, subject));
            }
            // tracking screen
            HashMap<String, String> values = new HashMap<>();
            values.put("Views", "promote");
            values.put("2", getString(R.string.app_name));
            TrackingManager.getInstance().trackViewEventWithValues(values);
        } catch (Exception e) {
            Log.d("Share Error", e.toString());
        }
    }

    /**
     * A service that is already connected gets this activity as its client at once, before the new
     * binding connects.
     */
    public void bindToService() {
        if (mService != null) {
            mService.setStreamPlayerClient(this);
        }
        //create media player service
        Intent intent = new Intent(this, StreamPlayerService.class);
        // The service is both started and bound, so playback can continue after unbinding until
        // stopService in destroyActivity().
        startService(intent);
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    private void updatePlayerStatusOfChildFragments(final StreamDescription _stream, final StreamPlayerService.playerStatus _status) {
        // The fragment updates are posted to the main thread, whatever thread the player callback
        // came from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getFragments() lists only this manager's top-level fragments and is checked for
                // null; only RadioFragment instances get the status, and they pass it on to their
                // own children.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                Log.d(DEBUG_TAG, "main activity, message arrived. status: " + _status.toString());

                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof RadioFragment) {
                            ((RadioFragment) fragment).updatePlayerStatusOfChildFragments(_stream, _status);
                        }
                    }
                }
            }
        });
    }

    public Bitmap getScreenshot(boolean _withToolbar) {
        // With the toolbar the whole outer layout is captured; without it only the fragment
        // container is.
        return viewHelper.takeScreenshot(_withToolbar ? layoutOuter : frameLayoutFragment);
    }

    public LinearLayout getLayoutOuter() {
        return layoutOuter;
    }

    public StreamMetaData getCurrentSong() {
        // Returns null while no service has connected.
        return getmService() != null ? mService.getCurrentSong() : null;
    }

    public void setCurrentSong(StreamDescription _streamDescription, StreamMetaData _metaData) {
        // New metadata is applied only when the player is initialized for the given stream; for
        // any other stream it is ignored.
        if (getmService() != null && mService.isPlayerInitialized(_streamDescription)) {
            mService.setCurrentSong(_metaData);
        }
    }

    /**
     * Static accessor for the shared service reference, which may be null before the first
     * connection.
     */
    public static StreamPlayerService getmService() {
        return mService;
    }
}
