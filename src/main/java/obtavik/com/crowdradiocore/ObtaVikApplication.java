package obtavik.com.crowdradiocore;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;

import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.Helper.EnvironmentHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.crowdradiocore.ui.activities.ShoutsDetailActivity;
import obtavik.com.crowdradiocore.ui.activities.UserRegistrationLoginActivity;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.shouts.ShoutsResponse;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseErrorCallback;
import obtavik.com.sharedpreferences.SettingsSharedPreferenceManager;

import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides all kind of setups i.e. {@link com.crashlytics.android.Crashlytics}, the
 * {@link ComScoreTracking}, the {@link Api}...
 */
public class ObtaVikApplication extends MultiDexApplication {

    private static Context context;

    /**
     * Order matters: the static context has to be set first, and Crashlytics set up early, before
     * the later steps run.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        setupContext();
        setupCrashlytics();
        setupCookies();
        setupComscore();
        setupFacebook();
        setupApi();
        setupShouts();
    }

    //---------------------------------------------------------------------------------------------
    // GETTER
    //---------------------------------------------------------------------------------------------
    public static Context getContext() {
        // Null until onCreate has run setupContext.
        return context;
    }


    //---------------------------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------------------------

    /**
     * Set up the application context to have a global access to it from every point within this App.
     */
    private void setupContext() {
        context = this;
    }

    /**
     * Sets up {@link com.crashlytics.android.Crashlytics} as well as {@link com.twitter.sdk.android.Twitter}.
     * <p/>
     * If {@link SettingsSharedPreferenceManager#isReportsEnabled(Context, boolean)} returns false, Crashlytics is
     * set up disabled.
     */
    private void setupCrashlytics() {
        //*** create lists of apps
        List<Kit> list = new ArrayList<>();

        //*** add Twitter to list
        Twitter twitter = new Twitter(new TwitterAuthConfig(getString(R.string.twitter_api_key),
                getString(R.string.twitter_secret_key)));
        list.add(twitter);

        //*** add crashlytics to list
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(!SettingsSharedPreferenceManager.isReportsEnabled(this,
                BrandHelper.isReportsDefaultEnabled(this))).build();
        list.add(crashlyticsCore);

        //*** create array on list-length
        Kit[] kits = new Kit[list.size()];

        //*** copy list to array
        for (int i = 0; i < list.size(); i++) {
            kits[i] = list.get(i);
        }

        // Twitter and Crashlytics are passed to Fabric in one call, because the kits are given
        // together at startup.
        Fabric.with(this, kits);
    }

    /**
     * Since Android 4.4 (KitKat)
     */
    private void setupCookies() {
        // Cookie acceptance is set only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        }
    }

    private void setupComscore() {
        ComScoreTracking.getInstance(getApplicationContext()).initializeApp(getApplicationContext());
    }

    private void setupFacebook() {
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * The API version string must match the appVersion given to Shouts in setupShouts.
     */
    private void setupApi() {
        Api.setup(EnvironmentHelper.isDevelopment(), BrandHelper.getDeploymentUrl(),
                "3.12.0", String.format("Android_%s", Build.VERSION.RELEASE));
    }

    /**
     * Shouts id priority: ObtaVik always uses the resource id; other brands use it when it is
     * non-empty and otherwise fetch it from the API.
     */
    private void setupShouts() {
        //ObtaVik always uses the shouts id from its resources
        if (BrandHelper.isObtaVik()) {
            setupShouts(getString(R.string.string_shouts_id));
        } else {
            //If we got a ShoutId defined we use it
            if (Check.notEmpty(getString(R.string.string_shouts_id))) {
                setupShouts(getString(R.string.string_shouts_id));
            } else {
                //We get the Shouts UID via the API.
                Api.getShoutsConfiguration(BrandHelper.getBrandKey(), new IResponseErrorCallback() {
                    @Override
                    public void onResponse(Object _object) {
                        ShoutsResponse response = (ShoutsResponse) _object;
                        setupShouts(response.getShoutsId());
                    }

                    @Override
                    public void onResponseError(Object _object) {
                    }

                    @Override
                    public void onFailure(String _errorMessage) {
                    }
                });
            }
        }
    }

    /**
     * The base url, brand key and version match the values given to Api.setup, so both clients
     * talk to the same backend.
     */
    public void setupShouts(String shoutId) {
        ShoutsIntegration.init(this, new ShoutsIntegration.Configuration.Builder()
                .setBaseUrl(BrandHelper.getDeploymentUrl())
                .setBrandKey(BrandHelper.getBrandKey())
                .setAppVersion("3.12.0")
                .setSystemOs(String.format("Android_%s", Build.VERSION.RELEASE))
                .setShoutId(shoutId)
                .setActivityClass(ShoutsDetailActivity.class)
                .setDebugEnabled(EnvironmentHelper.isDevelopment())
                .setShoutsIntegrationCallback(new ShoutsIntegration.ShoutsIntegrationCallback() {
                    @Override
                    public void callLoginView(FragmentActivity fragmentActivity) {
                        // The screen is taken from the window when no view has focus.
                        ImageHelper.background = viewHelper.takeScreenshot(fragmentActivity.getCurrentFocus() != null
                                ? fragmentActivity.getCurrentFocus().getRootView() : fragmentActivity.getWindow().getDecorView());
                        // The blurred and brightened screenshot is stored globally so the login
                        // screen can use it as its background.
                        ImageHelper.background = ImageHelper
                                .blur(fragmentActivity, ImageHelper.background, 25f, 25f);
                        ImageHelper.background = ImageHelper.brighten(ImageHelper.background);
                        // The Application context has no task of its own, so
                        // FLAG_ACTIVITY_NEW_TASK is needed to start the activity from it.
                        startActivity(new Intent(ObtaVikApplication.this,
                                UserRegistrationLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        fragmentActivity.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
                    }
                })
                .build());
    }
}
