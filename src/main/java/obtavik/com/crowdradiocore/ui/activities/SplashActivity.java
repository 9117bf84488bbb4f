/*
 * Decides between a first-time app init request (when no api key is stored) and an app start
 * request, while a progress bar runs through two timed halves. The network result arrives in
 * onResponse, which stores configuration, push, ad location, stream and navigation data and then
 * chains the system container and featured shout calls. Between the two loader halves an app start
 * ad may be shown, unless an announcement is pending. Whichever of onResponse or the loader's end
 * comes last does the routing, and on a first start routing needs the response.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.database.Database;
import com.example.database.DatabaseInformation;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import obtavik.com.advertising.IAdvertisingCallback;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.crowdradiocore.Helper.AdvertisingHelper;
import obtavik.com.crowdradiocore.Helper.ApiHelper;
import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.PushNotificationHelper;
import obtavik.com.crowdradiocore.Helper.SystemContainerHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.crowdradiocore.controller.storage.FileManager;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.RandomHelper;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.helper.helper.WindowHelper;
import obtavik.com.models.request.AppInitStartRequest;
import obtavik.com.models.request.ScreenRequest;
import obtavik.com.models.response.appstart.AppInitStartResponse;
import obtavik.com.models.response.appstart.StreamConfig;
import obtavik.com.models.response.shouts.FeaturedShoutsResponse;
import obtavik.com.models.response.systemContainer.SystemContainerResponse;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.network.IResponseErrorCallback;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.DatabaseSharedPreferenceManager;
import obtavik.com.sharedpreferences.GpsSharedPreferenceManager;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;
import obtavik.com.sharedpreferences.SystemContainerSharedPreferenceManager;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;
import de.fenranex.obtavik.shoutsprojekt.ShoutsSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Splash screen that runs the app init or app start call and a two-phase progress loader, then
 * routes to the disclaimer, the announcement or the main screen. The network callback and the
 * loader finish on their own schedule: on a first start the routing waits for both, so that the
 * configuration and the api key are stored before the next screen opens.
 */
public class SplashActivity extends ObtaVikTrackingActivity implements IResponseCallback {

    /**
     * Both views are bound by ButterKnife.bind in setupView, so they are null until setup has run.
     */
    @BindView(R.id.activity_splash_background)
    ImageView splashScreenImage;
    @BindView(R.id.activity_splash_progressbar)
    RoundCornerProgressBar progressBar;

    /**
     * Total loader length in milliseconds; each half runs one countdown of loaderMax / 2, that is
     * 1500 ms.
     */
    private long loaderMax = 3000;
    /**
     * Tells which half the shared timer is in; it is set to false before the timer is restarted
     * for the second half.
     */
    private boolean loaderFirstHalf = true;
    /**
     * True once the loader has ended; a response that arrives later routes onward itself.
     */
    private boolean loaderFinished = false;
    /**
     * Null until onResponse runs; the routing helpers treat null as no disclaimer and no
     * announcement.
     */
    private AppInitStartResponse.Response response;


    // Life cycle ----------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public void onResponse(Object object) {
        response = ((AppInitStartResponse) object).getResponse();

        // A reply without a body closes the splash; because the activity is then finishing, the
        // loader's end does not route either.
        if (response == null) {
            viewHelper.showNotificationLong(this, this.getString(R.string.app_start_error_network_problem));
            finish();
            return;
        }

        // The local database is wiped when the stored schema version is older than the current
        // one, and the new version is saved so this runs only on the first start after an upgrade.
        if (DatabaseSharedPreferenceManager.getVersion(this) < DatabaseInformation.DATABASE_VERSION){
            Database.clean(this);
            DatabaseSharedPreferenceManager.saveVersion(this, DatabaseInformation.DATABASE_VERSION);
        }

        // Make sure all configurations are taken over here

        ConfigSharedPreferenceManager.setDisclaimer(this, response.getDisclaimer());
        ConfigSharedPreferenceManager.setBranding(this, response.getBranding());
        ConfigSharedPreferenceManager.setAdvertisingConfig(this, response.getAdvertiseConfig());
        ConfigSharedPreferenceManager.setAppConfig(this, response.getConfig());
        ConfigSharedPreferenceManager.setGoogleAnalyticsConfiguration(this, response.getGoogleAnalyticsConfig());


