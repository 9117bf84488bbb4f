/*
 * Fills the shared shouts list with the backend's my-votes list, and sets the texts shown for it:
 * the empty message, the title, and the label above each shout's answers.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.Nullable;

import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

/**
 * The shouts with answers the user voted for, each with those answers.
 */
public class ShoutsMyVotesFragment extends ShoutsListFragment {

    /**
     * Passes the user id on as given, even null; ShoutsApi fails the callback at once when it was
     * not set up.
     */
    @Override
    void load(@Nullable String _userId, ShoutsApi.ICallback<ShoutsApi.ShoutList> _callback) {
        ShoutsApi.getMyVotes(_userId, _callback);
    }

    @Override
    int getEmptyText() {
        return R.string.shouts_empty_my_votes;
    }

    @Override
    int getTitle() {
        return R.string.shouts_title_my_scorings;
    }

    @Override
    int getAnswersLabel() {
        return R.string.shouts_label_my_votes;
    }
}
