package obtavik.com.crowdradiocore.Helper;

import android.content.Context;

import obtavik.com.crowdradiocore.controller.storage.FileManager;

import java.io.File;

/**
 * Where the brand's downloaded images lie in the app's folder (see {@link FileManager}).
 */
public class SmartBrandingBitmapLocations {

    public enum SmartBrandingImagePositions {
        menu_logo
    }

    private final Context context;

    public SmartBrandingBitmapLocations(Context _context) {
        context = _context;
    }

    /**
     * The path of the image at the position, or null while it has not been downloaded.
     */
    public String getImage(SmartBrandingImagePositions _position) {
        FileManager.getInstance().setup(context);
        // The file name is the enum constant's name, so menu_logo is read from menu_logo.png;
        // renaming a constant changes the file.
        File image = new File(FileManager.getInstance().getAppPath(), _position.name() + ".png");
        return image.exists() ? image.getPath() : null;
    }
}
