package obtavik.com.crowdradiocore.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.crowdradiocore.ui.navigation.NavigationKeyMapper;
import obtavik.com.models.response.appstart.MenuItem;
import obtavik.com.tracking.controller.tracking.TrackingManager;

import java.util.HashMap;

/**
 * superclass which has same functionallyties of this fragment type, e.g. visible/hidden, clicked, setup, tracking
 */
public abstract class CAFragment extends Fragment {

    //region Variables

    private static final int INIT_DELAY = 500;

    /**
     * logging
     */
    protected String logTag;

    public static final String VISIBLE_ON_CREATION = "VISIBLE_ON_CREATION";

    protected MenuItem menuItem;

    /**
     * Tracking
     */
    protected HashMap<String, String> trackingValues;

    protected boolean isComscoreTrackingEnabled = true;
    private boolean calledVisibleInit = false;
    private boolean calledVisibleInitDelayed = false;

    //endregion Variables


    @Override
    public void onHiddenChanged(boolean _isHidden) {
        // Showing the fragment runs the one-time init hooks before the per-show onVisible.
        if (_isHidden) {
            onHidden();
        } else {
            callOnVisibleInit();
            callOnVisibleInitDelayed();

            onVisible();
        }
    }

    /**
     * Called on visible received once.
     */
    protected void onVisibleInit() {
        Log.d(logTag, "visible init");

    }

    /**
     * Called on delayed visible received once.
     */
    protected void onVisibleInitDelayed() {
        Log.d(logTag, "visible init delayed");
    }


    /**
     * Called every time on visible received
     */
    protected void onVisible() {
        Log.d(logTag, "visible");

        // trackingValues is created in setupBasic, so setupBasic must run before the fragment is
        // first shown.
        TrackingManager.getInstance().trackViewEventWithValues(trackingValues);

        if (isComscoreTrackingEnabled) {
            // If menuItem was null, trackingValues has no "Views" entry and null is passed as the
            // view value.
            ComScoreTracking.getInstance(getContext()).trackViewEventWithValues("Home", trackingValues.get("Views"), null, null, null);
        }
    }

    /**
     * Called every time on hidden received
     */
    protected void onHidden() {
        Log.d(logTag, "hidden");
    }


    protected void onTabClicked() {
        Log.d(logTag, "click on tab");
    }


    //region Logic
    protected void setupBasic() {
        setupVariables();

        // Tracking
        setupTracking();
    }

    /**
     * Parse all variables from args and save them into fields
     */
    private void setupVariables() {
        Gson gson = new Gson();
        Bundle data = getArguments();
        // Fragment arguments are required. A missing menu-item string gives a null menuItem rather
        // than an error.
        menuItem = gson.fromJson(data.getString(NavigationKeyMapper.getInstance().KEY_MENU_ITEM), MenuItem.class);
    }

    private void setupTracking() {
        // Tracking
        trackingValues = new HashMap<>();
        if (menuItem != null) {
            trackingValues.put("Views", menuItem.getTrackingKey());
        }
    }

    /**
     * called to check visibility on start
     */
    protected void setupVisibilityOnStart() {
        // A fragment counts as visible at start unless its arguments set VISIBLE_ON_CREATION to
        // false.
        if (getArguments().getBoolean(VISIBLE_ON_CREATION, true)) {
            callOnVisibleInit();
            callOnVisibleInitDelayed();
            onVisible();
        }
    }

    private void callOnVisibleInit() {
        if (!calledVisibleInit) {
            onVisibleInit();
            // The flag is set after the hook runs, so an exception in onVisibleInit lets it run
            // again on the next show.
            calledVisibleInit = true;
        }
    }

    private void callOnVisibleInitDelayed() {
        if (!calledVisibleInitDelayed) {

            // runs onVisibleInitDelayed after INIT_DELAY milliseconds
            Handler handler = new Handler();
            // The Handler uses the creating thread's looper, so this must run on a thread with a
            // looper, normally the UI thread. The delayed call still runs if the fragment is
            // hidden or detached within the 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onVisibleInitDelayed();
                }
            }, INIT_DELAY);

            // The flag is set when the call is scheduled, not when it runs, so
            // onVisibleInitDelayed is scheduled at most once.
            calledVisibleInitDelayed = true;
        }
    }

    /**
     * @return true if the back press was handled by the fragment, false otherwise
     */
    public boolean onPressedBack() {
        Log.d(logTag, "pressed back-button");
        return false;
        //backbutton not overriden in this class, return false
    }
    //endregion Logic
}
