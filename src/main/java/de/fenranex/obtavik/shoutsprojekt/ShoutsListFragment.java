package de.fenranex.obtavik.shoutsprojekt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.fenranex.obtavik.shoutsprojekt.models.Shout;
import de.fenranex.obtavik.shoutsprojekt.models.ShoutRequest;
import de.fenranex.obtavik.shoutsprojekt.network.ShoutsApi;
import de.fenranex.obtavik.shoutsprojekt.ui.views.ShoutsRefreshView;

import obtavik.com.crowdradiocore.ui.fragment.CAFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of shouts from the backend, loaded each time it is shown or pulled down. Lists of the
 * user's own shouts ask for a login first; the combined lists also let the user post a shout. A
 * shout id handed over by a push opens its detail screen as soon as the list is shown.
 */
abstract class ShoutsListFragment extends Fragment {

    /**
     * The shout id a push handed over, by the list that opens it.
     */
    private static final Map<Class<? extends ShoutsListFragment>, String> pendingShoutIds = new HashMap<>();

    private ShoutsStreamAdapter adapter;
    private RecyclerView recyclerView;
    private ShoutsRefreshView refreshView;
    private TextView textViewEmpty;
    private EditText editTextComposer;
    private boolean loading;
    /**
     * As the app or the tab bar told it last; a tab bar's page starts hidden.
     */
    private boolean hidden;

    //region what the list is

    /**
     * Loads the list for the user (null while nobody is logged in).
     */
    abstract void load(@Nullable String _userId, ShoutsApi.ICallback<ShoutsApi.ShoutList> _callback);

    @StringRes
    abstract int getEmptyText();

    /**
     * @return the title of the action bar, 0 for the brand's logo
     */
    @StringRes
    abstract int getTitle();

    boolean needsUser() {
        return true;
    }

    boolean hasComposer() {
        return false;
    }

    boolean hasAdvertising() {
        return false;
    }

    @StringRes
    int getAnswersLabel() {
        return 0;
    }

    @Nullable
    Shout getFeaturedShout() {
        return null;
    }

    //endregion

    /**
     * Opens the detail screen of the shout once a list of the class (or of one that extends it) is
     * shown (a push about it was opened).
     */
    static void openShoutId(Class<? extends ShoutsListFragment> _list, String _shoutId) {
        // One id is kept per class; a later push for the same class replaces an id not yet opened.
        // The map is static, so the id outlives the fragment instances.
        pendingShoutIds.put(_list, _shoutId);
    }

