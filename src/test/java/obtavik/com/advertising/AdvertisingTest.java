/*
 * Tests the Advertising singleton through its setup, interstitial and request-cycle calls; being
 * one instance, it carries state from test to test in the same JVM. The first test sets it up with
 * an empty app id and expects showInterstitial to answer through onFailure before it returns. The
 * second registers an Observer and runs the cycle twice on the main looper, first with banner-only
 * type rules and then with none. It then compares the sequence of notifications the observer
 * received.
 */
package obtavik.com.advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.advertising.models.EState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An interstitial the ad network cannot even be asked for, and the request cycle's banner and
 * type rules (the cycle in the app: AdsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {

    @Test
    public void anInterstitialThatCannotBeRequestedIsAnsweredAtOnce() {
        HashMap<String, String> information = new HashMap<>();
        information.put(Advertising.MNG_APP_ID, "");
        // The empty app id is the only setup information, and the context is a freshly built
        // Activity.
        Advertising.getInstance().setup(Robolectric.buildActivity(Activity.class).setup().get(), information);
        List<String> answers = new ArrayList<>();

        Advertising.getInstance().showInterstitial(new IAdvertisingCallback() {
            @Override
            public void onResponse(AdvertisingResponse _response) {
                answers.add("response");
            }

            @Override
            public void onFailure(String _message) {
                answers.add(_message);
            }
        });

        // The main looper is never idled, so the failure message must arrive while
        // showInterstitial is still running; onResponse never fires.
        assertEquals(Arrays.asList("interstitial not requested"), answers);
    }

    @Test
    public void theCycleAsksForABannerWithAnAppContextAndGoesOnWithoutTypeRules() {
        HashMap<String, String> information = new HashMap<>();
        information.put(Advertising.MNG_APP_ID, "app-1");
        information.put(Advertising.MNG_BANNER_PLACEMENT_ID, "banner-1");
        Advertising advertising = Advertising.getInstance();
        advertising.setup(RuntimeEnvironment.getApplication(), information);
        List<Object> answers = new ArrayList<>();
        // Each notification is recorded as its response's state, or as "no ad" when the observer
        // receives null.
        Observer observer = (_observable, _response) -> answers.add(_response == null ? "no ad" : ((AdvertisingResponse) _response).getState());
        advertising.addObserver(observer);
        // a stopped cycle asks at once when it starts, whatever an earlier test left
        advertising.stopRequestCycle();

        // The banner-only run notifies PRE_REQUEST once; the run without rules notifies null and
        // then PRE_REQUEST, giving the three expected entries.
        advertising.setTypeRules(Collections.singletonList(EAdvertisingType.BANNER));
        advertising.startRequestCycle();
        // Idling the main looper runs what the started cycle has posted there.
        shadowOf(Looper.getMainLooper()).idle();
        advertising.stopRequestCycle();
        advertising.setTypeRules(null);
        advertising.startRequestCycle();
        shadowOf(Looper.getMainLooper()).idle();
        advertising.stopRequestCycle();
        // The cycle is stopped and the observer removed, so later tests get the singleton without
        // this test's observer.
        advertising.deleteObserver(observer);

        assertEquals(Arrays.asList(EState.PRE_REQUEST, "no ad", EState.PRE_REQUEST), answers);
    }
}
