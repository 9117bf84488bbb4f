/*
 * Describes one request for user content: an id, a description, a display flag and the list of
 * UgcType entries naming the kinds of content the task takes. Each field has a plain getter and
 * setter.
 */
package obtavik.com.models.response.containerList;

import java.io.Serializable;
import java.util.List;
import obtavik.com.models.response.ugc.UgcType;

/**
 * The task of a container that asks the users for content, with the content types it takes.
 */
public class UgcTask implements Serializable {

    private int id;
    private String description;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean showUGCObjectsContainer;
    /**
     * Null until set; the getter returns this same list, not a copy, so edits through it change
     * the task.
     */
    private List<UgcType> types;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowUGCObjectsContainer() {
        return showUGCObjectsContainer;
    }

    public void setShowUGCObjectsContainer(boolean showUGCObjectsContainer) {
        this.showUGCObjectsContainer = showUGCObjectsContainer;
    }

    public List<UgcType> getTypes() {
        return types;
    }

    public void setTypes(List<UgcType> types) {
        this.types = types;
    }
}
