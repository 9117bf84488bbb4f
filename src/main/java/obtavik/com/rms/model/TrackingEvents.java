/*
 * Wraps the list of Tracking entries found under the Tracking key.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingEvents {

    @SerializedName("Tracking")
    public List<Tracking> trackings;

}
