/*
 * Each show method runs the same sequence. It checks the placement id and the factory, sets the
 * placement id on the one factory, installs a listener for its ad kind, converts the optional
 * Preference through MngHelper and calls the matching create method. The returned boolean only
 * says whether a request was attempted. The outcome arrives later through the listener, which
 * wraps it in an AdvertisingResponse or passes an error text to onFailure. Placement id and
 * listeners are set on the same factory object, so every call works on state shared with earlier
 * calls on this instance. With a null callback, every outcome is only logged.
 */
package obtavik.com.advertising.clients;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.soltebex.SolteBexFactory;
import com.soltebex.MNGNativeObject;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.util.MNGAdSize;
import com.soltebex.util.MNGFrame;

import obtavik.com.advertising.IAdvertisingCallback;
import obtavik.com.advertising.models.AdvertisingResponse;
import obtavik.com.advertising.models.EAdvertisingType;
import obtavik.com.advertising.models.EState;
import obtavik.com.advertising.models.Preference;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.DeviceHelper;
import obtavik.com.helper.helper.DeviceType;

import timber.log.Timber;

/**
 * Wraps one SolteBexFactory and turns its listener callbacks into IAdvertisingCallback responses;
 * every show method needs a non-null factory, set only by a successful constructor.
 */
public class Mng {

    /**
     * Used for the device-type check in showBanner and to build the clickable ImageView of native
     * ads; stays null when the constructor's argument check fails.
     */
    private Context context;
    /**
     * Null when construction was skipped; isBusy then reports busy and every show method refuses
     * with an arguments failure.
     */
    private SolteBexFactory factory;

    /**
     * A null context or an empty app id throws nothing and leaves both fields null, so callers
     * find out only through isInitialized or a failing show call. initialize runs before the
     * factory is constructed with the same context.
     */
    public Mng(@Nullable Context _context, @NonNull String _appId) {
        //*** check all args
        if (_context != null && !Check.isEmpty(_appId)) {
            //*** init factory
            SolteBexFactory.initialize(_context, _appId);
            this.factory = new SolteBexFactory(_context);
            //*** set values
            this.context = _context;
            //*** if not already initialized, set listener
            if (!SolteBexFactory.isInitialized()) {
                // Reached when initialization has not completed right after initialize returns;
                // the listener only logs the late completion and does not retry or resume any
                // request.
                SolteBexFactory.setSolteBexSDKFactoryListener(new SolteBexSDKFactoryListener() {
                    public void onSolteBexSDKFactoryDidFinishInitializing() {
                        Timber.d("factory initialized in listener-callback");
                    }
                });
            }
        }
    }

    /**
     * Needs both this instance's factory and the SDK-wide flag, so an instance built with invalid
     * arguments stays false even after another instance has initialized the SDK.
     */
    public boolean isInitialized() {
        return (factory != null && SolteBexFactory.isInitialized());
    }

    /**
     * Static switch on the SDK, so it applies to every factory and works even when this instance's
     * factory is null.
     */
    public void debugModeEnabled(boolean _state) {
        SolteBexFactory.setDebugModeEnabled(_state);
    }

    /**
     * A missing factory counts as busy, so a caller waiting for a non-busy client never sends
     * requests to an instance that failed construction.
     */
    public boolean isBusy() {
        return (factory == null) ? true : factory.isBusy();
    }

