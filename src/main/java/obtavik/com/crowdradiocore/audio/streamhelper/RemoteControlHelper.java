package obtavik.com.crowdradiocore.audio.streamhelper;

import android.media.AudioManager;

/**
 * Registers a RemoteControlClientCompat with the system, so the lock screen shows its controls
 * and metadata.
 */
public class RemoteControlHelper {

    private RemoteControlHelper() {
    }

    public static void registerRemoteControlClient(AudioManager _audioManager, RemoteControlClientCompat _remoteControlClient) {
        // Registers the wrapped client, since the system knows nothing of the wrapper.
        _audioManager.registerRemoteControlClient(_remoteControlClient.getActualRemoteControlClient());
    }
}
