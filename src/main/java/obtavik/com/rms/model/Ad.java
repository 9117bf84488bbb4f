/*
 * One Ad entry of a VAST reply, holding its id attribute and its InLine content.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Ad {

    @SerializedName("@id")
    public String id;

    @SerializedName("InLine")
    public Inline inline;

}
