package obtavik.com.models.response.streams;

import obtavik.com.models.response.BaseResponse;

import java.util.HashMap;
import java.util.List;

/**
 * The class StreamMetaResponse is reponsible for mapping
 * Json data from the StreamMeta API into an Object structure.
 */
public class StreamMetaResponse extends BaseResponse {


    private Response response;

    /**
     * Requires the response object to be present, otherwise this throws NullPointerException; the
     * map keys are the JSON object keys parsed as integers.
     */
    public HashMap<Integer, List<StreamMetaData>> getMetadata() {
        return response.getStreammeta();
    }

    private class Response {

        private HashMap<Integer, List<StreamMetaData>> streammeta;

        public HashMap<Integer, List<StreamMetaData>> getStreammeta() {
            return streammeta;
        }
    }
}
