package obtavik.com.crowdradiocore.audio.streamhelper;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;

/**
 * Lock-screen controls and metadata of the player: a thin wrapper of
 * android.media.RemoteControlClient. Its transport buttons send the media button PendingIntent.
 */
public class RemoteControlClientCompat {

    private RemoteControlClient remoteControlClient;

    public RemoteControlClientCompat(PendingIntent _mediaButtonIntent) {
        // Nothing shows until the client is registered with the AudioManager through
        // RemoteControlHelper.
        remoteControlClient = new RemoteControlClient(_mediaButtonIntent);
    }

    /**
     * @param _transportControlFlags RemoteControlClient.FLAG_KEY_MEDIA_* flags
     */
    public void setTransportControlFlags(int _transportControlFlags) {
        // Only the flagged buttons appear; flags combine with |, e.g. FLAG_KEY_MEDIA_PLAY_PAUSE |
        // FLAG_KEY_MEDIA_STOP.
        remoteControlClient.setTransportControlFlags(_transportControlFlags);
    }

    /**
     * @param _state a RemoteControlClient.PLAYSTATE_* value
     */
    public void setPlaybackState(int _state) {
        remoteControlClient.setPlaybackState(_state);
    }

    /**
     * @param _startEmpty true to drop the metadata set before
     */
    public MetadataEditorCompat editMetadata(boolean _startEmpty) {
        // With false the earlier values stay and only those put again are overwritten.
        return new MetadataEditorCompat(remoteControlClient.editMetadata(_startEmpty));
    }

    /**
     * Package-private, for the registration in RemoteControlHelper.
     */
    RemoteControlClient getActualRemoteControlClient() {
        return remoteControlClient;
    }

    /**
     * Collects metadata (MediaMetadataRetriever keys, artwork) until apply() hands it to the
     * system.
     */
    public class MetadataEditorCompat {

        private RemoteControlClient.MetadataEditor metadataEditor;

        private MetadataEditorCompat(RemoteControlClient.MetadataEditor _metadataEditor) {
            metadataEditor = _metadataEditor;
        }

        /**
         * Returns the editor so calls chain, e.g. putString(...).putBitmap(...).apply().
         */
        public MetadataEditorCompat putString(int _key, String _value) {
            metadataEditor.putString(_key, _value);
            return this;
        }

        /**
         * Artwork goes under RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK.
         */
        public MetadataEditorCompat putBitmap(int _key, Bitmap _bitmap) {
            metadataEditor.putBitmap(_key, _bitmap);
            return this;
        }

        /**
         * Nothing reaches the lock screen before this.
         */
        public void apply() {
            metadataEditor.apply();
        }
    }
}
