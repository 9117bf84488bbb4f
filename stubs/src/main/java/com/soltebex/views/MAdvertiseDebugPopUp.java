// Stand-in for the SolteBex mediation SDK's debug popup (com.soltebex), which no registry serves: a
// dialog listing the last ad placements requested, with their targeting and request details.
package com.soltebex.views;

import android.app.AlertDialog;
import android.content.Context;

import com.soltebex.util.MAdvertiseDebug;

import java.util.ArrayList;
import java.util.Queue;

public class MAdvertiseDebugPopUp {

    private final Context mContext;
    private final Queue<MAdvertiseDebug> mPlacements;
    private AlertDialog mDialog;

    public MAdvertiseDebugPopUp(Context context, Queue<MAdvertiseDebug> placements) {
        mContext = context;
        mPlacements = placements;
    }

    public boolean isOnScreen() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        StringBuilder message = new StringBuilder();
        for (MAdvertiseDebug placement : new ArrayList<>(mPlacements)) {
            message.append(placement.toString());
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle("MAdvertise placements")
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        mDialog.show();
    }
}
