package obtavik.com.models.request;

/**
 * Body of a user's action on a container: a like, a share, or a vote for one answer of its voting.
 */
public class ContainerActionRequest {

    private String apiKey;
    private int containerId;
    /**
     * Stays 0 for a like or a share; only the three-argument constructor sets an answer.
     */
    private int answerId;

    public ContainerActionRequest(String apiKey, int containerId) {
        this.apiKey = apiKey;
        this.containerId = containerId;
    }

    public ContainerActionRequest(String apiKey, int containerId, int answerId) {
        this(apiKey, containerId);
        this.answerId = answerId;
    }
}
