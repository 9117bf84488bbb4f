package obtavik.com.crowdradiocore.audio.streamhelper;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Makes a receiver the target of the media buttons (headset, bluetooth, lock screen).
 */
public class MediaButtonHelper {

    private MediaButtonHelper() {
    }

    public static void registerMediaButtonEventReceiverCompat(AudioManager _audioManager, ComponentName _receiver) {
        // The receiver has to be declared in the manifest; the system reaches it by its component
        // name.
        _audioManager.registerMediaButtonEventReceiver(_receiver);
    }
}
