/*
 * Configures the shared advertising singleton from stored app config and decides when interstitial
 * ads may appear. setup reads the advertising config and builds the placement IDs, the ad type
 * order and the location and age preferences. It hands all of these to Advertising.getInstance()
 * and copies the values of the rating named "interstitial" into static fields. Each show method
 * then adds its own weight to a counter kept in shared preferences, requests an interstitial only
 * once the counter reaches the threshold, and resets the counter afterwards. setup must run before
 * the show methods, since until then the weights and the threshold read as 0.
 */
package obtavik.com.crowdradiocore.Helper;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.Log;

import obtavik.com.advertising.Advertising;
import obtavik.com.advertising.IAdvertisingCallback;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.advertising.models.Preference;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.appstart.AdvertisingConfig;
import obtavik.com.models.response.appstart.Rating;
import obtavik.com.models.response.user.User;
import obtavik.com.sharedpreferences.AdvertisingSharedPreferenceManager;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.GpsSharedPreferenceManager;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvertisingHelper {
    /**
     * Interstitials stay off while the stored app-start count is 4 or less: with a count of 4
     * nothing is shown, and from a count of 5 the weighted counter decides.
     */
    private static final int INTERSTITIAL_APP_START_DELAY = 4;
    /**
     * Only setup fills these static fields, from the rating named "interstitial". Until that
     * happens they stay 0, so a stored counter of 0 plus a weight of 0 gives 0 >= 0, and every
     * call past the start delay shows an interstitial.
     */
    private static int INTERSTITIAL_TRESHOLD;
    private static int INTERSTITIAL_APPSTART_WEIGHT;
    private static int INTERSTITIAL_RETURN_FROM_DETAILVIEW_WEIGHT;
    private static int INTERSTITIAL_STOP_STREAM_WEIGHT;
    private static int INTERSTITIAL_FINISH_MEDIA_WEIGHT;

    public static void setup(Context _context) {
        AdvertisingConfig config = ConfigSharedPreferenceManager.getAdvertisingConfig(_context);

        // With no stored config the singleton is not set up, and the static rating fields keep
        // whatever values they already had.
        if (config != null) {
            HashMap<String, String> information = new HashMap<>();
            information.put(Advertising.MNG_APP_ID, config.getAppId());
            information.put(Advertising.MNG_INTERSTITIAL_PLACEMENT_ID, config.getPlacementCodeAndroidInterstitial());
            information.put(Advertising.MNG_BANNER_PLACEMENT_ID, config.getPlacementCode());
            information.put(Advertising.MNG_NATIVE_AD_PLACEMENT_ID, config.getPlacementCodeAndroidNativeAd());
            information.put(Advertising.MNG_INTERSCROLLER_PLACEMENT_ID, config.getPlacementCodeAndroidInterscroller());

            // Ad types are handed to the library in this order: interscroller, native ad, banner.
            List<EAdvertisingType> typeRules = new ArrayList<>();
            typeRules.add(EAdvertisingType.INTERSCROLLER);
            typeRules.add(EAdvertisingType.NATIVE_AD);
            typeRules.add(EAdvertisingType.BANNER);

            Location location = GpsHelper.getLastLocation(_context);

            // When there is no last known device location, because permission is missing or no fix
            // exists, a location is built from the latitude and longitude saved in GPS
            // preferences.
            if (location == null) {
                location = new Location("Ads");

                location.setLatitude(GpsSharedPreferenceManager.getLocationLatitude(_context));
                location.setLongitude(GpsSharedPreferenceManager.getLocationLongitude(_context));
            }

            Preference preference = new Preference();
            preference.setLocation(location);
            User user = UserSharedPreferenceManager.getUser(_context);
            // Age is set only when a stored user has a non-empty birthday; the value passed is
            // whatever JodaTimeHelper.getYearFromDate returns for that birthday.
            if(user != null && Check.notEmpty(user.getBirthday()))
            {
                int age = JodaTimeHelper.getYearFromDate(user.getBirthday());
                preference.setAge(age);
            }

            // setup with the placement map runs on the instance before the other settings are
            // applied to it.
            Advertising.getInstance().setup(_context, information);
            Advertising.getInstance().debugModeEnabled(EnvironmentHelper.isDevelopment());
            Advertising.getInstance().setTypeRules(typeRules);
            Advertising.getInstance().setPreferences(preference);
            Advertising.getInstance().setRequestInterval(120);
            // Interscroller is both first in the type rules and the favorite type, and the flag to
            // stop the request cycle on the favorite type is set.
            Advertising.getInstance().setFavoriteType(EAdvertisingType.INTERSCROLLER);
            Advertising.getInstance().stopRequestCycleOnFavoriteType(true);

            if (config.getRating() != null) {
                // The first rating named "interstitial" wins: return leaves setup at once, so
                // later entries with the same name are ignored.
                for (Rating rating : config.getRating()) {
                    if (rating.getName().equals("interstitial")) {
                        INTERSTITIAL_TRESHOLD = rating.getRatingMax();
                        INTERSTITIAL_APPSTART_WEIGHT = rating.getAppStartRating();
                        INTERSTITIAL_RETURN_FROM_DETAILVIEW_WEIGHT = rating.getDetailScreenRating();
                        INTERSTITIAL_STOP_STREAM_WEIGHT = rating.getRadioRating();
                        INTERSTITIAL_FINISH_MEDIA_WEIGHT = rating.getMultimediaRating();

                        return;
                    }
                }
            }
        }
    }

    public static void showAdvertisingOnAppStart(Context _context, IAdvertisingCallback _callback) {
        showInterstitial(_context, INTERSTITIAL_APPSTART_WEIGHT, "showAdvertisingOnAppStart", _callback);
    }

    public static void showAdvertisingOnDetailviewReturn(Context _context) {
        showInterstitial(_context, INTERSTITIAL_RETURN_FROM_DETAILVIEW_WEIGHT, "showAdvertisingOnDetailviewReturn", null);
    }

    public static void showAdvertisingOnFinishedStream(Context _context) {
        showInterstitial(_context, INTERSTITIAL_STOP_STREAM_WEIGHT, "showAdvertisingOnFinishedStream", null);
    }

    public static void showAdvertisingOnFinishedMedia(Context _context) {
        showInterstitial(_context, INTERSTITIAL_FINISH_MEDIA_WEIGHT, "showAdvertisingOnFinishedMedia", null);
    }

    /**
     * All four public entry points share this method and differ only in weight, log label and
     * callback; only the app-start path passes a callback.
     */
    private static void showInterstitial(Context _context, int _weight, String _logMessage, @Nullable IAdvertisingCallback _callback) {
        if (AppStartSharedPreferenceManager.getNumberOfAppStart(_context) <= INTERSTITIAL_APP_START_DELAY) {
            Log.d("AdvertisingHelper", "advertising will not be shown");

            // On the suppressed path, onFailure(null) tells an app-start caller that no ad is
            // coming, so it need not wait for one.
            if (_callback != null) {
                _callback.onFailure(null);
            }
        } else {
            int currentValue = AdvertisingSharedPreferenceManager.getInterstitialCounter(_context);
            // Example: with threshold 10, a counter of 8 plus weight 3 gives 11, which reaches 10,
            // so an ad is requested and the counter reset to 0. A counter of 5 gives 8 instead,
            // which is stored and reported to the callback as onFailure(null).
            int newValue = currentValue + _weight;

            if (newValue >= INTERSTITIAL_TRESHOLD) {
                Advertising.getInstance().showInterstitial(_callback);
                // The counter is reset right after the request call returns, whatever the library
                // then does with the request.
                AdvertisingSharedPreferenceManager.putInterstitialCounter(_context, 0);
                Log.d("AdvertisingHelper", String.format("%s - show interstitial", _logMessage));
            } else {
                AdvertisingSharedPreferenceManager.putInterstitialCounter(_context, newValue);
                Log.d("AdvertisingHelper", String.format("%s - don't show interstitial", _logMessage));

                if (_callback != null) {
                    _callback.onFailure(null);
                }
            }
        }
    }
}
