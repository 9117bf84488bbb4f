package obtavik.com.models.response.systemContainer;

import obtavik.com.models.response.BaseResponse;
import obtavik.com.models.response.containerList.Container;

import java.util.List;

/**
 * The brand's system containers: containers the app shows by their type (such as "vibe"), not in
 * the timeline.
 */
public class SystemContainerResponse extends BaseResponse {

    /**
     * The same Container model as the timeline. Pick a container by its type string, and expect
     * null when the key is missing.
     */
    private List<Container> containers;

    public List<Container> getContainers() {
        return containers;
    }
}
