/*
 * Events a player reports back, each passing the player itself so one listener can tell sources
 * apart.
 */
package obtavik.com.crowdradiocore.video;

public interface IVideoPlayerCallbacks {

  void onInitialized(IVideoPlayer _source);
  void onStarted(IVideoPlayer _source);
  void onPaused(IVideoPlayer _source);
  void onStopped(IVideoPlayer _source);
  void onFinished(IVideoPlayer _source);
  void onError(IVideoPlayer _source, String _message);
}
