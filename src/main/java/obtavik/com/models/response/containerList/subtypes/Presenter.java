/*
 * Names one presenter by id and name, with a containerId for its container; containerId can only
 * be written through this class.
 */
package obtavik.com.models.response.containerList.subtypes;

import java.io.Serializable;

/**
 * A presenter of a container.
 */
public class Presenter implements Serializable {

    private int id;
    private int containerId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
