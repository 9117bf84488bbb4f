/*
 * Picks a player for a media object: the youtube type gets a YoutubePlayer bound to the activity,
 * and anything else gets an ExoVideoPlayer loaded by class name.
 */
package obtavik.com.crowdradiocore.video;

import android.app.Activity;

import obtavik.com.crowdradiocore.Helper.BrandHelper;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.subtypes.MediaObject;

public class VideoPlayerFactory {

  private VideoPlayerFactory() {}

  public static IVideoPlayer getPlayer(Activity _activity, MediaObject _videoObject) {

    IVideoPlayer player;

    switch (getType(_videoObject)) {
      case youtube:
        player = new YoutubePlayer(_activity);
        break;
      default:
        try {
          // Any failure in the reflective load prints a stack trace and returns null, so callers
          // must handle a null player; this player gets its activity later through setup.
          Class<?> clazz = Class.forName("obtavik.com.crowdradiocore.video.ExoVideoPlayer");
          player = (IVideoPlayer)clazz.newInstance();
        } catch (final Exception _exception) {
          _exception.printStackTrace();
          player = null;
        }
        break;
    }

    return player;
  }

  private static VideoType getType(MediaObject _videoObject) {
    VideoType ret;

    // With this brand flag set, the URL is ignored; otherwise any URL containing youtube maps to
    // youtube.
    if(BrandHelper.usesGlomexPlayer()) {
      if(Check.notEmpty(_videoObject.getGlomexID())) {
        ret = VideoType.other;
      } else {
        ret = VideoType.youtube;
      }
    } else {
      if(_videoObject.getUrl().contains("youtube")) {
        ret = VideoType.youtube;
      } else {
        ret = VideoType.other;
      }
    }

    return ret;
  }
}
