package obtavik.com.helper.helper;

import android.content.Context;

/**
 * Resources looked up by name, for those a brand may or may not have.
 */
public class ResourceHelper {

    /**
     * The id of the resource of the type ("raw", "drawable", ...) and name, or 0 when there is none.
     */
    public static int getResource(Context _context, String _name, String _type) {
        // Looked up in the app's own package; 0 means the brand lacks it and must be checked.
        return _context.getResources().getIdentifier(_name, _type, _context.getPackageName());
    }

    private ResourceHelper() {
    }
}
