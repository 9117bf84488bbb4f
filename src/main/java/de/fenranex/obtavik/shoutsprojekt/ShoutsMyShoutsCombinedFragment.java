package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.Nullable;

import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

/**
 * The shouts the user posted, and a field to post another.
 */
public class ShoutsMyShoutsCombinedFragment extends ShoutsListFragment {

    /**
     * Opens the detail screen of the shout once the list is shown (a push about an answer to it
     * was opened).
     */
    public static void openShoutId(String _shoutId) {
        openShoutId(ShoutsMyShoutsCombinedFragment.class, _shoutId);
    }

    @Override
    void load(@Nullable String _userId, ShoutsApi.ICallback<ShoutsApi.ShoutList> _callback) {
        // The backend leaves the answers out of this list. With no answers label, each cell shows
        // the shout's answer count.
        ShoutsApi.getMyShouts(_userId, _callback);
    }

    @Override
    int getEmptyText() {
        return R.string.shouts_empty_my_shouts;
    }

    @Override
    int getTitle() {
        return R.string.shouts_title_my_shouts;
    }

    /**
     * Turns on the field to post a shout for this list, as the stream also does.
     */
    @Override
    boolean hasComposer() {
        return true;
    }
}