        // Push data is handled only when the brand uses push and the response carries it; tags are
        // filtered before they are saved, and the push service is set up after the app id is
        // saved.
        if (BrandHelper.usesPushService() && response.getPushService() != null) {
            List<String> apiTags = PushNotificationHelper.filterApiTags(this, response.getPushService().getTags());
            PushServiceSharedPreferenceManager.saveApiTags(this, apiTags);
            PushServiceSharedPreferenceManager.saveAppId(this, response.getPushService().getCredentials().getAppId());

            PushService.getInstance().setup();

            // Before the first successful start, the filtered tags are sent in the push service's
            // own format and the subscription is turned off.
            if (!AppStartSharedPreferenceManager.getAppStartedSuccessfully(this)) {
                HashMap<String, String> oneSignalTags = PushNotificationHelper.fromApiToOneSignalTags(apiTags);
                PushService.getInstance().sendTags(oneSignalTags);
                PushService.getInstance().setSubscription(false);
            }
        }

        // An empty imprint removes any stored one instead of saving an empty value.
        if (Check.isEmpty(response.getImprint())) {
            ConfigSharedPreferenceManager.removeImprint(this);
        } else {
            ConfigSharedPreferenceManager.setImprint(this, response.getImprint());
        }

        // A random point of the ad area is kept as the location ads fall back to without a fix.
        if (response.getAdvertiseConfig().getGeoArea() != null) {
            LatLng adLocation = RandomHelper.getLatLng(new LatLngBounds(new LatLng(response.getAdvertiseConfig().getGeoArea().getLatSouthWest(), response.getAdvertiseConfig().getGeoArea().getLonSouthWest()), new LatLng(response.getAdvertiseConfig().getGeoArea().getLatNorthEast(), response.getAdvertiseConfig().getGeoArea().getLonNorthEast())));
            GpsSharedPreferenceManager.putLocation(this, adLocation.latitude, adLocation.longitude);
        }

        // Only the streams are copied into a fresh StreamConfig before it is stored;
        // ColorMapper.setup runs after that store.
        StreamConfig config = new StreamConfig();
        config.setStreams(response.getStreaming().getStreams());
        ConfigSharedPreferenceManager.setStreamConfig(this, config);
        ColorMapper.setup();
        
        if (response.getNavigation() != null) NavigationSharedPreferenceManager.setNavigation(this, response.getNavigation());

        // The response date is saved as since, which setupAppInitStartCall sends back on the next
        // start.
        AppStartSharedPreferenceManager.putSince(this, ((AppInitStartResponse) object).getDate());
        Database.create(this);
        // The database is created first, then cleaned only when the server asks for a cache clean.
        if (response.getAppstart().isCleanAppCache()) Database.clean(this);

        // The api key from the response is stored only before the first successful start; later
        // starts keep the key already stored.
        if (!AppStartSharedPreferenceManager.getAppStartedSuccessfully(this))
            ConfigSharedPreferenceManager.setApiKey(this, response.getAppstart().getApiKey());

