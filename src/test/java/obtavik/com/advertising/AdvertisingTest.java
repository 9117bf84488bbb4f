package obtavik.com.advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.advertising.models.EState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The request cycle: each interval it falls back through the type rules until one type is served;
 * none is, so the observers hear null.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {

    @Test
    public void eachIntervalTheTypesAreTriedInTheOrderOfTheRulesUntilThePause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> information = new HashMap<>();
        information.put(Advertising.MNG_APP_ID, "app-1");
        information.put(Advertising.MNG_BANNER_PLACEMENT_ID, "banner-1");
        information.put(Advertising.MNG_INTERSCROLLER_PLACEMENT_ID, "interscroller-1");
        Advertising advertising = Advertising.getInstance();
        advertising.setup(activity, information);
        // no native placement: that type fails at once and the next one is asked
        advertising.setTypeRules(Arrays.asList(EAdvertisingType.NATIVE_AD, EAdvertisingType.BANNER,
                EAdvertisingType.INTERSCROLLER));
        advertising.setRequestInterval(45);
        advertising.setRequestInterval(0);
        List<EState> states = new ArrayList<>();
        Observer recorder = (_observable, _response) -> states.add(
                _response == null ? null : ((AdvertisingResponse) _response).getState());
        advertising.addObserver(recorder);
        try {
            advertising.startRequestCycle();
            idle(44);
            assertEquals(Arrays.asList(EState.PRE_REQUEST, EState.REQUEST, null), states);
            idle(45);
            assertEquals(6, states.size());

            advertising.pauseRequestCycle();
            idle(90);
            assertEquals(6, states.size());
        } finally {
            advertising.pauseRequestCycle();
            advertising.deleteObserver(recorder);
        }
    }

    @Test
    public void anInterstitialThatCannotBeRequestedIsAnsweredAtOnce() {
        HashMap<String, String> information = new HashMap<>();
        information.put(Advertising.MNG_APP_ID, "");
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

        assertEquals(Arrays.asList("interstitial not requested"), answers);
    }

    private static void idle(int _seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(_seconds));
    }
}
