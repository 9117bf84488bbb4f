package obtavik.com.crowdradiocore.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;

/**
 * Called by the AlarmManager at the alarm's time: rings the alarm. After a restart of the device,
 * which forgets every alarm, it sets the stored alarm again.
 */
public class AlarmClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context _context, Intent _intent) {
        // A restart brings nothing to ring, only the alarm to set again. Every other intent is the
        // AlarmManager's and rings.
        if (Intent.ACTION_BOOT_COMPLETED.equals(_intent.getAction())) {
            AlarmClockHelper.schedule(_context);
        } else {
            AlarmClockHelper.ring(_context);
        }
    }
}
