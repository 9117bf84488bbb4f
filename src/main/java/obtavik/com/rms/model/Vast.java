/*
 * The VAST root, holding the list of Ad entries found under the Ad key.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vast {

    @SerializedName("Ad")
    public List<Ad> ad;
}
