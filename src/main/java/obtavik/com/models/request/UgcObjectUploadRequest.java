package obtavik.com.models.request;

import obtavik.com.models.response.ugc.UgcType;

import java.io.File;
import java.io.Serializable;

/**
 * A UGC upload as the create screens collect it: the task and type it answers, the media file with
 * its size, length and thumbnail, the recorded disclaimer, where it was made, its title and text and
 * the user who sends it. It is handed from screen to screen as an intent extra.
 */
public class UgcObjectUploadRequest implements Serializable {

    /**
     * Every field must stay Serializable for the intent extra; File, the enum and MetaUgcObject
     * all are.
     */
    private String apiKey;
    private int taskId;
    private int typeId;
    private UgcType.UgcTypes ugcType;
    /**
     * A File serializes only as its path, so the file must still exist when a later screen reads
     * the extra.
     */
    private File mediaFile;
    private File disclaimer;
    private int resolutionX;
    private int resolutionY;
    /**
     * Null until setMetaUGCObject is called; setLatitude and setLongitude throw
     * NullPointerException before that.
     */
    private MetaUgcObject metaUGCObject;
    private File thumbnail;
    /**
     * Seconds, not milliseconds: a clip of 1:30 has 90.
     */
    private int duration;
    private String title;
    private String text;
    private String userId;
    private String username;

    /**
     * ugcType stays null with this constructor until setUgcType is called.
     */
    public UgcObjectUploadRequest(String apiKey, int taskId, int typeId) {
        this.apiKey = apiKey;
        this.taskId = taskId;
        this.typeId = typeId;
    }

    public UgcObjectUploadRequest(String apiKey, int taskId, int typeId, UgcType.UgcTypes ugcType) {
        this(apiKey, taskId, typeId);
        this.ugcType = ugcType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTypeId() {
        return typeId;
    }

    public UgcType.UgcTypes getUgcType() {
        return ugcType;
    }

    public void setUgcType(UgcType.UgcTypes ugcType) {
        this.ugcType = ugcType;
    }

    public File getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(File mediaFile) {
        this.mediaFile = mediaFile;
    }

    public File getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(File disclaimer) {
        this.disclaimer = disclaimer;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public void setResolutionX(int resolutionX) {
        this.resolutionX = resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public void setResolutionY(int resolutionY) {
        this.resolutionY = resolutionY;
    }

    /**
     * A still of a video, shown before it plays.
     */
    public File getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(File thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Length of an audio or video in seconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The user who sends it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
