package obtavik.com.advertising;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import obtavik.com.advertising.clients.Mng;
import obtavik.com.advertising.helper.TypeRulesHelper;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.advertising.models.EState;
import obtavik.com.advertising.models.Preference;
import obtavik.com.helper.helper.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * Singleton that requests ads on a timed cycle, trying types in the order of the type rules and
 * falling back to the next type on failure, and publishes each result to its observers.
 */
public class Advertising extends Observable {

    /**
     * The identifier of the mng app.
     */
    public static final String MNG_APP_ID = "MNG_APP_ID";

    /**
     * The identifier of the mng banner placement.
     */
    public static final String MNG_BANNER_PLACEMENT_ID = "MNG_BANNER_PLACEMENT_ID";

    /**
     * The identifier of the mng interscroller placement.
     */
    public static final String MNG_INTERSCROLLER_PLACEMENT_ID = "MNG_INTERSCROLLER_PLACEMENT_ID";

    /**
     * The identifier of the mng native ad placement.
     */
    public static final String MNG_NATIVE_AD_PLACEMENT_ID = "MNG_NATIVE_AD_PLACEMENT_ID";

    /**
     * The identifier of the mng interstitial placement.
     */
    public static final String MNG_INTERSTITIAL_PLACEMENT_ID = "MNG_INTERSTITIAL_PLACEMENT_ID";

    /**
     * The instance of this class.
     */
    private static Advertising instance;

    /**
     * The rules defining which ad type should
     * be requested first and second.
     */
    private List<EAdvertisingType> typeRules;

    /**
     * The requested time interval.
     */
    private int requestInterval;

    /**
     * The timer for the request interval.
     */
    private int timerInMillisec = 0;

    /**
     * The handler of the request interval.
     */
    private Handler handler;

    /**
     * Flag telling whether the request cycle stops
     * once a response of the favorite type arrives.
     */
    private boolean stopRequestCycleOnFavoriteType;

    /**
     * The favorite type.
     */
    private EAdvertisingType favoriteType;

    /**
     * Whether a response of the favorite type was received.
     */
    private boolean foundFavoriteType;

    /**
     * The plugin client which implements the basic functionality.
     */
    private Mng mng;

    /**
     * The current advertising response.
     */
    private AdvertisingResponse response;

    /**
     * The pause, resume and start cycle runnable.
     */
    private Runnable runnable;

    /**
     * Used for targeting
     */
    private Preference preference;

    /**
     * Used to store mng ads id's
     */
    private HashMap<String, String> information;

    /**
     * Gives back the instance of this class.
     *
     * @return instance
     */
    @NonNull
    public static Advertising getInstance() {
        // Lazy creation is not synchronized; callers are expected to use it from a single thread.
        if (instance == null) {
            instance = new Advertising();
        }
        return instance;
    }

    /**
     * Initialize this object.
     *
     * @param _context the current context
     * @param _information contain mng ads id's
     */
    public void setup(@Nullable final Context _context,
                      @Nullable final HashMap<String, String> _information) {
        // Without a context or ids the call returns early and leaves mng and handler null, so the
        // start, pause and stop calls then do nothing and an interstitial call reports onFailure.
        if (_context == null || Check.isEmpty(_information)) {
            return;
        }

        // setup replaces any type rules or interval set before it, so those setters must be called
        // after setup.
        typeRules = new ArrayList<>();

        // add the default type rules
        typeRules.add(EAdvertisingType.INTERSCROLLER);
        typeRules.add(EAdvertisingType.NATIVE_AD);
        typeRules.add(EAdvertisingType.BANNER);

        // add the default interval of 30 sec
        requestInterval = 30000;

        this.information = _information;

        // A cycle set up before keeps its handler and runnable, so pause and stop still reach it.
        if (runnable == null) {
            setupCycleRunnable();
        }

        // The Mng client is created last, after the cycle runnable exists.
        this.mng = new Mng(_context, information.get(Advertising.MNG_APP_ID));
    }

    /**
     * Remember the preference which are set by the client.
     *
     * @param _preference the given preference
     */
    public void setPreferences(@Nullable final Preference _preference) {
        this.preference = _preference;
    }

