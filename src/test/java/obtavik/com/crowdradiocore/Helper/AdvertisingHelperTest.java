/*
 * Configures AdvertisingHelper from an AdvertisingConfig parsed from JSON and stored through
 * ConfigSharedPreferenceManager. It then raises the app start number and fires the helper's
 * app-start, detail-return, media and stream triggers in a fixed order. The interstitial counter
 * in AdvertisingSharedPreferenceManager holds the summed trigger weights and is read after each
 * step. The shared callback turns each outcome into a word, so the whole sequence of answers is
 * compared at the end.
 */
package obtavik.com.crowdradiocore.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;

import obtavik.com.advertising.IAdvertisingCallback;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.models.response.appstart.AdvertisingConfig;
import obtavik.com.sharedpreferences.AdvertisingSharedPreferenceManager;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial's start delay, weights and threshold, from the first rating named
 * "interstitial".
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();
    /**
     * A null failure message stands for an interstitial that was not requested; any other message
     * for one that was requested but got no ad.
     */
    private final IAdvertisingCallback callback = new IAdvertisingCallback() {
        @Override
        public void onResponse(AdvertisingResponse _response) {
            answers.add("response");
        }

        @Override
        public void onFailure(String _message) {
            answers.add(_message == null ? "not requested" : "no ad");
        }
    };

    @Test
    public void noInterstitialInTheFirstFourStartsThenEachTriggerAddsItsWeightUntilTheThreshold() {
        // Two ratings share the name "interstitial"; the expected counts only fit the first
        // (ratingMax 10), since the second's ratingMax 1 would already be reached by the first
        // trigger. The banner rating plays no part.
        ConfigSharedPreferenceManager.setAdvertisingConfig(activity, new Gson().fromJson("{\"appIdAndroid\": \"app-1\","
                + " \"placementCodeAndroidInterstitial\": \"interstitial-1\", \"rating\": ["
                + " {\"name\": \"banner\", \"ratingMax\": 50, \"appStartRating\": 50},"
                + " {\"name\": \"interstitial\", \"ratingMax\": 10, \"appStartRating\": 3, \"detailScreenRating\": 2,"
                + " \"radioRating\": 1, \"multimediaRating\": 4},"
                + " {\"name\": \"interstitial\", \"ratingMax\": 1}]}", AdvertisingConfig.class));
        AdvertisingHelper.setup(activity);

        // During starts 1 to 4 each app start answers "not requested" and the media trigger adds
        // nothing, so the counter stays 0.
        for (int start = 1; start <= 4; start++) {
            AppStartSharedPreferenceManager.increaseAppStartNumber(activity);
            AdvertisingHelper.showAdvertisingOnAppStart(activity, callback);
            AdvertisingHelper.showAdvertisingOnFinishedMedia(activity);
        }
        assertEquals(0, AdvertisingSharedPreferenceManager.getInterstitialCounter(activity));

        AppStartSharedPreferenceManager.increaseAppStartNumber(activity);
        // On the fifth start the detail return adds its weight, 2.
        AdvertisingHelper.showAdvertisingOnDetailviewReturn(activity);
        assertEquals(2, AdvertisingSharedPreferenceManager.getInterstitialCounter(activity));
        AdvertisingHelper.showAdvertisingOnFinishedMedia(activity);
        AdvertisingHelper.showAdvertisingOnFinishedStream(activity);
        // The media and stream triggers bring the counter to 7 = 2 + 4 + 1, matching the
        // multimedia and radio weights and still below ratingMax 10.
        assertEquals(7, AdvertisingSharedPreferenceManager.getInterstitialCounter(activity));
        // The app-start weight 3 makes 10 and reaches the threshold, so an interstitial is
        // requested and the counter resets to 0; its failure reaches the callback only after the
        // main looper is idled, as "no ad".
        AdvertisingHelper.showAdvertisingOnAppStart(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, AdvertisingSharedPreferenceManager.getInterstitialCounter(activity));
        assertEquals(Arrays.asList("not requested", "not requested", "not requested", "not requested", "no ad"), answers);
    }
}
