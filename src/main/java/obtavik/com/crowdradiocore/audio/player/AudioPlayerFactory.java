/*
 * Chooses the player for a stream URL: AacPlayer only when the stream_player_uses_aac resource is
 * true and the URL lacks ".m3u8", so HLS always gets ExoMediaPlayer.
 */
package obtavik.com.crowdradiocore.audio.player;

import android.content.Context;

import obtavik.com.crowdradiocore.R;

public class AudioPlayerFactory {
    private AudioPlayerFactory() {}

    public static IAudioPlayer getPlayer(Context _context, String _url) {
        boolean isAac = _context.getResources().getBoolean(R.bool.stream_player_uses_aac) && _url.contains(".m3u8") == false;
        if (isAac) {
            return new AacPlayer();
        }
        else {
            return new ExoMediaPlayer(_context);
        }
    }
}
