/*
 * Fills one list row per StreamMetaData. getView reuses a recycled row together with the holder
 * stored in its tag, or inflates a new row and creates its holder. It then writes the item at that
 * position into the holder's views. Title and story are rendered as HTML, and the cover is loaded
 * with Picasso, with the launcher icon as placeholder and fallback.
 */
package obtavik.com.crowdradiocore.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.streams.StreamMetaData;

import java.util.List;

/**
 * The songs played last on a stream, newest first: title, artist, a short story about the song,
 * the time it started and its cover.
 */
public class PlaylistListAdapter extends ArrayAdapter<StreamMetaData> {

    /**
     * Used for inflating rows and for Picasso.
     */
    private Context context;

    public PlaylistListAdapter(Context _context, List<StreamMetaData> _data) {
        // The resource id is 0 because getView inflates its own layout and never uses the
        // ArrayAdapter's default view.
        super(_context, 0, _data);
        context = _context;
    }

    @Override
    public View getView(int _position, View _convertView, ViewGroup _parent) {
        View view = _convertView;
        PlaylistViewHolder holder;
        // A null convertView means there is no recycled row. Otherwise the holder from the tag
        // saves looking up each view again.
        if (view == null) {
            // attachToRoot is false because the list adds the row to the parent itself.
            view = LayoutInflater.from(context).inflate(R.layout.listview_stream_meta_item, _parent, false);
            holder = new PlaylistViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) view.getTag();
        }

        StreamMetaData song = getItem(_position);
        // A null title is passed on as null, so Html.fromHtml never gets null.
        holder.songName.setText(song.getTitle() != null ? Html.fromHtml(song.getTitle()) : null);
        holder.artistName.setText(song.getArtist());
        holder.time.setText(song.getTime());
        if (Check.notEmpty(song.getShortMediaStory())) {
            holder.shortMediaStory.setText(Html.fromHtml(song.getShortMediaStory()));
            // It is set visible again because a recycled row may have hidden the story for an
            // earlier song.
            holder.shortMediaStory.setVisibility(View.VISIBLE);
        } else {
            holder.shortMediaStory.setVisibility(View.GONE);
        }
        if (Check.notEmpty(song.getCover())) {
            Picasso.with(context).load(song.getCover()).placeholder(R.drawable.ic_launcher).into(holder.albumCover);
        } else {
            // Cancels any pending load on this reused image view, so an earlier song's cover
            // cannot arrive later and replace the icon.
            Picasso.with(context).cancelRequest(holder.albumCover);
            holder.albumCover.setImageResource(R.drawable.ic_launcher);
        }
        return view;
    }

    /**
     * The views of one song.
     */
    static class PlaylistViewHolder {
        @BindView(R.id.listview_stream_meta_item_artist_name) TextView artistName;
        @BindView(R.id.listview_stream_meta_item_song_name) TextView songName;
        @BindView(R.id.listview_stream_meta_item_short_media_story) TextView shortMediaStory;
        @BindView(R.id.listview_stream_meta_item_time) TextView time;
        @BindView(R.id.listview_stream_meta_item_cover) ImageView albumCover;

        PlaylistViewHolder(View _view) {
            // Fills the holder's annotated fields from the row view given.
            ButterKnife.bind(this, _view);
        }
    }
}
