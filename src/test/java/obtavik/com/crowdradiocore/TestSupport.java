package obtavik.com.crowdradiocore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests and the start need of a device: the backend stand-in, time passing, clicks, the
 * player service's binding and a media player that plays any url.
 */
public final class TestSupport {

    private static Backend backend;

    /**
     * The backend stand-in, started once; call it in @BeforeClass, before the application is
     * created, so that the app's Api points at it (again).
     */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend(0).start();
        }
        // a test that ran a backend of its own (ApiTest) left the app pointed at it
        System.setProperty(Backend.DEPLOYMENT_URL_PROPERTY, backend.getUrl());
        System.setProperty("obtavik.rmsUrl", backend.getUrl() + "rms/");
        return backend;
    }

    /**
     * Lets the app's clock and its network calls run until the condition holds (25 s of the app's
     * clock at most).
     */
    public static boolean runUntil(BooleanSupplier _condition) throws InterruptedException {
        for (int i = 0; i < 500 && !_condition.getAsBoolean(); i++) {
            pass(50);
        }
        return _condition.getAsBoolean();
    }

    /**
     * Lets the app's clock run for the given time; the network gets a fifth of it in real time.
     */
    public static void pass(long _millis) throws InterruptedException {
        for (long passed = 0; passed < _millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
        runUntil(() -> shadowOf(_activity).peekNextStartedActivity() != null || _activity.isFinishing());
        return shadowOf(_activity).getNextStartedActivity();
    }

    /**
     * Clicks the drawer menu's item of the key, as a user does; the fragment it shows.
     */
    public static Fragment openMenuItem(MainActivity _main, String _key) throws InterruptedException {
        ListView menu = _main.findViewById(R.id.listview_drawer_menu);
        int position = 0;
        while (!(menu.getItemAtPosition(position) instanceof MenuItem)
                || !_key.equals(((MenuItem) menu.getItemAtPosition(position)).getKey())) {
            position++;
        }
        menu.performItemClick(null, position, position);
        pass(100);
        return _main.getSupportFragmentManager().findFragmentById(R.id.framelayout_fragment_container);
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
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // a live stream: no duration, and no end (the completion at -1 gets an event after it)
            ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(-1, 0);
            stream.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
            return stream;
        });
        Application app = RuntimeEnvironment.getApplication();
        StreamPlayerService service = Robolectric.buildService(StreamPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StreamPlayerService.class),
                service.onBind(null));
        return service;
    }

    private TestSupport() {
    }
}
