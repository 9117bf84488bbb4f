/*
 * Wraps the OneSignal SDK behind IPushService and also acts as its notification opened and
 * received handlers. setup must run with a context before the other calls, since it initialises
 * OneSignal with the app id read from PushServiceSharedPreferenceManager. Tags pass both ways as
 * String maps converted to and from JSONObject. An opened notification is recorded in
 * MainActivity's static fields for the activity to read. A notification that arrives while the app
 * is in focus is toasted and passed to Observable observers on the main thread.
 */
package obtavik.com.crowdradiocore.controller.pushService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import obtavik.com.crowdradiocore.ObtaVikApplication;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.custom.CAToast;
import obtavik.com.helper.helper.Check;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class OneSignalPushService extends Observable implements IPushService, OneSignal.NotificationOpenedHandler, OneSignal.NotificationReceivedHandler {


    @Override
    public void setup(@Nullable Context _context) {
        if (_context != null) {
            OneSignal.init(_context, "YOUR_GCM_SENDER_ID", PushServiceSharedPreferenceManager.getAppId(_context), this, this);
            // Stops OneSignal from showing its own alert in the foreground; notificationReceived
            // shows a toast instead.
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
            Timber.d("initialized");
        }
    }

    @Override
    public void getTags(@Nullable final IResponseCallback _callback) {
        if (_callback != null) {
            final HashMap<String, String> tags = new HashMap<>();
            // The handler runs later; the callback gets the filled map only if tags arrive
            // non-null, and otherwise is never called.
            OneSignal.getTags(new OneSignal.GetTagsHandler() {
                @Override
                public void tagsAvailable(JSONObject _tags) {
                    if (_tags != null) {
                        Timber.d(String.format("get tags: %s", _tags.toString()));

                        Iterator<String> keys = _tags.keys();
                        while (keys.hasNext()) {
                            // A key whose value getString can't read is skipped, and the other
                            // keys are still copied.
                            try {
                                String key = keys.next();
                                String val = _tags.getString(key);
                                tags.put(key, val);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        _callback.onResponse(tags);
                    }
                }
            });
        }
    }

    @Override
    public void sendTags(@Nullable HashMap<String, String> _tags) {
        if (_tags != null) {
            JSONObject tags = new JSONObject();
            for (Map.Entry<String, String> entry : _tags.entrySet()) {
                try {
                    tags.put(entry.getKey(), entry.getValue());
                    // Each key is deleted on its own, then all entries are sent together in one
                    // sendTags call below.
                    OneSignal.deleteTag(entry.getKey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            OneSignal.sendTags(tags);
            Timber.d(String.format("send tags: %s", _tags.toString()));
        }
    }

    @Override
    public void setSubscription(boolean _isSubscribed) {
        OneSignal.setSubscription(_isSubscribed);
        Timber.d(String.format("setSubscription to %s", _isSubscribed));
    }

    @Override
    public void sendEmail(@Nullable String _email) {
        // Blank or null addresses are ignored; others are passed to syncHashedEmail.
        if (Check.isEmpty(_email) == false) {
            OneSignal.syncHashedEmail(_email);
            Timber.d(String.format("sendEmail with %s", _email));
        }
    }

    @Override
    public void addObservers(Observer _observer) {
        addObserver(_observer);
    }

    @Override
    public void removeObservers(Observer _observer) {
        deleteObserver(_observer);
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult _osNotificationOpenResult) {
        MainActivity.openedByPush = true;
        try {
            // additionalData keys "push_type" and "vibeID" carry the push type and vibe id.
            MainActivity.pushType = _osNotificationOpenResult.notification.payload.additionalData.getString("push_type");
            MainActivity.vibeId = _osNotificationOpenResult.notification.payload.additionalData.getString("vibeID");
        } catch (Exception _exception) {
            // If either key is missing or additionalData is null, both fields become null, even a
            // push type already read.
            MainActivity.pushType = null;
            MainActivity.vibeId = null;
            _exception.printStackTrace();
        }
        Timber.d("notification opened");
    }

    @Override
    public void notificationReceived(final OSNotification _osNotification) {
        if (_osNotification.isAppInFocus) {
            // Posted to the main looper so the toast and the observers run on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CAToast.show(ObtaVikApplication.getContext(), _osNotification.payload.title);
                    String type = null;
                    try {
                        type = _osNotification.payload.additionalData.getString("push_type");
                    } catch (Exception _exception) {
                        _exception.printStackTrace();
                    }
                    // Observable ignores notifyObservers unless setChanged was called first;
                    // observers get the push type, or null when it is absent.
                    setChanged();
                    notifyObservers(type);
                }
            });
        }
        Timber.d("notification received");
    }
}
