/*
 * Binds the radio screen's views into a RadioFragment: the player layout, cover, texts, play
 * button, buffering bar and playlist. Each click on the play button goes to onClickPlay. Every
 * lookup is required, so a layout that lacks one of these views, or holds it with another type,
 * throws at binding time. unbind() clears the fields and the listener, and works only once.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

// Written by hand in the shape butterknife-compiler 8.8.1 generates (no annotation processor).
public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  /**
   * Held so that unbind can still detach the listener after the fragment's field has been cleared.
   */
  private View viewImagebuttonRadioPlay;

  @UiThread
  public RadioFragment_ViewBinding(final RadioFragment target, View source) {
    this.target = target;

    View view;
    target.layoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_radio_player, "field 'layoutPlayer'", LinearLayout.class);
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.imageview_radio_cover, "field 'imageViewCover'", ImageView.class);
    target.textViewStreamTitle = Utils.findRequiredViewAsType(source, R.id.textview_radio_stream_title, "field 'textViewStreamTitle'", TextView.class);
    target.textViewSong = Utils.findRequiredViewAsType(source, R.id.textview_radio_song, "field 'textViewSong'", TextView.class);
    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.textview_radio_artist, "field 'textViewArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imagebutton_radio_play, "field 'imageButtonPlay' and method 'onClickPlay'");
    target.imageButtonPlay = Utils.castView(view, R.id.imagebutton_radio_play, "field 'imageButtonPlay'", ImageButton.class);
    viewImagebuttonRadioPlay = view;
    // The debouncing listener drops a click that follows one it has just handled, so a quick
    // double tap does not toggle the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay();
      }
    });
    target.progressBarBuffering = Utils.findRequiredViewAsType(source, R.id.progressbar_radio_buffering, "field 'progressBarBuffering'", ProgressBar.class);
    target.listViewPlaylist = Utils.findRequiredViewAsType(source, R.id.listview_radio_playlist, "field 'listViewPlaylist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    // A second unbind throws here instead of touching views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from this point on any further unbind call throws.
    this.target = null;

    target.layoutPlayer = null;
    target.imageViewCover = null;
    target.textViewStreamTitle = null;
    target.textViewSong = null;
    target.textViewArtist = null;
    target.imageButtonPlay = null;
    target.progressBarBuffering = null;
    target.listViewPlaylist = null;

    // Detaching the listener stops a later tap from reaching onClickPlay on a fragment whose views
    // are gone.
    viewImagebuttonRadioPlay.setOnClickListener(null);
    viewImagebuttonRadioPlay = null;
  }
}
