/*
 * Shows a list of containers read from the local database and keeps that database in step with the
 * backend by polling while the fragment is visible. onVisible shows what is stored and posts
 * updateRunnable on the main Handler; each run sends the stored ids and the largest since value,
 * then schedules itself again, until onHidden or onDestroyView removes it. A response saves
 * created containers, updates changed ones, deletes those it names by id using their stored
 * copies, and then reloads the active list into the containers list that ContainerAdapter reads. A
 * failed request changes nothing, so the next run sends the same request.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.database.ContainerDataSource;

import obtavik.com.crowdradiocore.Helper.AdvertisingHelper;
import obtavik.com.crowdradiocore.Helper.EnvironmentHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.activities.ContainerActivity;
import obtavik.com.crowdradiocore.ui.view.container.BaseContainerView;
import obtavik.com.models.request.ContainerListRequest;
import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.containerList.ContainerListResponse;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The timeline: the containers of the brand, newest first. While it is visible it polls the backend
 * for what was created, updated or deleted since the newest container it holds, stores that in the
 * local database and lists the active containers from there. A tap opens the container's detail.
 */
public class TimelineFragment extends CAFragment {

    /**
     * Polling runs every 10 seconds in development and every 60 seconds otherwise, like the UGC
     * polling of the detail screen.
     */
    private static final int UPDATE_INTERVAL_IN_MILLISECONDS = EnvironmentHelper.isDevelopment() ? 10 * 1000 : 60 * 1000;

    /**
     * A Handler built without a looper uses the looper of the thread that creates the fragment, so
     * the polling runnable runs on that thread and can touch the adapter.
     */
    private final Handler updateHandler = new Handler();
    /**
     * The adapter's backing list. It is changed only in showStoredContainers, and always together
     * with notifyDataSetChanged.
     */
    private final List<Container> containers = new ArrayList<>();
    /**
     * Null until onCreateView; showStoredContainers does nothing while it is null.
     */
    private ContainerAdapter adapter;

    public TimelineFragment() {
    }

    /*
    |--------------------------------------------------------------------------
    | Lifecycle
    |--------------------------------------------------------------------------
    |
    */

    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        logTag = "TimelineFragment";
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_timeline, _container, false);

        ListView listView = view.findViewById(R.id.listview_timeline);
        // The ListView shows this text instead of rows whenever the adapter count is 0.
        listView.setEmptyView(view.findViewById(R.id.textview_timeline_empty));
        adapter = new ContainerAdapter();
        listView.setAdapter(adapter);

        setupBasic();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle _savedInstanceState) {
        super.onActivityCreated(_savedInstanceState);
        setupVisibilityOnStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the polling chain with the view; otherwise updateRunnable would keep re-posting
        // itself after the view is gone.
        updateHandler.removeCallbacks(updateRunnable);
        super.onDestroyView();
    }

    /**
     * MainActivity hands on every result; the detail screen's return may show an interstitial.
     */
    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);

        // Only returns from the detail screen count, and only while the fragment is still attached
        // to an activity.
        if (_requestCode == ContainerActivity.KEY_RETURN_FROM_DETAIL_VIEW && getActivity() != null) {
            AdvertisingHelper.showAdvertisingOnDetailviewReturn(getActivity());
        }
    }

    /**
     * Shows what is stored and polls from now on.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        showStoredContainers();

        // Removing before posting keeps a second onVisible without an onHidden between them from
        // starting a second chain, which would double the polling rate.
        updateHandler.removeCallbacks(updateRunnable);
        // post rather than postDelayed, so the first poll goes out at once and the interval
        // applies only from then on.
        updateHandler.post(updateRunnable);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        updateHandler.removeCallbacks(updateRunnable);
    }

    /*
    |--------------------------------------------------------------------------
    | Containers
    |--------------------------------------------------------------------------
    |
    */

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // getContainers returns early when the fragment is detached, but the next line still
            // reschedules, so polling continues until the callbacks are removed.
            getContainers();
            // Rescheduled on every run, whether the request succeeds or not.
            updateHandler.postDelayed(this, UPDATE_INTERVAL_IN_MILLISECONDS);
        }
    };

    /**
     * Sends the ids of all stored containers and the newest "since" among them.
     */
    private void getContainers() {
        Context context = getContext();

        if (context == null) {
            return;
        }

        final List<Container> stored = ContainerDataSource.getList(context);
        List<Integer> currentIds = new ArrayList<>();
        // Starts at 0, so a null or empty store sends no ids and since 0. With stored since values
        // 120 and 95, since becomes 120.
        long since = 0;

        if (stored != null) {
            for (Container container : stored) {
                currentIds.add(container.getId());
                since = Math.max(since, container.getSince());
            }
        }

        Api.postContainerList(new ContainerListRequest(ConfigSharedPreferenceManager.getApiKey(context), currentIds, since), new IResponseCallback() {
            @Override
            public void onResponse(Object _object) {
                // Read again because the fragment may have detached while the request was
                // outstanding.
                Context context = getContext();

                if (context == null) {
                    return;
                }

                ContainerListResponse response = (ContainerListResponse) _object;
                // Save, update, then delete. The deletes are looked up in the list read before the
                // request, so a container that this response both creates and deletes stays
                // stored.
                ContainerDataSource.save(context, response.getCreated());
                ContainerDataSource.update(context, response.getUpdated());
                ContainerDataSource.delete(context, getStored(stored, response.getDeleted()));

                showStoredContainers();
            }

            @Override
            public void onFailure(String _errorMessage) {
            }
        });
    }

    /**
     * The stored copies of the deleted containers (the answer names their ids only), so their
     * media, tasks and presenters are deleted with them.
     */
    private static List<Container> getStored(List<Container> _stored, List<Container> _deleted) {
        List<Container> deleted = new ArrayList<>();

        // A null on either side yields an empty list, so nothing is deleted.
        if (_stored != null && _deleted != null) {
            // Only the ids of the answer's entries are used. For deleted ids {3, 7} and stored ids
            // 3 and 5, this returns the stored container 3; id 7 is not stored and is dropped.
            Set<Integer> deletedIds = new HashSet<>();
            for (Container container : _deleted) {
                deletedIds.add(container.getId());
            }
            for (Container container : _stored) {
                if (deletedIds.contains(container.getId())) {
                    deleted.add(container);
                }
            }
        }

        return deleted;
    }

    private void showStoredContainers() {
        // Before onCreateView the adapter is null, and after detaching the context is null; in
        // both cases the list is left as it is.
        if (getContext() == null || adapter == null) {
            return;
        }

        containers.clear();
        // The list shows only what getActiveList returns, which can be fewer than the containers
        // getList returned for the request.
        containers.addAll(ContainerDataSource.getActiveList(getContext()));
        adapter.notifyDataSetChanged();
    }

    private class ContainerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return containers.size();
        }

        @Override
        public Container getItem(int _position) {
            return containers.get(_position);
        }

        @Override
        public long getItemId(int _position) {
            // The container id serves as the row id, so ids stay tied to containers across
            // reloads.
            return containers.get(_position).getId();
        }

        @Override
        public View getView(int _position, View _convertView, ViewGroup _parent) {
            // A new container view object is made per call; the recycled row is passed on so it
            // can be reused.
            return BaseContainerView.create(getItem(_position), getActivity()).getListView(_convertView, _parent);
        }
    }
}
