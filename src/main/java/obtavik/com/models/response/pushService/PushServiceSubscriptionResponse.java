package obtavik.com.models.response.pushService;

import java.io.Serializable;
import java.util.List;

/**
 * The push block of the app start response: the tags a user may subscribe to, and the push
 * service's credentials.
 */
public class PushServiceSubscriptionResponse implements Serializable {

    /**
     * Plain strings with no ids. The list is null when its key is missing.
     */
    private List<String> tags;
    private PushServiceCredentials credentials;

    public List<String> getTags() {
        return tags;
    }

    public PushServiceCredentials getCredentials() {
        return credentials;
    }
}
