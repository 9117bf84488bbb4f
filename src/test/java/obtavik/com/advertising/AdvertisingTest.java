package obtavik.com.advertising;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import obtavik.com.advertising.models.AdvertisingResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An interstitial the ad network cannot even be asked for (the request cycle: AdsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {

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
}
