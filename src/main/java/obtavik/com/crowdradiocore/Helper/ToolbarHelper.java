/*
 * Colours a toolbar from the brand mapping, installs it as the activity's support action bar, then
 * turns on the up arrow and hides the title.
 */
package obtavik.com.crowdradiocore.Helper;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;

/**
 * Brands the toolbar of a detail screen: the brand's colours and a back arrow (android.R.id.home).
 */
public class ToolbarHelper {

    public static void brandDetailViewToolbar(AppCompatActivity _activity, Toolbar _toolbar) {
        _toolbar.setBackgroundColor(ColorMapper.get(ColorConstants.mapNaviBarTintColor));
        _toolbar.setTitleTextColor(ColorMapper.get(ColorConstants.mapNaviBarDrawerColor));
        // The colours go onto the toolbar first; the action bar only exists after this call, so it
        // is fetched afterwards.
        _activity.setSupportActionBar(_toolbar);
        ActionBar actionBar = _activity.getSupportActionBar();
        // When no action bar comes back, the toolbar keeps its colours but gets no arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private ToolbarHelper() {
    }
}
