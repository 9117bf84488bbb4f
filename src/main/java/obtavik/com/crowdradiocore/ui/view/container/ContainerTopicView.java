package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import obtavik.com.models.response.containerList.Container;

/**
 * A topic: teaser, text, voting and the users' feedback, without media of its own.
 */
public class ContainerTopicView extends BaseContainerView {

    public ContainerTopicView(Container _container, Activity _activity) {
        super(_container, _activity);
    }

    /**
     * Only the common detail view: a topic has no media, so no player or placeholder is made
     * visible.
     */
    public View getDetailView(NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        return inflateDetailView(_scrollChangeListener);
    }
}
