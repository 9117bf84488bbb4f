package obtavik.com.crowdradiocore.audio.streamhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import obtavik.com.crowdradiocore.audio.StreamPlayerService;

/**
 * Turns the media buttons (headset, bluetooth, lock screen) into commands of
 * StreamPlayerService, and pauses the player when the audio is about to come out of the speaker
 * (headphones unplugged).
 */
public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context _context, Intent _intent) {
        String command = null;

        // Unplugging always pauses, never toggles, so the speaker stays silent even if the player
        // was already paused.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(_intent.getAction())) {
            command = "STREAM_PLAY_PAUSE";
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(_intent.getAction())) {
            // An intent without a key event is ignored below.
            KeyEvent keyEvent = _intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // each press sends a down and an up event; the down event is the command
            if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
                // The hook is the single button of wired headsets, so it toggles like play/pause.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "STREAM_PLAY_TOGGLE";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "STREAM_PLAY_PLAY";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    command = "STREAM_PLAY_PAUSE";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "STREAM_PLAY_STOP";
                    break;
                // Other keys, e.g. next or previous, send nothing.
                default:
                    break;
            }
        }

        if (command != null) {
            Intent serviceIntent = new Intent(_context, StreamPlayerService.class);
            // The command is the name of a boolean extra set to true.
            serviceIntent.putExtra(command, true);
            _context.startService(serviceIntent);
        }
    }
}
