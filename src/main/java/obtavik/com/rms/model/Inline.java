/*
 * The InLine part of an ad: its title, description, creatives and a list of impression URLs, each
 * bound to the VAST element name shown.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Inline {

    @SerializedName("Description")
    public String description;

    @SerializedName("AdTitle")
    public String title;

    @SerializedName("Creatives")
    public Creatives creatives;

    @SerializedName("Impression")
    public List<Impression> impression;
}
