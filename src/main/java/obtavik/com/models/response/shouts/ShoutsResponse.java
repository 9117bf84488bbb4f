/*
 * Adds one shouts id string, readable but with no setter, to the fields of BaseResponse.
 */
package obtavik.com.models.response.shouts;

import obtavik.com.models.response.BaseResponse;

/**
 * The brand's shouts configuration.
 */
public class ShoutsResponse extends BaseResponse {

    private String shoutsId;

    public String getShoutsId() {
        return shoutsId;
    }
}
