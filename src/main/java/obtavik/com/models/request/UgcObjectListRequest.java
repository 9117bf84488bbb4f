package obtavik.com.models.request;

import java.util.List;

/**
 * Body of the UGC list call: the objects of a task that changed since the last call, without those
 * the app already holds; limit 0 asks for all.
 */
public class UgcObjectListRequest {

    private String apiKey;
    private int ugcTaskId;
    private List<Integer> currentIds;
    /**
     * 0 means no cap, not an empty answer.
     */
    private int limit;
    /**
     * A string here, unlike the long since of ContainerListRequest.
     */
    private String since;

    public UgcObjectListRequest(String apiKey, int ugcTaskId, List<Integer> currentIds, int limit, String since) {
        this.apiKey = apiKey;
        this.ugcTaskId = ugcTaskId;
        this.currentIds = currentIds;
        this.limit = limit;
        this.since = since;
    }
}
