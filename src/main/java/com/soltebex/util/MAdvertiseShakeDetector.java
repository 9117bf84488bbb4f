/*
 * Detects a sustained shake from sensor readings and then opens a debug popup listing the most
 * recent ad requests recorded through addPlacement. getInstance keeps one static instance whose
 * context comes from its first call; later contexts are ignored. Shake timing is carried across
 * calls in mShakeStartTime. The popup is created only when at least one placement is queued and no
 * popup is already on screen.
 */
package com.soltebex.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.soltebex.views.MAdvertiseDebugPopUp;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Helper class to listen to device shake event
 * 
 */
public class MAdvertiseShakeDetector implements SensorEventListener {
    
    protected String TAG = MAdvertiseShakeDetector.class.getSimpleName();
    
    private static final Integer  MAX_PLACEMENTS = 3;
    
    private static         MAdvertiseShakeDetector mShakeDetector = null;
    
    private static final float    SHAKE_THRESHOLD_GRAVITY = 2.7F;
    private static final int      SHAKE_SLOP_TIME_MS = 500;
    
    private long                  mShakeTimestamp;
    
    private Context               mContext;
    
    private Queue<MAdvertiseDebug> mPlacements;
    
    private Long  mShakeStartTime;
    private final int   MIN_SHAKE_REQUIRED_TIME = 2000;
    private final int MAX_SHAKE_REQUIRED_TIME = 2500;

    private MAdvertiseDebugPopUp mPopup;
    
    public MAdvertiseShakeDetector (Context context) {
        super();
        mContext = context;
        mPlacements = new LinkedList<MAdvertiseDebug> ();
    }

    /**
     * get the instance of the shake
     */
    public static MAdvertiseShakeDetector getInstance (Context context) {
        if (mShakeDetector == null) {
            mShakeDetector = new MAdvertiseShakeDetector (context);
        }
        return mShakeDetector;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        
    @Override
    public void onSensorChanged(SensorEvent event) {
        //Shake detection
        //check if the device is shaking during at least MIN_SHAKE_REQUIRED_TIME
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Dividing by standard gravity gives g units. For example, values (20, 20, 0) give about
        // 2.04g on two axes and a magnitude near 2.88, which is above the 2.7 threshold.
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // gForce will be close to 1 when there is no movement.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            final long now = System.currentTimeMillis();
            //start recording the time when the shake starts
            if (mShakeStartTime == null) {
                mShakeStartTime = now;
            }
            // Only strong readings are timed, and weaker readings in between do not reset the
            // start. Starting at t=0, a strong reading at 1800 ms does nothing and one at 2100 ms
            // fires. One first seen at 2600 ms only clears the start, so the next strong reading
            // begins a new window.
            if ((now - mShakeStartTime  >= MIN_SHAKE_REQUIRED_TIME) && (now - mShakeStartTime  <= MAX_SHAKE_REQUIRED_TIME)) {
                mShakeStartTime = null;
                onShakeProcess();
            } else if (now - mShakeStartTime >= MAX_SHAKE_REQUIRED_TIME) {
                mShakeStartTime = null;
            }
        }
    }
    
    /**
     * add placement onto the stack, dropping the oldest one when full
     */
    public synchronized void addPlacement (String placement, MNGPreference preference, String requestDetails) {
        // Queue.remove() takes the head, which is the oldest entry, so only the newest three are
        // kept.
        if (mPlacements.size () >= MAX_PLACEMENTS)
            mPlacements.remove();
        mPlacements.add(new MAdvertiseDebug(placement, preference, requestDetails));
    }
    
    private void onShakeProcess () {
        if (mPlacements == null || mPlacements.isEmpty() || (mPopup != null && mPopup.isOnScreen()))
            return;
        // A fresh popup is built from the current placement queue on each qualifying shake.
        mPopup = new MAdvertiseDebugPopUp (mContext, mPlacements);
        if (!mPopup.isOnScreen()) {
            mPopup.show();
        }
    }
    
}
