/*
 * Holds exactly one Companion object under the Companion key, not a list.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class CompanionAds {

    @SerializedName("Companion")
    public Companion companion;
}
