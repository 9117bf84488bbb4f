/*
 * A companion banner: width and height kept as strings, plus its image source, click-through URL
 * and tracking events, each bound to the VAST element or attribute key shown.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Companion {

    @SerializedName("@width")
    public String width;

    @SerializedName("@height")
    public String height;

    @SerializedName("StaticResource")
    public StaticResource staticResource;

    @SerializedName("CompanionClickThrough")
    public String companionClickUrl;

    @SerializedName("TrackingEvents")
    public TrackingEvents trackingEvents;

}
