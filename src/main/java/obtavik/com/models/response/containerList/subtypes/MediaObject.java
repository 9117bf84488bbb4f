/*
 * Describes one media file by its url, format details and further paths, with a getter and setter
 * for each field and no logic of its own. One type serves images, audio and video alike, and
 * nothing here ties a field to one kind, so a caller must not assume duration or the resolution is
 * set just because type names a kind.
 */
package obtavik.com.models.response.containerList.subtypes;

import java.io.Serializable;

/**
 * A media file: image, audio or video.
 */
public class MediaObject implements Serializable {

    private int id;
    private String name;
    /**
     * Free text; it is not checked against the extension or against which fields are filled.
     */
    private String type;
    private String url;
    private String extension;
    /**
     * An int, so the largest size it can hold is 2147483647; this class states no unit for it.
     */
    private int filesize;
    /**
     * An int with no unit given here; an unset duration and a duration given as zero both read 0,
     * so the two cannot be told apart.
     */
    private int duration;
    /**
     * Width and height as ints that may be 0 when unset; an aspect ratio computed from them in int
     * arithmetic, such as 1920 / 0, throws ArithmeticException.
     */
    private int resolutionX;
    private int resolutionY;
    private String disclaimerPath;
    private String thumbPath;
    private String glomexID;
    private String glomexVideoType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public String getDisclaimerPath() {
        return disclaimerPath;
    }

    public void setDisclaimerPath(String disclaimerPath) {
        this.disclaimerPath = disclaimerPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getGlomexID() {
        return glomexID;
    }

    public void setGlomexID(String glomexID) {
        this.glomexID = glomexID;
    }

    public String getGlomexVideoType() {
        return glomexVideoType;
    }

    public void setGlomexVideoType(String glomexVideoType) {
        this.glomexVideoType = glomexVideoType;
    }
}
