package obtavik.com.crowdradiocore.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.models.response.appstart.MenuItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen after a first start, and its drawer menu as the user taps it.
 */
final class MainMenu {

    static MainActivity start() throws InterruptedException {
        return startController().get();
    }

    static ActivityController<MainActivity> startController() throws InterruptedException {
        TestSupport.firstStart();
        TestSupport.playerService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.pass(1000);
        return main;
    }

    /**
     * Taps the first menu item with the key and answers the fragment shown then.
     */
    static Fragment open(MainActivity _main, String _key) throws InterruptedException {
        ListView list = _main.findViewById(R.id.listview_drawer_menu);
        for (int position = 1; position < list.getCount(); position++) {
            Object item = list.getItemAtPosition(position);
            if (item instanceof MenuItem && _key.equals(((MenuItem) item).getKey())) {
                list.performItemClick(null, position, 0);
                TestSupport.pass(500);
                return shown(_main);
            }
        }
        throw new AssertionError("no menu item " + _key);
    }

    static Fragment shown(MainActivity _main) {
        for (Fragment fragment : _main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private MainMenu() {
    }
}
