package de.fenranex.obtavik.shoutsprojekt;

import android.support.annotation.Nullable;

import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;

/**
 * The shouts the user answered, each with the user's answers.
 */
public class ShoutsMyAnswersFragment extends ShoutsListFragment {

    /**
     * Opens the detail screen of the shout once the list is shown (a push about it was opened).
     */
    public static void openShoutId(String _shoutId) {
        openShoutId(ShoutsMyAnswersFragment.class, _shoutId);
    }

    @Override
    void load(@Nullable String _userId, ShoutsApi.ICallback<ShoutsApi.ShoutList> _callback) {
        // The backend returns each shout here with the user's own answers; the cell lists them
        // under the label from getAnswersLabel.
        ShoutsApi.getMyAnswers(_userId, _callback);
    }

    @Override
    int getEmptyText() {
        return R.string.shouts_empty_my_answers;
    }

    @Override
    int getTitle() {
        return R.string.shouts_title_my_replies;
    }

    /**
     * A non-zero label makes each cell list the shout's answers under it instead of its answer
     * count.
     */
    @Override
    int getAnswersLabel() {
        return R.string.shouts_label_my_answers;
    }
}
