/*
 * Lazily created singleton that keeps one app directory path: the files directory of the context
 * followed by its package name. setup builds that path and creates the directory if it is missing.
 * appPath is static and unset until setup runs, so getAppPath returns null before the first setup
 * call.
 */
package obtavik.com.crowdradiocore.controller.storage;

import android.content.Context;

import java.io.File;

public class FileManager {

    //####################################################################################
    //region Properties
    private static FileManager instance;

    private static String appPath;
    //endregion

    //region Constructor
    private FileManager() {
    }
    //endregion

    //region Getter
    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }
    //endregion

    //region Public Method
    public void setup(Context _context) {
        appPath = String.format("%s/%s/", _context.getFilesDir(), _context.getPackageName());

        File appDirectory = new File(appPath);
        if (!appDirectory.exists()) {
            appDirectory.mkdir();
        }
    }

    public String getAppPath() {
        return appPath;
    }
    //endregion
}
