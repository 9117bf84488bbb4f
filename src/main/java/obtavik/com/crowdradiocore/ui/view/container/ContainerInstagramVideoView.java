package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;

import obtavik.com.models.response.containerList.Container;

/**
 * An Instagram post with a video, shown like a video.
 */
public class ContainerInstagramVideoView extends ContainerVideoView {

    /**
     * Adds nothing of its own, so ContainerVideoView's behaviour applies unchanged.
     */
    public ContainerInstagramVideoView(Container _container, Activity _activity) {
        super(_container, _activity);
    }
}
