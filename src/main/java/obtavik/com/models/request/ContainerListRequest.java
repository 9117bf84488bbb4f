package obtavik.com.models.request;

import java.util.List;

/**
 * Body of the timeline call: the ids of the containers the app holds and the newest "since" among
 * them, so the backend answers what was created, updated or deleted after it.
 */
public class ContainerListRequest {

    private String apiKey;
    /**
     * Sending the held ids lets the backend report which of them were deleted.
     */
    private List<Integer> currentIds;
    /**
     * A long here, unlike the string since of the other requests.
     */
    private long since;

    public ContainerListRequest(String apiKey, List<Integer> currentIds, long since) {
        this.apiKey = apiKey;
        this.currentIds = currentIds;
        this.since = since;
    }
}
