/*
 * The top-level reply object, with the whole VAST document under the VAST key.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("VAST")
    public Vast vast;
}
