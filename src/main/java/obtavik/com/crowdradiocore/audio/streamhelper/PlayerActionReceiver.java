package obtavik.com.crowdradiocore.audio.streamhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import obtavik.com.crowdradiocore.audio.StreamPlayerService;

/**
 * Target of the buttons of the player notification: hands their command (STREAM_PLAY_PAUSE,
 * STREAM_PLAY_STOP or STREAM_PLAY_PLAY) on to StreamPlayerService.
 */
public class PlayerActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context _context, Intent _intent) {
        Intent serviceIntent = new Intent(_context, StreamPlayerService.class);
        // All extras go on unchanged, so the notification's intent has to carry the command extra;
        // without extras the service gets an intent without a command.
        if (_intent.getExtras() != null) {
            serviceIntent.putExtras(_intent.getExtras());
        }
        _context.startService(serviceIntent);
    }
}
