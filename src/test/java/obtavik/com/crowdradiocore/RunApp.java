/*
 * main() runs RunApp through JUnitCore, prints each failure's trace to standard error and exits
 * with 0 or 1 depending on the result. The single test, start(), prepares the player service,
 * takes the package manager's launch intent and builds each screen with Robolectric's activity
 * controller from the intent the previous screen started. show() and dump() only read the current
 * window. dump() walks the visible views depth first, indenting each level by two spaces and
 * adding each view's id name and any non-empty text.
 */
package obtavik.com.crowdradiocore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: Robolectric is its host here and has no entry point but its JUnit runner, so
 * main() runs this class through it. It starts the backend stand-in on this machine, launches the
 * manifest's launcher activity and follows the screens it opens (a screen that waits for the user
 * is accepted with its accept button), printing each one's view tree and writing a screenshot of
 * each to target/screenshot-N-Name.png. Not a test (surefire runs *Test only).
 * Run: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    public static void main(String[] _args) {
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // System.exit ends the JVM even if non-daemon threads remain, and status 1 marks any
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void start() throws Exception {
        TestSupport.playerService();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends after screen 4 or once no next intent is found, so screens that keep
        // opening each other cannot run forever.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            // The class comes from the intent's component name; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            TestSupport.pass(500);
            show(activity, screen);
            intent = TestSupport.nextScreen(activity);
            View accept = activity.findViewById(R.id.button_accept);
            // The accept button is tried only when the screen neither opened another one nor
            // finished.
            if (intent == null && !activity.isFinishing() && accept != null) {
                System.out.println(cls.getSimpleName() + ": accept");
                TestSupport.click(accept);
                intent = TestSupport.nextScreen(activity);
            }
            // Reports the outcome: the opened screen's short class name, a finish with the latest
            // toast's text, or that the screen stays.
            System.out.println(cls.getSimpleName() + (intent != null ? " opened " + intent.getComponent().getShortClassName()
                    : activity.isFinishing() ? " closed: " + ShadowToast.getTextOfLatestToast() : " stays"));
        }
    }

    private static void show(Activity _activity, int _screen) throws Exception {
        View root = _activity.getWindow().getDecorView();
        System.out.println("== " + _activity.getClass().getSimpleName());
        dump(root, 0);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw, and the NATIVE graphics mode lets draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        File png = new File("target/screenshot-" + _screen + "-" + _activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath() + " " + root.getWidth() + "x" + root.getHeight());
    }

    private static void dump(View _view, int _depth) {
        // A hidden view is skipped together with its whole subtree.
        if (_view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < _depth; i++) {
            line.append("  ");
        }
        line.append(_view.getClass().getSimpleName());
        if (_view.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException for an id that has no
            // resource entry, and the line is then printed without a name.
            try {
                line.append(" #").append(_view.getResources().getResourceEntryName(_view.getId()));
            } catch (Exception ignored) {
                // an id of no resource
            }
        }
        // Empty texts are left out, so only text that shows on screen appears in quotes.
        if (_view instanceof TextView && ((TextView) _view).getText().length() > 0) {
            line.append(" \"").append(((TextView) _view).getText()).append('"');
        }
        System.out.println(line);
        if (_view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) _view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), _depth + 1);
            }
        }
    }
}
