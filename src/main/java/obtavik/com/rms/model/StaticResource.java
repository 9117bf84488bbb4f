/*
 * The image source of a companion: the URL text plus its creativeType attribute.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class StaticResource {

    @SerializedName("$")
    public String url;

    @SerializedName("@creativeType")
    public String type;

}
