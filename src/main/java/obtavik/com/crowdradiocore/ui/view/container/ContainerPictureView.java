/*
 * Builds a picture container's detail view from the base layout, then sets up its teaser to open
 * the image in full screen on a tap.
 */
package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import obtavik.com.models.response.containerList.Container;

/**
 * A picture: its image opens in full screen on a tap.
 */
public class ContainerPictureView extends BaseContainerView {

    public ContainerPictureView(Container _container, Activity _activity) {
        super(_container, _activity);
    }

    public View getDetailView(NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        View view = inflateDetailView(_scrollChangeListener);
        setupTeaserFullScreen();
        return view;
    }
}
