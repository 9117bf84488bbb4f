/*
 * One tracking URL plus the event name, from the event attribute, that triggers it.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Tracking {

    @SerializedName("$")
    public String url;

    @SerializedName("@event")
    public String type;

}
