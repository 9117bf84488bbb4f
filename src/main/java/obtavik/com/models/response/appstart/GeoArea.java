package obtavik.com.models.response.appstart;

import java.io.Serializable;

/**
 * The area ads are targeted to, given by its south-west and north-east corners.
 */
public class GeoArea implements Serializable {

    /**
     * Coordinates are doubles with no initializer, so a key missing from the JSON leaves 0.0,
     * which is also a valid coordinate.
     */
    private double latSouthWest;
    private double lonSouthWest;
    private double latNorthEast;
    private double lonNorthEast;

    public double getLatSouthWest() {
        return latSouthWest;
    }

    public double getLonSouthWest() {
        return lonSouthWest;
    }

    public double getLatNorthEast() {
        return latNorthEast;
    }

    public double getLonNorthEast() {
        return lonNorthEast;
    }
}