    //region fragment

    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // This is hidden only when the arguments say VISIBLE_ON_CREATION is false; without
        // arguments the list counts as shown.
        hidden = getArguments() != null && !getArguments().getBoolean(CAFragment.VISIBLE_ON_CREATION, true);
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.shouts_fragment_list, _container, false);
        view.setBackgroundColor(ShoutsIntegration.getBackgroundColor());

        refreshView = view.findViewById(R.id.shouts_refresh_view);
        textViewEmpty = view.findViewById(R.id.shouts_list_empty);
        textViewEmpty.setTextColor(ShoutsIntegration.getFontKeyColor2());
        textViewEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Only lists that need a user react to a tap on the empty text.
                if (needsUser()) {
                    ShoutsIntegration.checkLogin(getActivity());
                }
            }
        });

        adapter = new ShoutsStreamAdapter(getActivity(), hasAdvertising(), getAnswersLabel());
        recyclerView = view.findViewById(R.id.shouts_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.shouts_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // the megaphone shows the loading
                swipeRefreshLayout.setRefreshing(false);
                reload();
            }
        });

        setupComposer(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // the adapter no longer waits for ads
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This uses the flag, not isHidden(). A tab bar's page starts hidden through its
        // arguments, while the fragment manager still reports it as shown.
        if (!hidden) {
            show();
        }
    }

    @Override
    public void onHiddenChanged(boolean _hidden) {
        super.onHiddenChanged(_hidden);
        // The flag is stored before show(), so a later onResume sees the latest state.
        hidden = _hidden;
        if (_hidden) {
            setTitle(0);
        } else if (isResumed()) {
            show();
        }
    }

    //endregion

    //region logic

    private void show() {
        setTitle(getTitle());
        // The pending id is taken before reload(), so the detail screen opens once even if the
        // list is shown again.
        String shoutId = takePendingShoutId();
        if (shoutId != null) {
            ShoutsIntegration.openShout(getActivity(), shoutId);
        }
        reload();
    }

    /**
     * @return the shout id a push handed to the list's class or to a class it extends (the
     * stream's to ShoutsFragment), once
     */
    @Nullable
    private String takePendingShoutId() {
        String shoutId = null;
        // The walk goes from the concrete class upward and stops before ShoutsListFragment. For a
        // ShoutsFragment, an id under ShoutsFragment is found first, then one under
        // ShoutsStreamCombinedFragment. Only the first id found is removed.
        for (Class<?> list = getClass(); shoutId == null && list != ShoutsListFragment.class; list = list.getSuperclass()) {
            shoutId = pendingShoutIds.remove(list);
        }
        return shoutId;
    }

    private void setTitle(@StringRes int _title) {
        // 0 sends a null title, which the activity shows as the brand's logo.
        if (getActivity() instanceof ShoutsIntegration.ShoutsIntegrationActivity) {
            ((ShoutsIntegration.ShoutsIntegrationActivity) getActivity()).setActionBarTitle(_title != 0 ? getString(_title) : null);
        }
    }

    void reload() {
        // A show or pull during a load starts no second request. A list without a view loads
        // nothing, and its next show loads.
        if (loading || getView() == null) {
            return;
        }
        String userId = ShoutsIntegration.getUserId(getActivity());
        // Without a login the old shouts are cleared, so another user's list is not left on
        // screen.
        if (needsUser() && userId == null) {
            adapter.setShouts(null, null);
            showEmpty(R.string.shouts_login_needed);
            return;
        }
        loading = true;
        refreshView.setVisibility(View.VISIBLE);
        refreshView.refreshing();
        load(userId, new ShoutsApi.ICallback<ShoutsApi.ShoutList>() {
            @Override
            public void onResponse(ShoutsApi.ShoutList _response) {
                // This ends the loading state before the list is filled. loading is reset even
                // without a view.
                loaded();
                Shout featuredShout = getFeaturedShout();
                adapter.setShouts(_response.getShouts(), featuredShout);
                // The adapter's count decides, not the response's list, which may be null or
                // empty.
                if (adapter.getItemCount() == 0) {
                    showEmpty(getEmptyText());
                }
            }

            @Override
            public void onFailure(String _message) {
                loaded();
                showEmpty(R.string.shouts_error_loading);
            }
        });
    }

    private void loaded() {
        // This is reset even when the view is gone; otherwise every later reload() would return at
        // once.
        loading = false;
        if (getView() != null) {
            refreshView.reset();
            refreshView.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmpty(@StringRes int _text) {
        if (getView() != null) {
            textViewEmpty.setText(_text);
            textViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    //region composer

    private void setupComposer(View _view) {
        View composer = _view.findViewById(R.id.shouts_composer);
        // Without a composer, editTextComposer stays null and no send button leads to postShout.
        if (!hasComposer()) {
            composer.setVisibility(View.GONE);
            return;
        }
        editTextComposer = _view.findViewById(R.id.shouts_composer_text);
        editTextComposer.setTextColor(ShoutsIntegration.getFontKeyColor1());
        Button buttonSend = _view.findViewById(R.id.shouts_composer_send);
        buttonSend.setBackgroundColor(ShoutsIntegration.getKeyColor1());
        buttonSend.setTextColor(ShoutsIntegration.getBackgroundColor());
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                postShout();
            }
        });
    }

    private void postShout() {
        // Text made only of whitespace is rejected before the login check, so it opens no login
        // screen.
        final String text = editTextComposer.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), R.string.shouts_composer_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // When nobody is logged in, the app's login screen opens and the text stays. The user has
        // to press send again.
        if (!ShoutsIntegration.checkLogin(getActivity())) {
            return;
        }
        ShoutsApi.postShout(ShoutsIntegration.getUserId(getActivity()), new ShoutRequest(text), new ShoutsApi.ICallback<ShoutsApi.ShoutDetail>() {
            @Override
            public void onResponse(ShoutsApi.ShoutDetail _response) {
                // The post was made either way; without a view only the clearing, the toast and
                // the reload are skipped.
                if (getView() == null) {
                    return;
                }
                editTextComposer.setText(null);
                Toast.makeText(getActivity(), R.string.shouts_composer_posted, Toast.LENGTH_SHORT).show();
                ShoutsIntegration.showPushAlert();
                reload();
            }

            @Override
            public void onFailure(String _message) {
                // getString needs an attached fragment, so the error is shown only while an
                // activity is there.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.shouts_error_request, _message), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //endregion
}
