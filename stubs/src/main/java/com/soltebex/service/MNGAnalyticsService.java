// Stand-in for the SolteBex mediation SDK's analytics service (com.soltebex), which no registry
// serves. The real one reports ad request events to the mediation server; there is none here, so
// the service logs what it is started with and stops.
package com.soltebex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soltebex.util.MNGDebugLog;

public class MNGAnalyticsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MNGDebugLog.i(MNGAnalyticsService.class.getSimpleName(), "not reported: " + (intent != null ? intent.getExtras() : null));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
