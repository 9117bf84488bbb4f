/*
 * Reports each resume and pause of a screen to two trackers, so every screen that extends this
 * class is tracked without code of its own.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.v7.app.AppCompatActivity;

import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.tracking.controller.tracking.TrackingManager;

/**
 * A screen whose coming and going is tracked.
 */
public class ObtaVikTrackingActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        TrackingManager.getInstance().onActivityResume(this);
        ComScoreTracking.getInstance(this).onActivityResume(this);
    }

    @Override
    protected void onPause() {
        // The trackers hear of the pause before the superclass handles it, mirroring onResume,
        // where they hear of it after.
        TrackingManager.getInstance().onActivityPause(this);
        ComScoreTracking.getInstance(this).onActivityPause(this);
        super.onPause();
    }
}