        // The key is read back from preferences, so this call must stay after the store above; on
        // a first start it is the key just received.
        Api.getSystemContainer(BrandHelper.getBrandKey(), ConfigSharedPreferenceManager.getApiKey(this), new IResponseErrorCallback() {
            @Override
            public void onResponse(Object object) {
                SystemContainerResponse response = (SystemContainerResponse) object;
                SystemContainerSharedPreferenceManager.saveSystemContainer(SplashActivity.this, response);

                // Featured shouts are requested only after the system container has been saved.
                Api.getFeaturedShouts(BrandHelper.getBrandKey(), ShoutsIntegration.getShoutId(), new IResponseErrorCallback() {
                    @Override
                    public void onResponse(Object object) {
                        FeaturedShoutsResponse featuredShoutsResponse = (FeaturedShoutsResponse) object;

                        // Only the first featured shout is kept, serialised with Gson; a null or
                        // empty list, an error reply or a failure all drop the stored shout and
                        // the "vibe" system container.
                        if (featuredShoutsResponse != null && featuredShoutsResponse.getShouts() != null && featuredShoutsResponse.getShouts().size() != 0) {
                            ShoutsSharedPreferenceManager.saveFeaturedShout(SplashActivity.this, new Gson().toJson(featuredShoutsResponse.getShouts().get(0)));
                        } else {
                            ShoutsSharedPreferenceManager.deleteFeaturedShout(SplashActivity.this);
                            SystemContainerHelper.deleteSystemContainer(SplashActivity.this, "vibe");
                        }
                    }

                    @Override
                    public void onResponseError(Object object) {
                        ShoutsSharedPreferenceManager.deleteFeaturedShout(SplashActivity.this);
                        SystemContainerHelper.deleteSystemContainer(SplashActivity.this, "vibe");
                    }

                    @Override
                    public void onFailure(String errorMessageCode) {
                        ShoutsSharedPreferenceManager.deleteFeaturedShout(SplashActivity.this);
                        SystemContainerHelper.deleteSystemContainer(SplashActivity.this, "vibe");
                    }
                });
            }

            // Errors and failures of the system container call are ignored, so routing does not
            // depend on it.
            @Override
            public void onResponseError(Object object) {
            }

            @Override
            public void onFailure(String errorMessageCode) {
            }
        });

