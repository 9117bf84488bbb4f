package obtavik.com.crowdradiocore.Helper;

import android.app.Activity;
import android.content.Intent;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.activities.CustomAlertActivity;

/**
 * Shows the app's own alert screen over the current one.
 */
public class CustomAlertHelper {

    /**
     * _titleFirst and _titleSecond are string resources: the headline and the text.
     */
    public static void show(Activity _activity, int _titleFirst, int _titleSecond) {
        Intent intent = new Intent(_activity, CustomAlertActivity.class);
        intent.putExtra(CustomAlertActivity.KEY_TITLE_FIRST, _titleFirst);
        intent.putExtra(CustomAlertActivity.KEY_TITLE_SECOND, _titleSecond);
        _activity.startActivity(intent);
        // Replaces the default animation; it must follow startActivity directly to apply.
        _activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    private CustomAlertHelper() {
    }
}
