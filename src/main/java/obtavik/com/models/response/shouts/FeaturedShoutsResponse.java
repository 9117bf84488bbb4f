package obtavik.com.models.response.shouts;

import com.google.gson.JsonObject;

import obtavik.com.models.response.BaseResponse;

import java.util.List;

/**
 * The featured shouts of the brand. Each shout is kept as the JSON the backend sent, because the
 * app stores it as it is for the shouts module.
 */
public class FeaturedShoutsResponse extends BaseResponse {

    /**
     * Each shout is a Gson JsonObject, not a model class, so no field of a shout is checked while
     * parsing.
     */
    private List<JsonObject> shouts;

    public List<JsonObject> getShouts() {
        return shouts;
    }
}
