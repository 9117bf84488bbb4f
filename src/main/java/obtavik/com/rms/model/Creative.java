/*
 * One creative, holding a linear part, a companion part or both; a part that is absent stays null.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Creative {

    @SerializedName("Linear")
    public Linear linear;

    @SerializedName("CompanionAds")
    public CompanionAds companionAds;


}