    /**
     * Returns true whenever placement id and factory pass the check, even when createInterstitial
     * then refuses; in that case onFailure has already been called. Example: a valid id with a
     * refusing factory gives onFailure("interstitial request failed") and returns true, while an
     * empty id gives onFailure("interstitial arguments failed") and returns false.
     */
    public boolean showInterstitial(
            @NonNull String _placementId,
            @Nullable Preference _preference,
            @Nullable IAdvertisingCallback _callback) {
        boolean result = false;

        //*** check args
        if (!Check.isEmpty(_placementId) && factory != null) {
            result = true;

            //*** set placementId
            factory.setPlacementId(_placementId);

            //*** set callback
            factory.setInterstitialListener(new MNGInterstitialListener() {
                @Override
                public void interstitialDidLoad() {
                    Timber.d("interstitial loaded");
                    if (_callback != null) {
                        AdvertisingResponse response = new AdvertisingResponse();
                        response.setType(EAdvertisingType.INTERSTITIAL);
                        response.setState(EState.RESPONSE);
                        _callback.onResponse(response);
                    }
                }

                @Override
                public void interstitialDidFail(Exception _exception) {
                    Timber.d("interstitial failed");
                    if (_callback != null) {
                        // The exception's message is forwarded as the failure text; the exception
                        // itself is not passed on.
                        _callback.onFailure(_exception.getMessage());
                    }
                }

                // A closed interstitial is reported as onResponse with null, so onResponse
                // implementations must accept a null response as well as a loaded one.
                public void interstitialDisappear() {
                    Timber.d("interstitial disappeared");
                    if (_callback != null) {
                        _callback.onResponse(null);
                    }
                }

            });

            //*** create interstitial
            if (!factory.createInterstitial(_preference != null ? MngHelper.getPreferences(_preference) : null)) {
                // A false from createInterstitial means the request was refused at once, so
                // failures can arrive here as well as through the listener.
                Timber.d("interstitial request failed");
                if (_callback != null) {
                    _callback.onFailure("interstitial request failed");
                }
            }
        } else {
            Timber.d("interstitial arguments failed");
            if (_callback != null) {
                _callback.onFailure("interstitial arguments failed");
            }
        }

        return result;
    }

    /**
     * Same contract as showInterstitial, but the response also carries the banner view and its
     * preferred height, and the ad size depends on the device type.
     */
    public boolean showBanner(
            @NonNull String _placementId,
            @Nullable Preference _preference,
            @Nullable IAdvertisingCallback _callback) {
        boolean result = false;
        //*** check params
        if (!Check.isEmpty(_placementId) && factory != null) {
            result = true;

            //*** set placement id
            factory.setPlacementId(_placementId);

            //*** add banner listener
            factory.setBannerListener(new MNGBannerListener() {
                @Override
                public void bannerDidLoad(View _view, int _preferredHeightDP) {
                    Timber.d("banner loaded");
                    if (_callback != null) {
                        AdvertisingResponse response = new AdvertisingResponse();
                        response.setType(EAdvertisingType.BANNER);
                        response.setState(EState.RESPONSE);
                        response.setView(_view);
                        // Height is the SDK's preferred height in dp, stored without conversion to
                        // pixels.
                        response.setViewHeight(_preferredHeightDP);
                        _callback.onResponse(response);
                    }
                }

                @Override
                public void bannerResize(MNGFrame _frame) {
                    // Resizes are only logged; the callback is not told about the new frame size.
                    Timber.d(String.format("banner resized with width %s and height %s", _frame.getWidth(), _frame.getHeight()));
                }

                @Override
                public void bannerDidFail(Exception _exception) {
                    Timber.d("banner failed");
                    if (_callback != null) {
                        _callback.onFailure(_exception.getMessage());
                    }
                }

            });

            //*** frame depends on device type: medium rectangle for phones, dynamic leaderboard otherwise
            MNGFrame frame = null;
            // Only PHONE selects the medium rectangle; every other DeviceType value takes the
            // leaderboard branch.
            if (DeviceHelper.getType(context) == DeviceType.PHONE) {
                frame = MNGAdSize.MNG_MEDIUM_RECTANGLE;
            } else {
                frame = MNGAdSize.MNG_DYNAMIC_LEADERBOARD;
            }

            //*** request
            if (!factory.createBanner(frame, _preference != null ? MngHelper.getPreferences(_preference) : null)) {
                Timber.d("banner request failed");
                if (_callback != null) {
                    _callback.onFailure("banner request failed");
                }
            }
        } else {
            Timber.d("banner arguments failed");
            if (_callback != null) {
                _callback.onFailure("banner arguments failed");
            }
        }

        return result;
    }

