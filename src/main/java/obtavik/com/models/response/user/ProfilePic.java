/*
 * Holds the urls of one user picture in several sizes, plus imageUrl and imageUrlRaw, as separate
 * strings with a getter and setter each. No method picks a size, so choosing one, and falling back
 * when a field is null, is left to the caller.
 */
package obtavik.com.models.response.user;

import java.io.Serializable;

/**
 * A user's picture in its sizes.
 */
public class ProfilePic implements Serializable {

    private String imageUrl;
    /**
     * The number in each name is the only sign of the size; nothing here says whether it counts
     * width or height, and the set is fixed at these seven sizes, 160 to 1980.
     */
    private String imageUrl160;
    private String imageUrl320;
    private String imageUrl640;
    private String imageUrl1024;
    private String imageUrl1200;
    private String imageUrl1600;
    private String imageUrl1980;
    /**
     * Sits apart from the numbered sizes; nothing here relates it or imageUrl to them.
     */
    private String imageUrlRaw;

    /**
     * Each getter returns the string as stored, null when it was never set.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl160() {
        return imageUrl160;
    }

    public void setImageUrl160(String imageUrl160) {
        this.imageUrl160 = imageUrl160;
    }

    public String getImageUrl320() {
        return imageUrl320;
    }

    public void setImageUrl320(String imageUrl320) {
        this.imageUrl320 = imageUrl320;
    }

    public String getImageUrl640() {
        return imageUrl640;
    }

    public void setImageUrl640(String imageUrl640) {
        this.imageUrl640 = imageUrl640;
    }

    public String getImageUrl1024() {
        return imageUrl1024;
    }

    public void setImageUrl1024(String imageUrl1024) {
        this.imageUrl1024 = imageUrl1024;
    }

    public String getImageUrl1200() {
        return imageUrl1200;
    }

    public void setImageUrl1200(String imageUrl1200) {
        this.imageUrl1200 = imageUrl1200;
    }

    public String getImageUrl1600() {
        return imageUrl1600;
    }

    public void setImageUrl1600(String imageUrl1600) {
        this.imageUrl1600 = imageUrl1600;
    }

    public String getImageUrl1980() {
        return imageUrl1980;
    }

    public void setImageUrl1980(String imageUrl1980) {
        this.imageUrl1980 = imageUrl1980;
    }

    public String getImageUrlRaw() {
        return imageUrlRaw;
    }

    public void setImageUrlRaw(String imageUrlRaw) {
        this.imageUrlRaw = imageUrlRaw;
    }
}
