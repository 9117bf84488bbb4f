package obtavik.com.models.response.appstart;

import java.io.Serializable;
import java.util.List;

/**
 * The "streaming" block: the live streams of the brand.
 */
public class StreamConfig implements Serializable {

    /**
     * Null when the block has no streams key. setStreams lets the app replace the whole list after
     * parsing.
     */
    private List<StreamDescription> streams;

    public List<StreamDescription> getStreams() {
        return streams;
    }

    public void setStreams(List<StreamDescription> streams) {
        this.streams = streams;
    }
}
