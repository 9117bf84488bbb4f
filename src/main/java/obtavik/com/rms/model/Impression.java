/*
 * An impression tracking URL, read from the element text key "$".
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Impression {

    @SerializedName("$")
    public String url;
}
