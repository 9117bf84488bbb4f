package obtavik.com.models.request;

import obtavik.com.models.response.ugc.UgcType;

import java.io.File;
import java.io.Serializable;

/**
 * A UGC upload as the create screens collect it: the task and type it answers, the media file with
 * its size, the recorded disclaimer and where it was made. It is handed from screen to screen as an
 * intent extra.
 */
public class UgcObjectUploadRequest implements Serializable {

    private String apiKey;
    private int taskId;
    private int typeId;
    private UgcType.UgcTypes ugcType;
    private File mediaFile;
    private File disclaimer;
    private int resolutionX;
    private int resolutionY;
    private MetaUgcObject metaUGCObject;

    public UgcObjectUploadRequest(String apiKey, int taskId, int typeId) {
        this.apiKey = apiKey;
        this.taskId = taskId;
        this.typeId = typeId;
    }

    public UgcObjectUploadRequest(String apiKey, int taskId, int typeId, UgcType.UgcTypes ugcType) {
        this(apiKey, taskId, typeId);
        this.ugcType = ugcType;
    }

    public UgcType.UgcTypes getUgcType() {
        return ugcType;
    }

    public void setUgcType(UgcType.UgcTypes ugcType) {
        this.ugcType = ugcType;
    }

    public void setMediaFile(File mediaFile) {
        this.mediaFile = mediaFile;
    }

    public void setDisclaimer(File disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    public MetaUgcObject getMetaUGCObject() {
        return metaUGCObject;
    }

    public void setMetaUGCObject(MetaUgcObject metaUGCObject) {
        this.metaUGCObject = metaUGCObject;
    }

    /**
     * The position goes into the meta data, which the caller creates first.
     */
    public void setLatitude(double latitude) {
        metaUGCObject.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        metaUGCObject.setLongitude(longitude);
    }
}
