package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;

import obtavik.backend.Backend;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.appstart.AppAlert;
import obtavik.com.network.Api;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start against the backend stand-in, which runs before the application is created so that the
 * app's Api points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(0).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstStartRegistersStoresTheConfigurationAndOpensTheDisclaimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent next = routeOf(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ConfigSharedPreferenceManager.getApiKey(app));
        assertEquals("Terms of use", ConfigSharedPreferenceManager.getDisclaimer(app).getTitle());
        assertEquals("#1E88E5", ConfigSharedPreferenceManager.getBranding(app).getPrimaryColor());
        assertEquals(2, ConfigSharedPreferenceManager.getStreamConfig(app).getStreams().size());
        assertNotNull(NavigationSharedPreferenceManager.getNavigation(app));
    }

    @Test
    public void laterStartWithTheStoredKeyShowsANewAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        routeOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String apiKey = ConfigSharedPreferenceManager.getApiKey(app);
        AppStartSharedPreferenceManager.putAppStartedSuccessfully(app, true);
        backend.getData().getAsJsonObject("appConfiguration").add("alert", JsonParser.parseString(
                "{\"id\": 7, \"level\": \"info\", \"title\": \"New show\", \"message\": \"Tonight at 8\"}"));
        try {
            Intent next = routeOf(Robolectric.buildActivity(SplashActivity.class).setup().get());

            assertEquals(AnnouncementActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(7, ((AppAlert) next.getSerializableExtra("KEY_APP_ALERT")).getId());
            assertEquals(apiKey, ConfigSharedPreferenceManager.getApiKey(app));
        } finally {
            backend.getData().getAsJsonObject("appConfiguration").remove("alert");
        }
    }

    @Test
    public void firstStartWithoutTheBackendShowsTheNetworkErrorAndCloses() throws Exception {
        Api.setup(false, "http://127.0.0.1:9/", "3.12.0", "Android_test");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(routeOf(splash));
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.app_start_error_network_problem), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the splash until it opens the next screen (returned) or closes (null).
     */
    static Intent routeOf(SplashActivity _splash) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(_splash).getNextStartedActivity();
            if (next != null || _splash.isFinishing()) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the splash neither routed nor closed");
    }
}
