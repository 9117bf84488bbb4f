package obtavik.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.models.request.AppInitStartRequest;
import obtavik.com.models.response.appstart.AppInitStartResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
        Api.setup(false, BrandHelper.getDeploymentUrl(), "3.12.0", "Android_15");
    }

    @Test
    public void appInitIssuesAKeyThatAppStartAcceptsAndAWrongKeyIsRefused() throws Exception {
        AppInitStartRequest init = new AppInitStartRequest();
        init.setBrandKey(BrandHelper.getBrandKey());
        Object initAnswer = await(callback -> Api.postAppInit(init, callback));
        AppInitStartResponse.Response configuration = ((AppInitStartResponse) initAnswer).getResponse();
        String apiKey = configuration.getAppstart().getApiKey();
        assertNotNull(apiKey);
        assertEquals("Terms of use", configuration.getDisclaimer().getTitle());
        assertEquals(2, configuration.getStreaming().getStreams().size());

        AppInitStartRequest start = new AppInitStartRequest();
        start.setApiKey(apiKey);
        AppInitStartResponse started = (AppInitStartResponse) await(callback -> Api.postAppStart(start, callback));
        assertEquals(apiKey, started.getResponse().getAppstart().getApiKey());
        assertNotNull(started.getDate());

        AppInitStartRequest wrong = new AppInitStartRequest();
        wrong.setApiKey("not-a-key");
        assertEquals("failure: unknown api key", await(callback -> Api.postAppStart(wrong, callback)));
    }

    /**
     * Runs the call and drains the main looper until its callback has answered: the answer, or
     * "failure: " and the message.
     */
    static Object await(java.util.function.Consumer<IResponseCallback> _call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        _call.accept(new IResponseCallback() {
            @Override
            public void onResponse(Object object) {
                answer.set(object);
            }

            @Override
            public void onFailure(String errorMessageCode) {
                answer.set("failure: " + errorMessageCode);
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