    /**
     * Set the rules defining
     * which ad type should
     * be requested first and second.
     *
     * @param _typeRules the new type rules
     */
    public void setTypeRules(@Nullable final List<EAdvertisingType> _typeRules) {
        typeRules = _typeRules;
    }

    /**
     * The new request interval.
     *
     * @param _requestInterval the new request interval
     */
    public void setRequestInterval(@IntRange(from = -1) final int _requestInterval) {
        // Zero and negative values keep the current interval; seconds are converted to
        // milliseconds, so 45 becomes 45000.
        if (_requestInterval > 0) {
            // convert to milliseconds
            requestInterval = _requestInterval * 1000;
        }
    }

    /**
     * Set the favorite type.
     *
     * @param _favoriteType the new favorite type
     */
    public void setFavoriteType(@Nullable final EAdvertisingType _favoriteType) {
        favoriteType = _favoriteType;
    }

    /**
     * Enables the option to stop the request cycle
     * if the current response has the favorite type.
     *
     * @param _stopRequestCycleOnFavoriteType flag to enable or disable
     */
    public void stopRequestCycleOnFavoriteType(final boolean _stopRequestCycleOnFavoriteType) {
        stopRequestCycleOnFavoriteType = _stopRequestCycleOnFavoriteType;
    }

    public void debugModeEnabled(boolean _state) {
        if (mng != null) {
            mng.debugModeEnabled(_state);
        }
    }

    /**
     * Show interstitial immediately.
     *
     * @param _callback called when ad is loaded or not
     */
    public void showInterstitial(@Nullable final IAdvertisingCallback _callback) {
        // Without a set-up client, or while it is busy, no request is made and the callback hears
        // onFailure, so a waiting caller can carry on.
        if (mng != null && !mng.isBusy()) {
            mng.showInterstitial(information.get(Advertising.MNG_INTERSTITIAL_PLACEMENT_ID), preference, new IAdvertisingCallback() {
                @Override
                public void onResponse(AdvertisingResponse _response) {
                    if (_callback != null) {
                        _callback.onResponse(_response);
                    }
                }

                @Override
                public void onFailure(String _message) {
                    if (_callback != null) {
                        _callback.onFailure(_message);
                    }
                }
            });
        } else if (_callback != null) {
            _callback.onFailure("interstitial not requested");
        }
    }

