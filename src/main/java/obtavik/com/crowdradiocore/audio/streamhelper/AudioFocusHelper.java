/*
 * Wraps AudioManager focus for music playback: requestFocus and abandonFocus register and drop
 * this object as the listener, and onAudioFocusChange turns the system's focus changes into the
 * two IMusicFocusable callbacks.
 */
package obtavik.com.crowdradiocore.audio.streamhelper;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and abandons the music audio focus and tells an IMusicFocusable about its changes.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private IMusicFocusable focusable;

    public AudioFocusHelper(Context _context, IMusicFocusable _focusable) {
        audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        focusable = _focusable;
    }

    /**
     * @return true if the focus was granted
     */
    public boolean requestFocus() {
        // Passing this as the listener routes later focus changes into onAudioFocusChange;
        // abandonFocus passes the same listener to release it.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * @return true if the focus was given up
     */
    public boolean abandonFocus() {
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int _focusChange) {
        switch (_focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                focusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // A transient loss is reported like a permanent one, without ducking; only
            // LOSS_TRANSIENT_CAN_DUCK lets the focusable go on at low volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusable.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusable.onLostAudioFocus(true);
                break;
            // Other values, such as transient gains, are ignored.
            default:
                break;
        }
    }
}
