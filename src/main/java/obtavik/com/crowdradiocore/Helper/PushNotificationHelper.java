package obtavik.com.crowdradiocore.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.controller.pushService.PushService;
import obtavik.com.helper.helper.Check;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.PushServiceSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push tags between the backend (a list of tag names) and the push service (a map of tag name to
 * "1" for a subscribed tag; "" removes one), and the push prompt.
 */
public class PushNotificationHelper {

    private static final String SUBSCRIBED = "1";
    private static final String REMOVED = "";

    /**
     * The backend's tag names without empty and repeated ones.
     */
    public static List<String> filterApiTags(Context _context, @Nullable List<String> _tags) {
        // Keeps the backend's order and the first of repeated tags; a null list gives an empty
        // list.
        List<String> tags = new ArrayList<>();
        if (_tags != null) {
            for (String tag : _tags) {
                if (Check.notEmpty(tag) && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Every backend tag as subscribed, e.g. [news, sport] gives {news=1, sport=1}. The list must
     * not be null.
     */
    public static HashMap<String, String> fromApiToOneSignalTags(List<String> _apiTags) {
        HashMap<String, String> tags = new HashMap<>();
        for (String tag : _apiTags) {
            tags.put(tag, SUBSCRIBED);
        }
        return tags;
    }

    /**
     * What the push service has to change to hold exactly the backend's tags: the missing ones are
     * subscribed, those the backend no longer has are removed.
     */
    public static HashMap<String, String> compareTags(@Nullable List<String> _apiTags, HashMap<String, String> _oneSignalTags) {
        HashMap<String, String> changes = new HashMap<>();
        // A null list counts as no tags, so every tag the push service holds is marked for
        // removal.
        List<String> apiTags = _apiTags != null ? _apiTags : new ArrayList<String>();
        for (String tag : apiTags) {
            // Only the key is checked, so a tag the push service holds with any value is left
            // alone.
            if (!_oneSignalTags.containsKey(tag)) {
                changes.put(tag, SUBSCRIBED);
            }
        }
        // The two loops never write the same key. Example: backend [a, b] and push service {b=1,
        // c=1} give {a=1, c=""}; b needs no change.
        for (Map.Entry<String, String> tag : _oneSignalTags.entrySet()) {
            if (!apiTags.contains(tag.getKey())) {
                changes.put(tag.getKey(), REMOVED);
            }
        }
        return changes;
    }

    /**
     * False when the user turned off the app's notifications in the system settings.
     */
    public static boolean isPushAllowedBySystem(Context _context) {
        return NotificationManagerCompat.from(_context).areNotificationsEnabled();
    }

    /**
     * Asks once whether the user wants push messages and subscribes or unsubscribes; a "no" is
     * kept as options the user turned off. The callback, if any, gets the answer as a Boolean.
     */
    public static void showPushNotificationAlert(final Activity _activity, @Nullable final IResponseCallback _callback) {
        // Marked before the dialog shows, so it counts as asked even if no answer comes.
        PushServiceSharedPreferenceManager.setIsAlertShown(_activity, true);
        // Not cancelable, so the dialog closes only through one of the two buttons.
        viewHelper.showDialog(_activity, _activity.getString(R.string.shouts_push_notifications_alert_title),
                _activity.getString(R.string.push_notifications_alert_question),
                _activity.getString(R.string.general_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int _which) {
                        answer(_activity, false, _callback);
                    }
                },
                _activity.getString(R.string.general_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int _which) {
                        answer(_activity, true, _callback);
                    }
                }, null, false);
    }

    private static void answer(Context _context, boolean _subscribe, @Nullable IResponseCallback _callback) {
        PushService.getInstance().setSubscription(_subscribe);
        // Stored as the inverse of the answer, so a "yes" clears an earlier "no".
        PushServiceSharedPreferenceManager.setUserDeaktivatedOptions(_context, !_subscribe);
        if (_callback != null) {
            _callback.onResponse(_subscribe);
        }
    }

    private PushNotificationHelper() {
    }
}
