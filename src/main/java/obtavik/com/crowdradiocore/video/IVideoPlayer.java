/*
 * Contract for a swappable video player: callers register callbacks, hand over the activity,
 * prepare, then start a URL at a millisecond position, and getVideoContainer supplies the view to
 * place on screen.
 */
package obtavik.com.crowdradiocore.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public interface IVideoPlayer {

  void setCallbacks(IVideoPlayerCallbacks _callbacks);
  void setup(Activity _activity);

  void prepare(Context _context, HashMap<String, Object> _additionalInformation);
  void start(String _url, long _position);
  void stop();
  void pause();
  void setFullscreen(boolean _state);

  boolean isFullscreen();
  boolean isPlaying();

  long getCurrentPosition();
  long getDuration();

  View getVideoContainer();
  void videoviewVisibility(final int _state);

  /*
   * Lifecycle
   */
  void onResume();
  void onPause();
  void onBackPressed();
  void onDestroy();

}