        // If the loader ended first and had already routed, the activity is finishing and this is
        // skipped; if it held back on a first start, the response routes now.
        if (loaderFinished && !isFinishing()) checkAndStartDisclaimer();
    }

    @Override
    public void onFailure(String errorMessageCode) {
        // A device that started successfully before goes on to the main screen with its stored
        // configuration; a first start cannot continue without the response, so it shows an error
        // and closes.
        if (AppStartSharedPreferenceManager.getAppStartedSuccessfully(this)) {
            startMainActivity();
        } else {
            viewHelper.showNotificationLong(this, this.getString(R.string.app_start_error_network_problem));
            finish();
        }
    }


    // Private methods -----------------------------------------------------------------------------

    private void setup() {
        // setupView has to run before setupLoader, which uses the bound progress bar; the app init
        // or start request is sent last.
        setupView();
        setupToolbar();
        setupAdvertising();
        setupLoader();
        setupStatusbar();
        setupNavigationBar();
        setupUser();
        setupFileManager();
        setupAppInitStartCall();
    }

    private void setupView() {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    private void setupToolbar() {
        // A failure to set the transparent background is only printed, so setup goes on.
        try {
            getSupportActionBar().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setTitle("");
    }

    private void setupAdvertising() {
        AdvertisingHelper.setup(this);
    }

    private void setupLoader() {
        // Progress is counted in milliseconds against loaderMax.
        progressBar.setMax(loaderMax);

        // One timer of loaderMax / 2 with 10 ms ticks serves both halves; start() runs it again
        // for the second half.
        new CountDownTimer(loaderMax / 2, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example with 1000 ms left: the first half shows 1500 - 1000 = 500, the second
                // 3000 - 1000 = 2000, so the bar covers 0 to 1500 and then 1500 to 3000.
                if (loaderFirstHalf) {
                    progressBar.setProgress((loaderMax / 2) - millisUntilFinished);
                } else {
                    progressBar.setProgress(loaderMax - millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (loaderFirstHalf) {
                    // The ad is offered only when no announcement is pending; if the response has
                    // not arrived yet, announcementAvailable is false and the ad is offered.
                    if (!announcementAvailable()) {
                        AdvertisingHelper.showAdvertisingOnAppStart(SplashActivity.this, new IAdvertisingCallback() {
                            @Override
                            public void onResponse(AdvertisingResponse advertisingResponse) {
                                // Only a null ad response or a failure moves the loader into its
                                // second half.
                                if (advertisingResponse == null) {
                                    loaderFirstHalf = false;
                                    start();
                                }
                            }

                            @Override
                            public void onFailure(String errorMessageCode) {
                                loaderFirstHalf = false;
                                start();
                            }
                        });
                    } else {
                        loaderFirstHalf = false;
                        start();
                    }
                } else {
                    // The bar is set to its end because the last tick can stop short of loaderMax.
                    progressBar.setProgress(loaderMax);
                    loaderFinished = true;
                    // A splash that closed on an error routes nowhere, and a first start waits for
                    // the response, which stores the configuration and the api key.
                    if (!isFinishing() && (response != null || AppStartSharedPreferenceManager.getAppStartedSuccessfully(SplashActivity.this))) {
                        checkAndStartDisclaimer();
                    }
                }
            }

        }.start();
    }

    private void setupStatusbar() {
        StatusbarHelper.remove(this);
    }

    private void setupNavigationBar() {
        WindowHelper.removeNavigationBar(this);
    }

    private void setupUser() {
        ApiHelper.callGetUserMe(this, null);
    }

    private void setupFileManager() {
        FileManager.getInstance().setup(this);
    }

    private void setupAppInitStartCall() {
        AppInitStartRequest appInitStartRequest = new AppInitStartRequest();
        // since is the date saved from the previous response.
        appInitStartRequest.setSince(AppStartSharedPreferenceManager.getSince(this));
        appInitStartRequest.setScreen(new ScreenRequest(viewHelper.getDisplayMetrics(this).widthPixels, viewHelper.getDisplayMetrics(this).heightPixels));
        appInitStartRequest.setDevice(viewHelper.getResolution(this));

        String apiKey = ConfigSharedPreferenceManager.getApiKey(this);

        if (Check.isEmpty(apiKey)) {

            // No api key yet, so the app registers itself with the brand key
            appInitStartRequest.setBrandKey(BrandHelper.getBrandKey());
            // Both requests report back to this activity's onResponse or onFailure.
            Api.postAppInit(appInitStartRequest, SplashActivity.this);

        } else {

            appInitStartRequest.setApiKey(apiKey);
            Api.postAppStart(appInitStartRequest, SplashActivity.this);
        }
    }

    private void checkAndStartDisclaimer() {
        // A first start shows the disclaimer or goes straight to the main screen; the announcement
        // check runs only after an earlier successful start.
        if (!AppStartSharedPreferenceManager.getAppStartedSuccessfully(this)) {
            if (disclaimerAvailable()) {
                Intent intent = new Intent(SplashActivity.this, DisclaimerActivity.class);
                startActivity(intent);
                finish();
            } else {
                startMainActivity();
            }
        } else {
            checkAndStartAnnouncement();
        }
    }

    private void checkAndStartAnnouncement() {
        if (announcementAvailable()) {
            Intent intent = new Intent(SplashActivity.this, AnnouncementActivity.class);
            // The alert itself is handed to the announcement screen as an extra.
            intent.putExtra(AnnouncementActivity.KEY_APP_ALERT, response.getAlert());
            startActivity(intent);
            finish();
        } else {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private boolean disclaimerAvailable() {
        List<String> acceptedIds = AppStartSharedPreferenceManager.getAcceptedIds(this);
        // A missing list is treated as empty.
        if (acceptedIds == null) acceptedIds = new ArrayList<>();

        // As a side effect, the current alert's id is recorded as accepted here, so an alert seen
        // on a first start is not offered as an announcement on later starts.
        if (response != null && response.getAlert() != null) {
            if (!acceptedIds.contains(String.valueOf(response.getAlert().getId()))) {
                acceptedIds.add(String.valueOf(response.getAlert().getId()));
                AppStartSharedPreferenceManager.putAcceptedIds(this, acceptedIds);
            }
        }

        // A version of "-1" or empty text counts as no disclaimer, as does a missing response or
        // disclaimer.
        return response != null && response.getDisclaimer() != null && !response.getDisclaimer().getVersion().contentEquals("-1") && Check.notEmpty(response.getDisclaimer().getText());
    }

    private boolean announcementAvailable() {
        List<String> acceptedIds = AppStartSharedPreferenceManager.getAcceptedIds(this);
        if (acceptedIds == null) acceptedIds = new ArrayList<>();

        // True only for an alert whose id, as a string, is not yet among the accepted ids.
        return response != null && response.getAlert() != null && !acceptedIds.contains(String.valueOf(response.getAlert().getId()));
    }
}
