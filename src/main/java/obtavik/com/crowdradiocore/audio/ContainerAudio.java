package obtavik.com.crowdradiocore.audio;

import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.containerList.subtypes.MediaObject;

import java.io.Serializable;

/**
 * The audio clip of a container, as StreamPlayerService plays it: the container's id, texts, audio
 * object and teaser image. Serializable, so it can travel in an intent.
 */
public class ContainerAudio implements Serializable {

    /**
     * Every getter reads through to this container; nothing is copied. Serializing this only works
     * if the container is serializable too.
     */
    private Container container;

    /**
     * A null container makes every getter throw a NullPointerException.
     */
    public ContainerAudio(Container _container) {
        container = _container;
    }

    public int getId() {
        return container.getId();
    }

    public String getTitle() {
        return container.getTitle();
    }

    public String getSubtitle() {
        return container.getSubtitle();
    }

    public String getDescription() {
        return container.getDescription();
    }

    public String getPresentationStartDate() {
        return container.getPresentationStartDate();
    }

    public MediaObject getAudioObject() {
        return container.getAudioObject();
    }

    public MediaObject getTeaserImage() {
        return container.getTeaserImage();
    }
}
