/*
 * Wraps the list of MediaFile entries found under the MediaFile key.
 */
package obtavik.com.rms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaFiles {

    @SerializedName("MediaFile")
    public List<MediaFile> mediaFile;

}
