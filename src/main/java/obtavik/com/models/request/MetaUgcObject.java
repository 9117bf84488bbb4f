package obtavik.com.models.request;

import java.io.Serializable;

/**
 * Meta data of a UGC upload: where it was made.
 */
public class MetaUgcObject implements Serializable {

    /**
     * Both default to 0.0 until set, which is a real position rather than a missing one.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
