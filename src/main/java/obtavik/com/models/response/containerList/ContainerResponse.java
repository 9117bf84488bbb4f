package obtavik.com.models.response.containerList;

import obtavik.com.models.response.BaseResponse;

/**
 * Answer of an action on a container: the container as it stands after the action (JSON
 * response.container).
 */
public class ContainerResponse extends BaseResponse {

    private Response response;

    public Container getContainer() {
        // Returns null instead of throwing when either the response object or its container is
        // missing.
        return response != null ? response.container : null;
    }

    private class Response {

        private Container container;
    }
}
