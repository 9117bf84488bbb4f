/*
 * Wraps the list of Creative entries found under the Creative key.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Creatives {

    @SerializedName("Creative")
    public List<Creative> creative;

}
