package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;

import obtavik.com.models.response.containerList.Container;

/**
 * An Instagram post with a picture, shown like a picture.
 */
public class ContainerInstagramPictureView extends ContainerPictureView {

    /**
     * Adds nothing of its own, so ContainerPictureView's behaviour applies unchanged.
     */
    public ContainerInstagramPictureView(Container _container, Activity _activity) {
        super(_container, _activity);
    }
}
