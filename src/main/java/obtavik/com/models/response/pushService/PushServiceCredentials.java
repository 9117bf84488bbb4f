package obtavik.com.models.response.pushService;

import java.io.Serializable;

/**
 * The credentials of the push service.
 */
public class PushServiceCredentials implements Serializable {

    /**
     * The only credential carried. It is null when the block has no appId.
     */
    private String appId;

    public String getAppId() {
        return appId;
    }
}
