/*
 * Turns a list of shouts and an optional featured shout into a flat list of cells, then binds each
 * cell to a shout layout or an ad layout. setShouts stores the data and calls updateItems, which
 * rebuilds the items list that getItemCount, getItemViewType and onBindViewHolder read by
 * position. Ad cells need both the constructor flag and ShoutsIntegration's ad state, and
 * ShoutsIntegration's advertising callback fills them. While attached, an adapter with ads on sits
 * in ShoutsIntegration.advertisingAdapters.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutAnswer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cells of a shouts list: the featured shout on top, then the shouts, with an ad cell at the
 * app's initial position and after every interval once an ad arrived (only where ads are on). A
 * tap on a shout opens its detail screen.
 */
public class ShoutsStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SHOUT = 0;
    private static final int TYPE_ADVERTISING = 1;
    /**
     * Sentinel put in items for each ad cell; it is matched by reference, so no shout can pass for
     * it.
     */
    private static final Object ADVERTISING = new Object();

    private final Activity activity;
    private final boolean advertising;
    /**
     * The cells in display order, holding Shout objects and the ADVERTISING sentinel; updateItems
     * rebuilds it whole, and it is indexed by adapter position.
     */
    private final List<Object> items = new ArrayList<>();
    private List<Shout> shouts = new ArrayList<>();
    /**
     * Compared by reference with the list's shouts, both to skip its copy inside the list and to
     * show the featured badge.
     */
    private Shout featuredShout;
    @StringRes
    private int answersLabel;

    /**
     * @param _advertising whether the list shows ad cells
     * @param _answersLabel the label of the answers a shout carries (my answers, my votes), 0 for
     *                      the stream
     */
    public ShoutsStreamAdapter(Activity _activity, boolean _advertising, @StringRes int _answersLabel) {
        activity = _activity;
        advertising = _advertising;
        answersLabel = _answersLabel;
    }

    public void setShouts(List<Shout> _shouts, @Nullable Shout _featuredShout) {
        // A null list counts as empty, so updateItems never iterates null.
        shouts = _shouts != null ? _shouts : new ArrayList<Shout>();
        featuredShout = _featuredShout;
        // the list's own copy of the featured shout is the newer one
        for (Shout shout : shouts) {
            // When the list holds a shout with the same id, that instance replaces the stored one,
            // so updateItems skips it in the list and it shows once, on top. If none matches, the
            // stored shout stays on top and no list cell is skipped.
            if (featuredShout != null && featuredShout.getId().equals(shout.getId())) {
                featuredShout = shout;
            }
        }
        updateItems();
    }

    /**
     * Lays out the cells again, e.g. when the first ad arrived.
     */
    void updateItems() {
        items.clear();
        if (featuredShout != null) {
            items.add(featuredShout);
        }
        boolean withAds = advertising && ShoutsIntegration.isAdvertisingShown();
        // Ad positions count every cell in items, including the featured cell and earlier ads; a
        // negative initial position is clamped to 0.
        int nextAd = Math.max(ShoutsIntegration.advertisingInitialPosition, 0);
        for (Shout shout : shouts) {
            // An ad goes in only just before a shout, never after the last one. Example with a
            // featured shout F, initial position 2, interval 3 and shouts A to E: F, A, then size
            // 2 adds an ad and nextAd becomes 5, then B, C, then size 5 adds an ad and nextAd
            // becomes 8, then D, E, giving F A ad B C ad D E.
            if (withAds && items.size() == nextAd) {
                items.add(ADVERTISING);
                // With an interval of 0 or less, nextAd becomes -1, which the size never equals,
                // so only the first ad appears.
                nextAd = ShoutsIntegration.advertisingInterval > 0 ? nextAd + ShoutsIntegration.advertisingInterval : -1;
            }
            // Skips the featured shout's own list entry because it already sits first; the ad
            // check above still runs for that turn.
            if (shout != featuredShout) {
                items.add(shout);
            }
        }
        // Refreshes the whole list, because adding or removing ads can shift cells anywhere.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView _recyclerView) {
        if (advertising) {
            ShoutsIntegration.advertisingAdapters.add(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView _recyclerView) {
        // Runs for every adapter; removing one that was never added leaves the collection
        // unchanged.
        ShoutsIntegration.advertisingAdapters.remove(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int _position) {
        return items.get(_position) == ADVERTISING ? TYPE_ADVERTISING : TYPE_SHOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
        LayoutInflater inflater = LayoutInflater.from(_parent.getContext());
        if (_viewType == TYPE_ADVERTISING) {
            return new ViewHolderAdvertising(inflater.inflate(R.layout.shouts_cell_advertising, _parent, false));
        }
        return new ViewHolderShout(inflater.inflate(R.layout.shouts_cell_shout, _parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        if (_holder instanceof ViewHolderAdvertising) {
            // With no advertising callback, the ad cell keeps its inflated layout unfilled.
            if (ShoutsIntegration.sAdvertisingCallback != null) {
                ShoutsIntegration.sAdvertisingCallback.getView((ViewHolderAdvertising) _holder);
            }
            return;
        }
        // Shout holders are created only for TYPE_SHOUT, so the item at this position is a Shout.
        final Shout shout = (Shout) items.get(_position);
        ViewHolderShout holder = (ViewHolderShout) _holder;

        holder.textViewUsername.setText(shout.getUsername());
        holder.textViewUsername.setTextColor(ShoutsIntegration.getColorForCellHeadline());
        holder.textViewDate.setText(formatDate(shout.getCreated()));
        holder.textViewDate.setTextColor(ShoutsIntegration.getFontKeyColor2());
        holder.textViewText.setText(shout.getText());
        holder.textViewText.setTextColor(ShoutsIntegration.getFontKeyColor1());
        holder.textViewInfo.setTextColor(ShoutsIntegration.getFontKeyColor2());
        holder.textViewInfo.setText(info(shout));
        holder.spacer.setBackgroundColor(ShoutsIntegration.getKeyColor1());

        // A reference check, true only for the instance that setShouts kept as featuredShout.
        boolean featured = shout == featuredShout;
        holder.textViewFeatured.setVisibility(featured ? View.VISIBLE : View.GONE);
        holder.textViewFeatured.setBackgroundColor(ShoutsIntegration.getKeyColor2());

        // The icon shows for an influencer shout only when the app supplies a non-zero icon
        // resource.
        if (shout.isInfluencer() && ShoutsIntegration.getAppIconResource() != 0) {
            holder.imageViewIcon.setImageResource(ShoutsIntegration.getAppIconResource());
            holder.imageViewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewIcon.setVisibility(View.GONE);
        }

        // Cells are recycled, so both branches set visibility, which hides a previous shout's
        // image.
        if (TextUtils.isEmpty(shout.getImageUrl())) {
            holder.imageViewImage.setVisibility(View.GONE);
        } else {
            holder.imageViewImage.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(shout.getImageUrl()).into(holder.imageViewImage);
        }

        // The listener captures this shout and is replaced on every bind, so a recycled cell opens
        // the shout it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                ShoutsIntegration.openShout(activity, shout.getId());
            }
        });
    }

    /**
     * The answers the shout carries under the list's label, else its number of answers.
     */
    private String info(Shout _shout) {
        // The answer list is used only when the list has a label and the shout carries answers.
        // Example with answers (u1, "yes") and (u2, no text): the label, then a line "u1: yes",
        // then a line "u2: " followed by the photo string.
        if (answersLabel != 0 && _shout.getAnswers() != null && !_shout.getAnswers().isEmpty()) {
            StringBuilder info = new StringBuilder(activity.getString(answersLabel));
            for (ShoutAnswer answer : _shout.getAnswers()) {
                String text = TextUtils.isEmpty(answer.getText()) ? activity.getString(R.string.shouts_answer_photo) : answer.getText();
                info.append('\n').append(answer.getUsername()).append(": ").append(text);
            }
            return info.toString();
        }
        // Otherwise the count both picks the plural form and fills it in, so 3 answers gives the
        // form for 3 with the number 3 in it.
        return activity.getResources().getQuantityString(R.plurals.shouts_answer_count, _shout.getAnswerCount(), _shout.getAnswerCount());
    }

    /**
     * The backend's date (yyyy-MM-dd'T'HH:mm:ss) as the user reads it; as it is when it has
     * another form.
     */
    public static String formatDate(String _date) {
        if (_date == null) {
            return null;
        }
        try {
            // Parsing uses Locale.US so the numeric form parses under any device locale; parse
            // reads from the start and ignores trailing text such as fractional seconds. Both
            // formats use the device's default time zone, so the clock time is not shifted.
            return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(_date));
        } catch (ParseException e) {
            return _date;
        }
    }

    /**
     * Looks up the shout cell's views once per inflated cell, so a bind does not search the view
     * tree again.
     */
    static class ViewHolderShout extends RecyclerView.ViewHolder {
        final ImageView imageViewIcon;
        final TextView textViewUsername;
        final TextView textViewDate;
        final TextView textViewFeatured;
        final TextView textViewText;
        final ImageView imageViewImage;
        final TextView textViewInfo;
        final View spacer;

        ViewHolderShout(View _view) {
            super(_view);
            imageViewIcon = _view.findViewById(R.id.shouts_cell_icon);
            textViewUsername = _view.findViewById(R.id.shouts_cell_username);
            textViewDate = _view.findViewById(R.id.shouts_cell_date);
            textViewFeatured = _view.findViewById(R.id.shouts_cell_featured);
            textViewText = _view.findViewById(R.id.shouts_cell_text);
            imageViewImage = _view.findViewById(R.id.shouts_cell_image);
            textViewInfo = _view.findViewById(R.id.shouts_cell_info);
            spacer = _view.findViewById(R.id.shouts_cell_spacer);
        }
    }

    /**
     * The ad cell; the app's {@link ShoutsIntegration.IAdvertisingCallback} fills it: a banner or
     * interscroller goes alone into the wrapper, a native ad puts its image over the background
     * and fills the texts.
     */
    public static class ViewHolderAdvertising extends RecyclerView.ViewHolder {
        /**
         * Public so the app's advertising callback, outside this package, can fill them.
         */
        public final RelativeLayout relativeLayoutWrapper;
        public final ImageView imageViewBackground;
        public final ImageView imageViewIcon;
        public final RelativeLayout badgeChoiceAdRelativeLayout;
        public final TextView textViewTitle;
        public final TextView textViewBody;
        public final TextView textViewBadge;
        public final TextView textViewCallToAction;
        public final View spacer;

        ViewHolderAdvertising(View _view) {
            super(_view);
            relativeLayoutWrapper = _view.findViewById(R.id.shouts_ad_wrapper);
            imageViewBackground = _view.findViewById(R.id.shouts_ad_background);
            imageViewIcon = _view.findViewById(R.id.shouts_ad_icon);
            badgeChoiceAdRelativeLayout = _view.findViewById(R.id.shouts_ad_choice_badge);
            textViewTitle = _view.findViewById(R.id.shouts_ad_title);
            textViewBody = _view.findViewById(R.id.shouts_ad_body);
            textViewBadge = _view.findViewById(R.id.shouts_ad_badge);
            textViewCallToAction = _view.findViewById(R.id.shouts_ad_call_to_action);
            spacer = _view.findViewById(R.id.shouts_ad_spacer);
        }
    }
}
