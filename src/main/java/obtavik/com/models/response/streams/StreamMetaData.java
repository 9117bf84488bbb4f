/*
 * Holds what is known about one played song as five strings with getters only, so nothing in this
 * class changes them; time stays text and is never parsed here.
 */
package obtavik.com.models.response.streams;

import java.io.Serializable;

/**
 * A song played on a stream.
 */
public class StreamMetaData implements Serializable {

    private String artist;
    private String title;
    private String cover;
    private String time;
    private String shortMediaStory;

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public String getShortMediaStory() {
        return shortMediaStory;
    }
}
