package obtavik.com.crowdradiocore.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;

/**
 * Registered by MainActivity for WifiManager.NETWORK_STATE_CHANGED_ACTION. When Wi-Fi connects
 * or goes away while a live stream plays, it tells StreamPlayerService (STREAM_PLAY_CHANGED_QUALITY)
 * to pick the stream url for the new connection again.
 */
public class WiFiChangedReceiver extends BroadcastReceiver {

    /**
     * The Wi-Fi state seen last; null until the first broadcast.
     */
    private Boolean wifiConnected;

    @Override
    public void onReceive(Context _context, Intent _intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(_intent.getAction())) {
            return;
        }
        // Broadcasts without network info leave the stored state as it was.
        NetworkInfo networkInfo = _intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo == null) {
            return;
        }
        // the states in between (connecting, obtaining an address ...) change nothing
        NetworkInfo.State state = networkInfo.getState();
        if (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.DISCONNECTED) {
            return;
        }
        boolean connected = state == NetworkInfo.State.CONNECTED;
        // changed is false while wifiConnected is still null, so the first CONNECTED or
        // DISCONNECTED only records the state. The same state again is no change either.
        boolean changed = wifiConnected != null && wifiConnected != connected;
        // Stored even for the sticky broadcast, so the next real change compares against the state
        // it told.
        wifiConnected = connected;

        // the sticky broadcast delivered on registering only tells the state at the start
        if (!changed || isInitialStickyBroadcast()) {
            return;
        }

        // Any command but the alarm's ends the alarm mode of the service, so an alarm keeps its
        // url; with nothing playing there is nothing to switch.
        StreamPlayerService service = MainActivity.getmService();
        if (service != null && service.isPlayerPlaying() && !service.isStreamIsAlarmClock()) {
            Intent serviceIntent = new Intent(_context, StreamPlayerService.class);
            serviceIntent.putExtra("STREAM_PLAY_CHANGED_QUALITY", true);
            _context.startService(serviceIntent);
        }
    }
}
