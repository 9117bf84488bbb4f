/*
 * The two player kinds VideoPlayerFactory chooses between.
 */
package obtavik.com.crowdradiocore.video;

enum VideoType {
  youtube, other;
}
