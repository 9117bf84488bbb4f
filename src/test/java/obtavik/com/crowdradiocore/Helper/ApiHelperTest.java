/*
 * Checks how ApiHelper.callGetUserMe treats the user stored in UserSharedPreferenceManager,
 * against a backend started once for the class. The test registers a user, changes the forename at
 * the backend and puts the older copy back into storage. It then calls callGetUserMe three times:
 * against the working backend, against a local port that yields a failure message, and with a
 * stored id the backend does not know. Api.setup switches the base URL between these calls, so
 * their order matters; await() turns each callback call into its answer.
 */
package obtavik.com.crowdradiocore.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.response.user.User;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseErrorCallback;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored user at each start (SplashActivity calls callGetUserMe).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void theStoredUserIsRenewedKeptWithoutAConnectionAndForgottenWhenTheBackendLostIt() throws Exception {
        // The registered user is kept before the update, still without the new forename.
        User user = (User) register(app, "hans", "hans@example.org", "secret10");
        User change = new User();
        change.setForename("Hans");
        await(callback -> ApiHelper.updateUser(app, change, callback));
        // Saving the older copy overwrites the stored forename, so the next check can only pass if
        // callGetUserMe fetched "Hans" from the backend.
        UserSharedPreferenceManager.saveUser(app, user);

        await(callback -> ApiHelper.callGetUserMe(app, callback));
        assertEquals("Hans", UserSharedPreferenceManager.getUser(app).getForename());

        Api.setup(false, "http://127.0.0.1:9/", "3.12.0", "Android_test");
        // onFailure hands over a String, which separates a failure from a User answer; the stored
        // user must survive it unchanged.
        assertTrue(await(callback -> ApiHelper.callGetUserMe(app, callback)) instanceof String);
        assertEquals("Hans", UserSharedPreferenceManager.getUser(app).getForename());

        // The base URL comes back from BrandHelper before the last call.
        Api.setup(false, BrandHelper.getDeploymentUrl(), "3.12.0", "Android_test");
        // An id the backend has no user for; the answer to it must make callGetUserMe remove the
        // stored user.
        user.setId("gone");
        UserSharedPreferenceManager.saveUser(app, user);
        await(callback -> ApiHelper.callGetUserMe(app, callback));
        assertNull(UserSharedPreferenceManager.getUser(app));
    }

    /**
     * Registers a user at the backend, who is then logged in here: the User, or the refusal.
     */
    public static Object register(Application _app, String _username, String _email, String _password) throws Exception {
        User user = new User();
        user.setUsername(_username);
        user.setEmail(_email);
        user.setPassword(_password);
        return await(callback -> ApiHelper.registerUser(_app, user, callback));
    }

    /**
     * The answer of a call: the response, the refusal, or the failure's message.
     */
    private static Object await(Consumer<IResponseErrorCallback> _call) throws InterruptedException {
        // An AtomicReference lets the callback store the answer from whichever thread runs it and
        // the test read it afterwards.
        AtomicReference<Object> answer = new AtomicReference<>();
        _call.accept(new IResponseErrorCallback() {
            @Override
            public void onResponse(Object _object) {
                answer.set(_object);
            }

            @Override
            public void onResponseError(Object _object) {
                answer.set(_object);
            }

            @Override
            public void onFailure(String _errorMessage) {
                answer.set(_errorMessage);
            }
        });
        // runUntil's result is not asserted here, so a call that never answers returns null
        // instead of failing at this point.
        TestSupport.runUntil(() -> answer.get() != null);
        return answer.get();
    }
}
