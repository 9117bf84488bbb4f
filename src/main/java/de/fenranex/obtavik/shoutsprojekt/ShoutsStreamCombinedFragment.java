package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

/**
 * The brand's shouts stream with the featured shout of the app start on top, its ad cells, and a
 * field to post a shout. Anyone may read it.
 */
public class ShoutsStreamCombinedFragment extends ShoutsListFragment {

    /**
     * Opens the detail screen of the shout once the stream is shown (a push about it was opened).
     */
    public static void openShoutId(String _shoutId) {
        openShoutId(ShoutsStreamCombinedFragment.class, _shoutId);
    }

    @Override
    void load(@Nullable String _userId, ShoutsApi.ICallback<ShoutsApi.ShoutList> _callback) {
        ShoutsApi.getStream(_userId, _callback);
    }

    @Override
    int getEmptyText() {
        return R.string.shouts_empty_stream;
    }

    @Override
    int getTitle() {
        return 0;
    }

    @Override
    boolean needsUser() {
        // The stream loads without a logged-in user. Retrofit leaves a null userId out of the
        // query.
        return false;
    }

    @Override
    boolean hasComposer() {
        return true;
    }

    @Override
    boolean hasAdvertising() {
        return true;
    }

    /**
     * The featured shout the app stored at its start, as the backend sent it.
     */
    @Nullable
    @Override
    Shout getFeaturedShout() {
        String json = ShoutsSharedPreferenceManager.getFeaturedShout(getActivity());
        // null: no featured shout was saved, or it was deleted.
        if (json == null) {
            return null;
        }
        try {
            Shout shout = new Gson().fromJson(json, Shout.class);
            // A stored shout without an id counts as none, because the adapter matches the
            // featured shout by id.
            return shout != null && shout.getId() != null ? shout : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
