/*
 * One playable media file: its URL comes from the element text "$", and its type and bitrate
 * attributes are kept as strings.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class MediaFile {

    @SerializedName("$")
    public String url;

    @SerializedName("@type")
    public String type;

    @SerializedName("@bitrate")
    public String bitrate;

}
