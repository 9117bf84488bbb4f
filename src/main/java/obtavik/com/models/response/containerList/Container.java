/*
 * Holds one content item as a mutable bean: every field has a getter and a setter, and no value is
 * derived from another. Plain values sit beside nested model objects for media (MediaObject),
 * voting (VotingTask with its VotingAnswers), the UGC task (UgcTask) and presenters. Each of these
 * nested types also implements Serializable, which Java serialization needs of every non-transient
 * field it writes; the presenters list must itself be a serializable List implementation.
 */
package obtavik.com.models.response.containerList;

import java.io.Serializable;
import java.util.List;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.containerList.subtypes.Presenter;
import obtavik.com.models.response.containerList.subtypes.VotingTask;

/**
 * A content container of the timeline: a topic, audio, video, photo, instagram or radio show item
 * with its media, voting and UGC task.
 */
public class Container implements Serializable {

    /**
     * A primitive int, so an id left unset reads as 0 rather than null, and 0 cannot be told apart
     * from a real id of 0.
     */
    private int id;
    /**
     * The kind of item as free text; nothing here limits it to a fixed set, so code that switches
     * on it needs a branch for unknown values.
     */
    private String type;
    private String title;
    private String subtitle;
    private String description;
    /**
     * A long rather than an int, so values past 2147483647 still fit; it is stored as given, and
     * nothing in this class orders containers by it.
     */
    private long sortflag;
    /**
     * The propagation, presentation and label start and end dates are six raw strings; nothing
     * here parses or compares them, so a null or malformed date is only found by the code that
     * reads it.
     */
    private String propagationStartDate;
    private String propagationEndDate;
    private String presentationStartDate;
    private String presentationEndDate;
    private String labelStartDate;
    private String labelEndDate;
    private String linkUrl;
    private String urlDescription;
    private String microSiteUrl;
    private String microSiteShortLink;
    /**
     * active and presentationPermitted are two independent flags that this class never combines;
     * each reads false until set.
     */
    private boolean active;
    private boolean presentationPermitted;
    private int ugcObjectsCount;
    private int userShareCount;
    private int userLikeCount;
    /**
     * A long kept as given; this class states no unit for it and converts nothing.
     */
    private long since;
    private String source;
    /**
     * teaserImage, videoObject and audioObject are each a MediaObject, and each stays null until
     * set, so callers test them before use.
     */
    private MediaObject teaserImage;
    private MediaObject videoObject;
    private MediaObject audioObject;
    /**
     * votingTask and ugcTask are null until set; check them before reading answers or content
     * types.
     */
    private VotingTask votingTask;
    private UgcTask ugcTask;
    private List<Presenter> presenters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSortflag() {
        return sortflag;
    }

    public void setSortflag(long sortflag) {
        this.sortflag = sortflag;
    }

    public String getPropagationStartDate() {
        return propagationStartDate;
    }

    public void setPropagationStartDate(String propagationStartDate) {
        this.propagationStartDate = propagationStartDate;
    }

    public String getPropagationEndDate() {
        return propagationEndDate;
    }

    public void setPropagationEndDate(String propagationEndDate) {
        this.propagationEndDate = propagationEndDate;
    }

    public String getPresentationStartDate() {
        return presentationStartDate;
    }

    public void setPresentationStartDate(String presentationStartDate) {
        this.presentationStartDate = presentationStartDate;
    }

    public String getPresentationEndDate() {
        return presentationEndDate;
    }

    public void setPresentationEndDate(String presentationEndDate) {
        this.presentationEndDate = presentationEndDate;
    }

    public String getLabelStartDate() {
        return labelStartDate;
    }

    public void setLabelStartDate(String labelStartDate) {
        this.labelStartDate = labelStartDate;
    }

    public String getLabelEndDate() {
        return labelEndDate;
    }

    public void setLabelEndDate(String labelEndDate) {
        this.labelEndDate = labelEndDate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUrlDescription() {
        return urlDescription;
    }

    public void setUrlDescription(String urlDescription) {
        this.urlDescription = urlDescription;
    }

    public String getMicroSiteUrl() {
        return microSiteUrl;
    }

    public void setMicroSiteUrl(String microSiteUrl) {
        this.microSiteUrl = microSiteUrl;
    }

    public String getMicroSiteShortLink() {
        return microSiteShortLink;
    }

    public void setMicroSiteShortLink(String microSiteShortLink) {
        this.microSiteShortLink = microSiteShortLink;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPresentationPermitted() {
        return presentationPermitted;
    }

    public void setPresentationPermitted(boolean presentationPermitted) {
        this.presentationPermitted = presentationPermitted;
    }

    /**
     * The accessors spell the name UGCObjectsCount, and bean tools derive a property name from
     * these methods, so they see UGCObjectsCount while the field is ugcObjectsCount.
     */
    public int getUGCObjectsCount() {
        return ugcObjectsCount;
    }

    public void setUGCObjectsCount(int ugcObjectsCount) {
        this.ugcObjectsCount = ugcObjectsCount;
    }

    public int getUserShareCount() {
        return userShareCount;
    }

    /**
     * The counts are plain ints; the setters take any value, negative ones included, with no
     * check.
     */
    public void setUserShareCount(int userShareCount) {
        this.userShareCount = userShareCount;
    }

    public int getUserLikeCount() {
        return userLikeCount;
    }

    public void setUserLikeCount(int userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    public long getSince() {
        return since;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public MediaObject getTeaserImage() {
        return teaserImage;
    }

    public void setTeaserImage(MediaObject teaserImage) {
        this.teaserImage = teaserImage;
    }

    public MediaObject getVideoObject() {
        return videoObject;
    }

    public void setVideoObject(MediaObject videoObject) {
        this.videoObject = videoObject;
    }

    public MediaObject getAudioObject() {
        return audioObject;
    }

    public void setAudioObject(MediaObject audioObject) {
        this.audioObject = audioObject;
    }

    public VotingTask getVotingTask() {
        return votingTask;
    }

    public void setVotingTask(VotingTask votingTask) {
        this.votingTask = votingTask;
    }

    public UgcTask getUgcTask() {
        return ugcTask;
    }

    public void setUgcTask(UgcTask ugcTask) {
        this.ugcTask = ugcTask;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this
     * container.
     */
    public List<Presenter> getPresenters() {
        return presenters;
    }

    /**
     * Keeps the caller's list as it is, null included; later edits to that list change this
     * container too.
     */
    public void setPresenters(List<Presenter> presenters) {
        this.presenters = presenters;
    }
}
