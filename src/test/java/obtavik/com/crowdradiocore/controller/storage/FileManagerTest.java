package obtavik.com.crowdradiocore.controller.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void setupCreatesThePackageFolderInsideTheFilesDir() {
        Context context = RuntimeEnvironment.getApplication();
        FileManager.getInstance().setup(context);

        File expected = new File(context.getFilesDir(), context.getPackageName());
        assertEquals(expected.getPath() + "/", FileManager.getInstance().getAppPath());
        assertTrue(expected.isDirectory());
    }
}
