package obtavik.com.crowdradiocore.controller.pushService;

import android.content.Context;
import android.support.annotation.Nullable;

import obtavik.com.network.IResponseCallback;

import java.util.HashMap;
import java.util.Observer;

/**
 * A push service the app can work with (see BuildConfig.PUSH_SERVICE). Observers get the push type
 * of a message that arrives while the app is in front.
 */
public interface IPushService {

    /**
     * PushService passes the application context here.
     */
    void setup(@Nullable Context _context);

    /**
     * The callback gets the subscribed tags as a HashMap of tag name to value.
     */
    void getTags(@Nullable IResponseCallback _callback);

    /**
     * Tag names map to values, the same shape getTags hands back.
     */
    void sendTags(@Nullable HashMap<String, String> _tags);

    void setSubscription(boolean _isSubscribed);

    void sendEmail(@Nullable String _email);

    void addObservers(Observer _observer);

    void removeObservers(Observer _observer);
}
