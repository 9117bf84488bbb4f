package obtavik.com.crowdradiocore.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.appstart.StreamDescription;

import java.util.List;

/**
 * Shows one card per StreamDescription. Every card's height grows by itemHeightDelta dp over the
 * layout's base sizes.
 */
public class StreamSelectionAdapter extends ArrayAdapter<StreamDescription> {

    private Context context;
    private int itemHeightDelta; //for each item, how much the heigt should be changed

    public StreamSelectionAdapter(Context _context, List<StreamDescription> _data, int _itemHeightDelta) {
        // The resource id is 0 because getView inflates its own layout instead of relying on
        // ArrayAdapter's default.
        super(_context, 0, _data);
        context = _context;
        itemHeightDelta = _itemHeightDelta;
    }

    @Override
    public View getView (int _position, View _convertView, ViewGroup _parent) {
        //1: get the data
        StreamDescription stream = getItem(_position);
        //2: inflate the item view and bind its views through a viewHolder
        View theView = LayoutInflater.from(context).inflate(R.layout.include_stream_selection_item, _parent, false);
        // A new view and holder are built on every call and _convertView is never reused, so each
        // row pays for a full inflate and bind.
        ViewHolder holder = new ViewHolder(theView);
        //3: fill in the data
        Picasso.with(context).load(stream.getBranding().getBrandImageUrl()).into(holder.imageViewCover);
        holder.textViewTitle.setText(stream.getConfig().getTitle());
        // Color.parseColor throws IllegalArgumentException for a malformed string, so the branding
        // color must be a valid color string.
        holder.imageViewCover.setBackgroundColor(Color.parseColor(stream.getBranding().getPlayerBackgroundColor()));
        //4: reformat the layout based on the provided data
        theView.findViewById(R.id.linearlayout_stream_selection_item_outer).getLayoutParams().height = viewHelper.convertDensityPixelToPixel(191 + itemHeightDelta, context);
        // Both heights shift by the same delta, keeping a fixed 152 dp gap. For example, a delta
        // of 10 gives 201 dp for the outer layout and 49 dp for the title, and both are then
        // converted to pixels.
        theView.findViewById(R.id.textview_title).getLayoutParams().height = viewHelper.convertDensityPixelToPixel(39 + itemHeightDelta, context);
        theView.setBackgroundColor(Color.BLACK);
        return theView;
    }

    /**
     * Holds the two views that getView fills in, bound through ButterKnife.
     */
    static class ViewHolder {
        //this class keeps references to the views of an item
        @BindView(R.id.imageview_cover) ImageView imageViewCover;
        @BindView(R.id.textview_title) TextView textViewTitle;
        public ViewHolder (View _view) {
            ButterKnife.bind(this, _view);
        }
    }

}