    /**
     * Start to request new ads in the cycle rules.
     */
    public void startRequestCycle() {
        // Once a response of the favorite type has stopped the cycle, it cannot be restarted.
        if (handler != null && !foundFavoriteType) {
            Log.d(this.getClass().toString(), "startRequestCycle");
            // A runnable still queued is removed first, so only one loop ticks.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * Pause the current request cycle.
     */
    public void pauseRequestCycle() {
        if (handler != null) {
            Log.d(this.getClass().toString(), "pauseRequestCycle");
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Stop the current request cycle.
     */
    public void stopRequestCycle() {
        if (handler != null) {
            Log.d(this.getClass().toString(), "stopRequestCycle");
            handler.removeCallbacks(runnable);
            // unlike a pause, a stopped cycle requests at once when it is started again
            timerInMillisec = 0;
        }
    }

    /**
     * The latest response.
     *
     * @return response
     */
    public AdvertisingResponse getResponse() {
        return response;
    }

    /**
     * Private constructor because the
     * class uses the singleton pattern.
     */
    private Advertising() {

    }

    private void setupCycleRunnable() {
        // The Handler binds to the looper of the thread calling setup, which must have one.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Ticks once per second; a request starts when the counter is 0. With the default
                // 30000 ms, ticks at 0 s and 30 s request ads and the counter runs 1000 to 29000
                // between them.
                if (timerInMillisec >= requestInterval) {
                    timerInMillisec = 0;
                }
                if (timerInMillisec == 0) {
                    Log.d(Advertising.this.getClass().toString(), "requesting new ads");
                    timerInMillisec = 0;

                    // when the interval ends, this means,
                    // that a new request cycle will be started
                    // soon, we let the user know so that he/she
                    // can react if needed
                    final AdvertisingResponse response = new AdvertisingResponse();
                    response.setState(EState.PRE_REQUEST);
                    callObservers(response);

                    // start request cycle with the first type in the list, if there is one
                    if (!Check.isEmpty(typeRules)) {
                        callAdvertisingByType(typeRules.get(0));
                    }
                }

                // increase timer by one sec
                timerInMillisec += 1000;

                // execute again in one sec
                handler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Request a new banner ad.
     *
     */
    private void showBanner() {
        // A busy client skips this request without trying the next type.
        if (!mng.isBusy()) {
            mng.showBanner(information.get(Advertising.MNG_BANNER_PLACEMENT_ID), preference, new IAdvertisingCallback() {
                @Override
                public void onResponse(final AdvertisingResponse _response) {
                    response = _response;

                    // stop request cycle if the banner is the favorite type
                    if (stopRequestCycleOnFavoriteType && favoriteType == EAdvertisingType.BANNER) {
                        stopRequestCycle();
                        foundFavoriteType = true;
                    }

                    callObservers(_response);
                }

                @Override
                public void onFailure(final String _message) {
                    // On failure the next type after this one in the rules is tried; with none
                    // left, observers receive null.
                    final EAdvertisingType nextType = TypeRulesHelper.getNextType(EAdvertisingType.BANNER, typeRules);
                    if (nextType == null) {
                        callObservers(null);
                    } else {
                        callAdvertisingByType(nextType);
                    }
                }
            });
        }
    }

    /**
     * Request a new native ad.
     */
    private void showNativeAd() {
        if (!mng.isBusy()) {
            mng.showNativeAd(information.get(Advertising.MNG_NATIVE_AD_PLACEMENT_ID), preference, new IAdvertisingCallback() {
                @Override
                public void onResponse(final AdvertisingResponse _response) {
                    response = _response;

                    // stop request cycle if the native ad is the favorite type
                    if (stopRequestCycleOnFavoriteType && favoriteType == EAdvertisingType.NATIVE_AD) {
                        stopRequestCycle();
                        foundFavoriteType = true;
                    }


                    callObservers(response);
                }

                @Override
                public void onFailure(final String _message) {
                    final EAdvertisingType nextType = TypeRulesHelper
                            .getNextType(EAdvertisingType.NATIVE_AD, typeRules);
                    if (nextType == null) {
                        callObservers(null);
                    } else {
                        callAdvertisingByType(nextType);
                    }
                }
            });
        }
    }

    /**
     * Request a new interscroller ad.
     */
    private void showInterscroller() {
        if (!mng.isBusy()) {
            // notify listener we start an request
            final AdvertisingResponse requestResponse = new AdvertisingResponse();
            requestResponse.setState(EState.REQUEST);
            callObservers(requestResponse);

            mng.showInterscroller(information.get(Advertising.MNG_INTERSCROLLER_PLACEMENT_ID), preference, new IAdvertisingCallback() {
                @Override
                public void onResponse(final AdvertisingResponse _response) {
                    response = _response;
                    // stop request cycle if it's the favorite type
                    if (stopRequestCycleOnFavoriteType && favoriteType == EAdvertisingType.INTERSCROLLER) {
                        stopRequestCycle();
                        foundFavoriteType = true;
                    }

                    callObservers(response);
                }

                @Override
                public void onFailure(final String _message) {
                    final EAdvertisingType nextType = TypeRulesHelper
                            .getNextType(EAdvertisingType.INTERSCROLLER, typeRules);
                    if (nextType == null) {
                        callObservers(null);
                    } else {
                        callAdvertisingByType(nextType);
                    }
                }
            });
        }
    }

    /**
     * Calls the right request method for the given type.
     * If type is unknown nothing will happen.
     *
     * @param _type the type
     */
    private void callAdvertisingByType(@Nullable final EAdvertisingType _type) {
        if (_type == null) {
            return;
        }
        // Types without a case here are skipped without notice.
        switch (_type) {
            case BANNER:
                showBanner();
                break;
            case NATIVE_AD:
                showNativeAd();
                break;
            case INTERSCROLLER:
                showInterscroller();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the observers.
     */
    private void callObservers(final AdvertisingResponse _response) {
        // setChanged is required, otherwise notifyObservers does nothing.
        setChanged();
        notifyObservers(_response);
    }
}
