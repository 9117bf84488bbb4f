/*
 * Describes one piece of user content together with who sent it and where it went. The author is
 * given by userId, username, userRole and a ProfilePic, the content by a UgcType, a media file and
 * a thumbnail, and the target by the UgcTask it answers. Every field has a plain getter and setter
 * and nothing is derived, so other code fills and reads it freely. Because it implements
 * Serializable, the nested model types it holds (UgcType, MediaObject, ProfilePic, UgcTask) are
 * Serializable as well.
 */
package obtavik.com.models.response.ugc;

import java.io.Serializable;
import obtavik.com.models.response.containerList.UgcTask;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.user.ProfilePic;

/**
 * Content a user sent to a container's UGC task.
 */
public class UgcObject implements Serializable {

    private int id;
    private String title;
    private String text;
    /**
     * Kept as the text received; nothing here parses it, so comparing two of these values compares
     * strings, not dates.
     */
    private String created;
    /**
     * A String, unlike the int ids of this model, so compare it with equals rather than ==.
     */
    private String userId;
    private String username;
    /**
     * An int code whose meaning is not given here; it reads 0 until set.
     */
    private int userRole;
    private boolean editorChoice;
    private boolean active;
    /**
     * A long, stored as given; nothing in this class orders objects by it.
     */
    private long sortflag;
    private UgcType type;
    /**
     * mediaFile and thumbnail are both MediaObjects and both stay null until set.
     */
    private MediaObject mediaFile;
    private MediaObject thumbnail;
    private ProfilePic userImage;
    /**
     * Points to the task this content answers; the type field is not checked against that task's
     * list of types.
     */
    private UgcTask ugcTask;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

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

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isEditorChoice() {
        return editorChoice;
    }

    public void setEditorChoice(boolean editorChoice) {
        this.editorChoice = editorChoice;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getSortflag() {
        return sortflag;
    }

    public void setSortflag(long sortflag) {
        this.sortflag = sortflag;
    }

    public UgcType getType() {
        return type;
    }

    public void setType(UgcType type) {
        this.type = type;
    }

    public MediaObject getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(MediaObject mediaFile) {
        this.mediaFile = mediaFile;
    }

    public MediaObject getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(MediaObject thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ProfilePic getUserImage() {
        return userImage;
    }

    public void setUserImage(ProfilePic userImage) {
        this.userImage = userImage;
    }

    public UgcTask getUgcTask() {
        return ugcTask;
    }

    public void setUgcTask(UgcTask ugcTask) {
        this.ugcTask = ugcTask;
    }
}
