package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import obtavik.com.models.response.containerList.Container;

/**
 * A radio show, and any container of a type the app does not know: teaser, air time, presenters and
 * the show's page.
 */
public class ContainerRadioshowView extends BaseContainerView {

    public ContainerRadioshowView(Container _container, Activity _activity) {
        super(_container, _activity);
    }

    /**
     * The common detail view with nothing added. Unknown types land here too, so nothing may
     * depend on media of the container.
     */
    public View getDetailView(NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        return inflateDetailView(_scrollChangeListener);
    }
}
