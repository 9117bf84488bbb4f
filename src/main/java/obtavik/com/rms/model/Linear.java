/*
 * The linear creative: its duration as a raw string, the media files to play and its tracking
 * events.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Linear {

    @SerializedName("Duration")
    public String duration;

    @SerializedName("MediaFiles")
    public MediaFiles mediaFiles;

    @SerializedName("TrackingEvents")
    public TrackingEvents trackingEvents;


}
