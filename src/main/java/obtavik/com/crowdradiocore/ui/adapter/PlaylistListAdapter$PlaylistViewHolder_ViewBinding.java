/*
 * Wires a playlist row's view holder to the views it displays. The constructor looks up five
 * required views inside the row's root view by resource id and stores each one, typed, in a field
 * of the holder. unbind later nulls those fields and the held target. Construct the binding once
 * per row view and call unbind at most once, because a second call throws when target is already
 * null.
 */
package obtavik.com.crowdradiocore.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class PlaylistListAdapter$PlaylistViewHolder_ViewBinding<T extends PlaylistListAdapter.PlaylistViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PlaylistListAdapter$PlaylistViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // source or the view found is not a TextView, so a layout change shows up as soon as the row
    // is bound.
    target.artistName = Utils.findRequiredViewAsType(source, R.id.listview_stream_meta_item_artist_name, "field 'artistName'", TextView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.listview_stream_meta_item_song_name, "field 'songName'", TextView.class);
    target.shortMediaStory = Utils.findRequiredViewAsType(source, R.id.listview_stream_meta_item_short_media_story, "field 'shortMediaStory'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.listview_stream_meta_item_time, "field 'time'", TextView.class);
    target.albumCover = Utils.findRequiredViewAsType(source, R.id.listview_stream_meta_item_cover, "field 'albumCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artistName = null;
    target.songName = null;
    target.shortMediaStory = null;
    target.time = null;
    target.albumCover = null;

    this.target = null;
  }
}
