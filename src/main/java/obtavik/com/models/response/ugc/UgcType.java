package obtavik.com.models.response.ugc;

import java.io.Serializable;

/**
 * A kind of content a UGC task takes. The database stores the ordinal of its name, so the order of
 * UgcTypes must stay as it is.
 */
public class UgcType implements Serializable {

    public enum UgcTypes {
        /**
         * The stored ordinals are audio=0, text=1, photo=2, video=3, so add new constants only at
         * the end.
         */
        audio, text, photo, video
    }

    private int id;
    /**
     * Null when the JSON names none of the UgcTypes constants.
     */
    private UgcTypes name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UgcTypes getName() {
        return name;
    }

    public void setName(UgcTypes name) {
        this.name = name;
    }
}
