/*
 * Drives SplashActivity under Robolectric through its start paths: a first start with the backend
 * reachable, a later start with a stored key, and both kinds of start when the backend is
 * unreachable or silent. Tests read the outcome through TestSupport.nextScreen and the shadow's
 * started intents, and check what the splash stored through the shared-preference managers. The
 * data behind TestSupport.backend() is shared by every test of the class, so a test that edits it
 * removes its edit before it ends.
 */
package obtavik.com.crowdradiocore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.response.appstart.AppAlert;
import obtavik.com.models.response.appstart.AppInitStartResponse;
import obtavik.com.network.Api;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.NavigationSharedPreferenceManager;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Calls TestSupport.backend() once before any test; the tests that must miss the backend point
     * Api elsewhere with Api.setup themselves.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void firstStartRegistersStoresTheConfigurationAndOpensTheDisclaimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The stored values checked below come from the backend's configuration, which firstStart
        // went through.
        Intent next = TestSupport.firstStart();

        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        // A key and a start time must exist after registration; the test does not fix their
        // values.
        assertNotNull(ConfigSharedPreferenceManager.getApiKey(app));
        assertNotNull(AppStartSharedPreferenceManager.getSince(app));
        assertEquals("Terms of use", ConfigSharedPreferenceManager.getDisclaimer(app).getTitle());
        assertEquals("#1E88E5", ConfigSharedPreferenceManager.getBranding(app).getPrimaryColor());
        assertEquals(2, ConfigSharedPreferenceManager.getStreamConfig(app).getStreams().size());
        assertNotNull(NavigationSharedPreferenceManager.getNavigation(app));
    }

    @Test
    public void laterStartWithTheStoredKeyShowsANewAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the first start so that an API key is stored; the later start must keep that same
        // key, as checked below.
        TestSupport.firstStart();
        String apiKey = ConfigSharedPreferenceManager.getApiKey(app);
        // Marks an earlier successful start so that the splash takes the later-start path instead
        // of registering again.
        AppStartSharedPreferenceManager.putAppStartedSuccessfully(app, true);
        // getAsJsonObject returns the live member of the shared backend data, so the alert added
        // here is part of the next start's answer.
        JsonObject configuration = TestSupport.backend().getData().getAsJsonObject("appConfiguration");
        configuration.add("alert", JsonParser.parseString(
                "{\"id\": 7, \"level\": \"info\", \"title\": \"New show\", \"message\": \"Tonight at 8\"}"));
        try {
            Intent next = TestSupport.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());

            assertEquals(AnnouncementActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(7, ((AppAlert) next.getSerializableExtra("KEY_APP_ALERT")).getId());
            assertEquals(apiKey, ConfigSharedPreferenceManager.getApiKey(app));
        } finally {
            // Removed in finally so that the alert does not reach other tests that share the
            // backend data.
            configuration.remove("alert");
        }
    }

    @Test
    public void firstStartWithoutTheBackendShowsTheNetworkErrorAndCloses() throws Exception {
        // Points Api at a loopback port where, as this test expects, the init call fails with a
        // network problem.
        Api.setup(false, "http://127.0.0.1:9/", "3.12.0", "Android_test");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Null means no screen was started; the splash only closes and shows the toast checked
        // below.
        assertNull(TestSupport.nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.app_start_error_network_problem), ShadowToast.getTextOfLatestToast());
        // nor does the loader open a screen when it ends
        TestSupport.pass(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartWithoutTheBackendOpensTheMainScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored key and an earlier successful start make this a later start, so the missing
        // backend does not stop the app.
        ConfigSharedPreferenceManager.setApiKey(app, "stored-key");
        AppStartSharedPreferenceManager.putAppStartedSuccessfully(app, true);
        Api.setup(false, "http://127.0.0.1:9/", "3.12.0", "Android_test");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // nextScreen takes the first started intent; the null after the 4000 wait shows that no
        // second MainActivity start follows.
        assertEquals(MainActivity.class.getName(), TestSupport.nextScreen(splash).getComponent().getClassName());
        TestSupport.pass(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstStartWhoseAnswerComesAfterTheLoaderWaitsForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a backend that takes the calls and does not answer them
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The socket was bound to port 0, so the system chose a free port; it never accepts,
            // so requests wait in its queue of up to 50 without an answer.
            Api.setup(false, "http://127.0.0.1:" + silent.getLocalPort() + "/", "3.12.0", "Android_test");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The loader ends within this wait, yet the splash must not move on without the init
            // answer.
            TestSupport.pass(4000);
            assertNull(shadowOf(splash).getNextStartedActivity());

            // the answer of the init call arrives
            JsonObject response = TestSupport.backend().getData().getAsJsonObject("appConfiguration").deepCopy();
            // The deep copy keeps the shared data unchanged; the added appstart part carries the
            // key that the splash is to store.
            response.add("appstart", JsonParser.parseString("{\"apiKey\": \"late-key\"}"));
            JsonObject body = new JsonObject();
            // Wrapped under "response" to match the shape that Gson maps into
            // AppInitStartResponse.
            body.add("response", response);
            // Calls the response handler directly, because the held call gets no answer.
            splash.onResponse(new Gson().fromJson(body, AppInitStartResponse.class));

            assertEquals(DisclaimerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals("late-key", ConfigSharedPreferenceManager.getApiKey(app));
            // Closing the socket drops the held connection, so the pending call fails and shows
            // its toast; the close at the end of the try block then has nothing left to do.
            silent.close();
            // the unanswered call fails now, within this test
            assertTrue(TestSupport.runUntil(() -> ShadowToast.shownToastCount() > 0));
        }
    }
}
