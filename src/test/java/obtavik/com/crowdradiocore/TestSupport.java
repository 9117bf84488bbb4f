package obtavik.com.crowdradiocore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import obtavik.backend.Backend;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.SplashActivity;
import obtavik.com.models.response.appstart.MenuItem;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests and the start need of a device: the backend stand-in, time passing, clicks, the
 * player service's binding and a media player that plays any url.
 */
public final class TestSupport {

    /**
     * Started once per test JVM and shared by every test class, so data a test changes on it stays
     * changed for later tests unless restored.
     */
    private static Backend backend;
    private static ActivityController<MainActivity> mainScreen;

    /**
     * The backend stand-in, started once; call it in @BeforeClass, before the application is
     * created, so that the app's Api points at it (again).
     */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend(0).start();
        }
        return backend;
    }

    /**
     * Lets the app's clock and its network calls run until the condition holds (25 s of the app's
     * clock at most).
     */
    public static boolean runUntil(BooleanSupplier _condition) throws InterruptedException {
        // 500 rounds of 50 ms make 25 s of the app's clock. The condition is checked before each
        // round, so one that already holds costs no time.
        for (int i = 0; i < 500 && !_condition.getAsBoolean(); i++) {
            pass(50);
        }
        // Checked once more so that a condition met in the last round still counts.
        return _condition.getAsBoolean();
    }

    /**
     * Lets the app's clock run for the given time; the network gets a fifth of it in real time.
     */
    public static void pass(long _millis) throws InterruptedException {
        // The time passes in steps of 50 ms and is rounded up: 120 runs three steps, 150 ms. Zero
        // or less runs none.
        for (long passed = 0; passed < _millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // 10 ms of real time per 50 ms step is the fifth the network gets.
            Thread.sleep(10);
        }
    }

    /**
     * A click, and the main looper run after it: ButterKnife's click listener ignores clicks until
     * the looper has run the re-enabling it posts, and a dialog's button calls its listener from
     * the looper.
     */
    public static void click(View _view) {
        _view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen the activity opens, or null when it closes or stays.
     */
    public static Intent nextScreen(Activity _activity) throws InterruptedException {
        // Peeking leaves the intent in place for the get below; an activity that finishes without
        // starting one yields null there.
        runUntil(() -> shadowOf(_activity).peekNextStartedActivity() != null || _activity.isFinishing());
        return shadowOf(_activity).getNextStartedActivity();
    }

    /**
     * The main screen after a first start, with the player service bound (MainActivity.getmService()).
     */
    public static ActivityController<MainActivity> mainScreen() throws InterruptedException {
        firstStart();
        return openMainScreen();
    }

    /**
     * The main screen with the player service bound. The main screen of an earlier test is left
     * first, as a device leaves it for another screen, so that nothing it holds for its visible
     * page stays behind.
     */
    public static ActivityController<MainActivity> openMainScreen() {
        // Only a screen still resumed is paused and stopped; it is not destroyed.
        if (mainScreen != null && mainScreen.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mainScreen.pause().stop();
        }
        // The binder is registered before the activity is set up, so the bind it makes on creation
        // finds it.
        playerService();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen;
    }

    /**
     * Clicks the drawer menu's item of the key (or title), as a user does; the fragment shown then.
     */
    public static Fragment openMenuItem(MainActivity _main, String _key) throws InterruptedException {
        ListView menu = _main.findViewById(R.id.listview_drawer_menu);
        // Position 0 is never matched.
        for (int position = 1; position < menu.getCount(); position++) {
            Object item = menu.getItemAtPosition(position);
            if (item instanceof MenuItem && (_key.equals(((MenuItem) item).getKey()) || _key.equals(((MenuItem) item).getTitle()))) {
                menu.performItemClick(null, position, position);
                // Time for the drawer's click to show its fragment.
                pass(500);
                return shownFragment(_main);
            }
        }
        throw new AssertionError("no menu item " + _key);
    }

    /**
     * The main screen's page that is not hidden.
     */
    public static Fragment shownFragment(MainActivity _main) {
        Fragment shown = null;
        for (Fragment fragment : _main.getSupportFragmentManager().getFragments()) {
            // The last fragment in the manager's list that is not hidden wins; null when there is
            // none.
            shown = fragment.isHidden() ? shown : fragment;
        }
        return shown;
    }

    /**
     * Runs the splash of a first start, which stores the backend's configuration.
     */
    public static Intent firstStart() throws InterruptedException {
        return nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * A device binds a started service itself; Robolectric hands over the binder registered here.
     * Any url plays, as media players have no decoder here.
     */
    public static StreamPlayerService playerService() {
        // This provider replaces any earlier one, so a test with its own provider sets it after
        // this call.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // a live stream: no duration, and no end (the completion at -1 gets an event after it)
            ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(-1, 0);
            // An event at Integer.MAX_VALUE is never reached within a test's clock.
            stream.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
            return stream;
        });
        Application app = RuntimeEnvironment.getApplication();
        StreamPlayerService service = Robolectric.buildService(StreamPlayerService.class).create().get();
        // Every bind to this component gets this one instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StreamPlayerService.class),
                service.onBind(null));
        return service;
    }

    private TestSupport() {
    }
}