    /**
     * Same contract as showInterstitial; on load it copies the native object's texts and image
     * URLs into the response, together with an ImageView registered for interaction.
     */
    public boolean showNativeAd(
            @NonNull String _placementId,
            @Nullable Preference _preference,
            @Nullable IAdvertisingCallback _callback) {
        boolean result = false;

        //*** check args
        if (!Check.isEmpty(_placementId) && factory != null) {
            result = true;

            //*** set placementId in factory
            factory.setPlacementId(_placementId);

            //*** add listener
            factory.setNativeListener(new MNGNativeListener() {
                @Override
                public void nativeObjectDidLoad(MNGNativeObject _object) {
                    Timber.d("native-ad loaded");
                    // The ImageView and its registration are created only when a callback exists,
                    // because without one the loaded object is not handed on.
                    if (_callback != null) {
                        //*** init image-view for listener
                        ImageView imageView = new ImageView(context);

                        //*** register image for interaction so the whole native_ad response is clickable
                        _object.registerViewForInteraction(imageView);

                        AdvertisingResponse response = new AdvertisingResponse();
                        response.setType(EAdvertisingType.NATIVE_AD);
                        response.setState(EState.RESPONSE);
                        // Cover and icon are passed as URLs only; the ImageView created above gets
                        // no image set here.
                        response.setImageUrl(_object.getAdCoverImageUrl());
                        response.setIconUrl(_object.getAdIconUrl());
                        response.setTitle(_object.getTitle());
                        // The ad body is delivered in the subtitle field.
                        response.setSubtitle(_object.getBody());
                        response.setCallToAction(_object.getCallToAction());
                        response.setView(imageView);
                        // The ad choice badge view comes straight from the native object and is
                        // separate from the clickable ImageView.
                        response.setAdChoiceBadgeView(_object.getAdChoiceBadgeView());
                        _callback.onResponse(response);
                    }
                }

                @Override
                public void nativeObjectDidFail(Exception _exception) {
                    Timber.d("native-ad failed");
                    if (_callback != null) {
                        _callback.onFailure(_exception.getMessage());
                    }
                }

            });

            //*** create request
            if (!factory.createNative(_preference != null ? MngHelper.getPreferences(_preference) : null)) {
                Timber.d("native-ad request failed");
                if (_callback != null) {
                    _callback.onFailure("native-ad request failed");
                }
            }
        } else {
            Timber.d("native-ad arguments failed");
            if (_callback != null) {
                _callback.onFailure("native-ad arguments failed");
            }
        }

        return result;
    }

    /**
     * Requests the interscroller through the SDK's infeed calls; unlike the banner, the response
     * carries only the view and no height.
     */
    public boolean showInterscroller(
            @NonNull String _placementId,
            @Nullable Preference _preference,
            @Nullable IAdvertisingCallback _callback) {
        boolean result = false;

        //*** check arg
        if (!Check.isEmpty(_placementId) && factory != null) {
            result = true;

            //*** set placementId
            factory.setPlacementId(_placementId);

            //*** add callback
            factory.setInfeedListener(new MNGInfeedListener() {
                @Override
                public void infeedDidLoad(View _view) {
                    Timber.d("interscroller loaded");
                    if (_callback != null) {
                        AdvertisingResponse response = new AdvertisingResponse();
                        response.setType(EAdvertisingType.INTERSCROLLER);
                        response.setState(EState.RESPONSE);
                        response.setView(_view);
                        _callback.onResponse(response);
                    }
                }

                @Override
                public void infeedDidFail(Exception _exception) {
                    Timber.d("interscroller failed");
                    if (_callback != null) {
                        _callback.onFailure(_exception.getMessage());
                    }
                }

            });

            //*** create request
            if (!factory.createInfeed(_preference != null ? MngHelper.getPreferences(_preference) : null)) {
                // As in the other show methods, a refused createInfeed still leaves the method
                // returning true.
                Timber.d("interscroller request failed");
                if (_callback != null) {
                    _callback.onFailure("interscroller request failed");
                }
            }
        } else {
            Timber.d("interscroller arguments failed");
            if (_callback != null) {
                _callback.onFailure("interscroller arguments failed");
            }
        }

        return result;
    }

    /**
     * Does nothing when the factory is null; the factory reference is kept afterwards, so later
     * show calls still reach it.
     */
    public void releaseMemory() {
        if (factory != null) {
            factory.releaseMemory();
        }
    }
}
