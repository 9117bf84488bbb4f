/*
 * Maps the container-list reply, whose timeline splits containers into CREATED, UPDATED and
 * DELETED lists. Each public getter walks from response to timeline and falls back to a new empty
 * list when either is missing, so callers can iterate without checking those two levels.
 */
package obtavik.com.models.response.containerList;

import com.google.gson.annotations.SerializedName;

import obtavik.com.models.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The class ContainerListResponse is a data class responsible
 * for mapping json data from the Container List API in Objects.
 */
public class ContainerListResponse extends BaseResponse {


    private Response response;


    /**
     * Only response and timeline are checked: if the timeline exists but has no CREATED key, the
     * result is null rather than an empty list. A fallback list is new on each call, so anything
     * added to it is lost.
     */
    public List<Container> getCreated() {
        return response != null && response.getTimeline() != null ?
                response.getTimeline().getCreated() :
                new ArrayList<>();
    }

    public List<Container> getUpdated() {
        return response != null && response.getTimeline() != null ?
                response.getTimeline().getUpdated() :
                new ArrayList<>();
    }

    public List<Container> getDeleted() {
        return response != null && response.getTimeline() != null ?
                response.getTimeline().getDeleted() :
                new ArrayList<>();
    }


    private class Response {

        private Timeline timeline;

        public Timeline getTimeline() {
            return timeline;
        }

        private class Timeline {

            @SerializedName("CREATED")
            private List<Container> created;

            @SerializedName("DELETED")
            private List<Container> deleted;

            @SerializedName("UPDATED")
            private List<Container> updated;

            public List<Container> getCreated() {
                return created;
            }

            public List<Container> getUpdated() {
                return updated;
            }

            public List<Container> getDeleted() {
                return deleted;
            }
        }
    }
}
