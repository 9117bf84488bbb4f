/*
 * Maps the object-list reply: the nested Response and UgcObjects hold CREATED, UPDATED and DELETED
 * lists of UgcObject, and the public getters reach them with a null check at every level. Unlike
 * the container list reply, a missing level yields null rather than an empty list, so callers must
 * check each result. The endOfList flag sits beside the lists and can also be set directly.
 */
package obtavik.com.models.response.ugc;

import obtavik.com.models.response.BaseResponse;

import java.util.List;

/**
 * The class UgcObjectListResponse is a data class responsible
 * for the unpacking of information from the object list API.
 */
public class UgcObjectListResponse extends BaseResponse {

    /**
     * Reads false when the data omits it, and setEndOfList can overwrite it later.
     */
    private boolean endOfList;
    private Response response;

    public List<UgcObject> getCreated() {

        // Returns null if response, ugcObjects or the CREATED list is missing. For example, a
        // reply whose ugcObjects has only UPDATED gives null here but a list from getUpdated().
        return response != null && response.getUgcObjectResponse() != null
                && response.getUgcObjectResponse().getCREATED() != null ?
                response.getUgcObjectResponse().getCREATED() :
                null;
    }

    public List<UgcObject> getUpdated() {

        return response != null && response.getUgcObjectResponse() != null
                && response.getUgcObjectResponse().getUPDATED() != null ?
                response.getUgcObjectResponse().getUPDATED() :
                null;
    }

    public List<UgcObject> getDeleted() {

        return response != null && response.getUgcObjectResponse() != null
                && response.getUgcObjectResponse().getDELETED() != null ?
                response.getUgcObjectResponse().getDELETED() :
                null;
    }


    public boolean isEndOfList() {
        return endOfList;
    }

    public void setEndOfList(boolean endOfList) {
        this.endOfList = endOfList;
    }

    private class Response {


        private UgcObjects ugcObjects;

        public UgcObjects getUgcObjectResponse() {
            return ugcObjects;
        }

        private class UgcObjects {

            private List<UgcObject> CREATED;
            private List<UgcObject> DELETED;
            private List<UgcObject> UPDATED;

            public List<UgcObject> getCREATED() {
                return CREATED;
            }

            public List<UgcObject> getUPDATED() {
                return UPDATED;
            }

            public List<UgcObject> getDELETED() {
                return DELETED;
            }
        }
    }
}
