/*
 * Keeps one shared wrapper around the push service class named by BuildConfig.PUSH_SERVICE, which
 * the constructor creates by reflection on the first getInstance() call. Each public method passes
 * its call on to that object when it exists and does nothing otherwise, so callers never check for
 * null. The object stays null when BrandHelper.usesPushService() is false or when the class cannot
 * be loaded or created. Only the constructor assigns it, so a failed load holds for as long as the
 * static instance lives.
 */
package obtavik.com.crowdradiocore.controller.pushService;

import android.support.annotation.Nullable;
import android.util.Log;

import obtavik.com.crowdradiocore.BuildConfig;
import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.crowdradiocore.ObtaVikApplication;
import obtavik.com.network.IResponseCallback;

import java.util.HashMap;
import java.util.Observer;

/**
 * The app's push service: the {@link IPushService} that the build names in BuildConfig.PUSH_SERVICE.
 * Without one (BrandHelper.usesPushService() is false) every call does nothing.
 */
public class PushService {

    private static PushService instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    @Nullable
    private IPushService service;

    private PushService() {
        if (BrandHelper.usesPushService()) {
            try {
                // The named class needs an accessible no-argument constructor; any exception,
                // including a ClassCastException when the class is not an IPushService, lands in
                // the catch and leaves service null.
                service = (IPushService) Class.forName(BuildConfig.PUSH_SERVICE).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e("PushService", "no push service " + BuildConfig.PUSH_SERVICE, e);
            }
        }
    }

    /**
     * Starts the push service with the app id the last app start stored.
     */
    public void setup() {
        if (service != null) {
            service.setup(ObtaVikApplication.getContext());
        }
    }

    public void getTags(IResponseCallback _callback) {
        if (service != null) {
            service.getTags(_callback);
        }
    }

    public void sendTags(HashMap<String, String> _tags) {
        if (service != null) {
            service.sendTags(_tags);
        }
    }

    public void setSubscription(boolean _isSubscribed) {
        if (service != null) {
            service.setSubscription(_isSubscribed);
        }
    }

    public void sendEmail(String _email) {
        if (service != null) {
            service.sendEmail(_email);
        }
    }

    public void addObserver(Observer _observer) {
        if (service != null) {
            service.addObservers(_observer);
        }
    }

    public void deleteObserver(Observer _observer) {
        if (service != null) {
            service.removeObservers(_observer);
        }
    }
}
