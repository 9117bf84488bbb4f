package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.containerList.Container;

/**
 * A video: ContainerActivity puts its player into the placeholder under the teaser, and the play
 * icon on the teaser starts it.
 */
public class ContainerVideoView extends BaseContainerView {

    public ContainerVideoView(Container _container, Activity _activity) {
        super(_container, _activity);
    }

    public View getDetailView(NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        View view = inflateDetailView(_scrollChangeListener);
        // Only the video views make the placeholder and play icon visible, so ContainerActivity
        // has a place to put the video player.
        view.findViewById(R.id.framelayout_videocontainer_placeholder).setVisibility(View.VISIBLE);
        view.findViewById(R.id.listview_container_play_pause).setVisibility(View.VISIBLE);
        return view;
    }
}
