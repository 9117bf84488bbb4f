/*
 * Drives one StreamPlayerService directly, as the platform would. After a first start stores the
 * backend's stream configuration, each test calls the service's methods or sends broadcasts, and
 * deliverServiceCommands hands the start intents Robolectric records to that same service
 * instance. The media player shadow answers every url with an endless live stream and records each
 * data source it is asked for in played, so lastPlayed tells which url the service chose. Failures
 * are provoked by registering IOExceptions for a url. Callbacks are observed through proxies that
 * record the names of the methods called on them.
 */
package obtavik.com.crowdradiocore.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.TestSupport;
import obtavik.com.crowdradiocore.audio.player.AacPlayer;
import obtavik.com.crowdradiocore.audio.player.ExoMediaPlayer;
import obtavik.com.crowdradiocore.audio.player.IAudioPlayerCallbacks;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The player service's rules: which url of a stream plays, the media buttons and the audio focus,
 * and the alarm's stream and ring tone.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every data source the shadow media player is asked to prepare, oldest first; filled by the
     * provider installed in startTheService.
     */
    private final List<DataSource> played = new ArrayList<>();
    private StreamPlayerService service;
    private StreamDescription live;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @Before
    public void startTheService() throws Exception {
        // The first start must come before getStreamConfig below, since the splash's first start
        // is what stores the stream configuration it reads.
        TestSupport.firstStart();
        service = TestSupport.playerService();
        live = ConfigSharedPreferenceManager.getStreamConfig(app).getStreams().get(0);
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(-1, 0);
        stream.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
        // Installed after playerService, which sets its own provider, so this recording one
        // replaces it. The shared MediaInfo has no duration and a no-op event at
        // Integer.MAX_VALUE, so no player ever completes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return stream;
        });
    }

    @Test
    public void theLowUrlPlaysOnAMobileNetworkAndTheHighOneOnWiFi() throws Exception {
        // Built first so that its Wi-Fi receiver, which switches the playing url, is registered;
        // main.destroy at the end takes it down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        service.createPlayer(live);
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        assertEquals(DataSource.toDataSource(live.getStream().getUrlLow()), lastPlayed());

        // Wi-Fi comes: MainActivity's receiver has the playing stream switch to the high url
        wifi(NetworkInfo.State.DISCONNECTED);
        wifi(NetworkInfo.State.CONNECTED);
        // The switch reaches the service as a start intent, which Robolectric only records until
        // this hands it over.
        deliverServiceCommands();
        assertEquals(DataSource.toDataSource(live.getStream().getUrlHigh()), lastPlayed());

        // a stream with one url plays it on any network
        StreamDescription lowOnly = new Gson().fromJson(new Gson().toJson(live), StreamDescription.class);
        // The Gson round trip gives a separate copy, so clearing this copy's high url leaves
        // live's urls intact for the assert below.
        lowOnly.getStream().setUrlHigh("");
        service.createPlayer(lowOnly);
        assertEquals(DataSource.toDataSource(live.getStream().getUrlLow()), lastPlayed());
        main.destroy();
    }

    @Test
    public void theAlarmPlaysItsStreamAndFallsBackToTheRingTone() throws Exception {
        // Ringing leads to a start intent for the service, which only reaches it through
        // deliverServiceCommands.
        AlarmClockHelper.ring(app);
        deliverServiceCommands();
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        assertTrue(service.isStreamIsAlarmClock());
        Notification alarm = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.navigation_drawer_menu_alarm_clock), alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, alarm.actions.length);

        // "Alarm aus" ends the alarm
        alarm.actions[0].actionIntent.send();
        deliverServiceCommands();
        assertFalse(service.isStreamIsAlarmClock());
        assertFalse(service.isPlayerInitialized());

        // a stream that cannot be reached rings the ring tone, which the lock screen's stop ends
        ShadowMediaPlayer.addException(DataSource.toDataSource(live.getStream().getUrlLow()), new IOException("unreachable"));
        AlarmClockHelper.ring(app);
        deliverServiceCommands();
        assertTrue(TestSupport.runUntil(() -> service.alarmMediaPlayer != null && service.alarmMediaPlayer.isPlaying()));

        // The stop the lock screen sends: the boolean extra STREAM_PLAY_STOP must end the ring
        // tone and leave alarmMediaPlayer null.
        app.startService(new Intent(app, StreamPlayerService.class).putExtra("STREAM_PLAY_STOP", true));
        deliverServiceCommands();
        assertNull(service.alarmMediaPlayer);
    }

    @Test
    public void mediaButtonsUnpluggingAndOtherAppsPauseAndResumeTheStream() throws Exception {
        List<String> heard = new ArrayList<>();
        // A proxy client whose every call appends the method's name to heard, giving the sequence
        // checked at the end.
        service.setStreamPlayerClient((IStreamPlayerClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IStreamPlayerClient.class}, (client, method, arguments) -> heard.add(method.getName())));
        service.createPlayer(live);
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));

        mediaButton(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(service.isPlayerPaused());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(service.isPlayerPlaying());
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        deliverServiceCommands();
        assertTrue(service.isPlayerPaused());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(service.isPlayerPlaying());

        // another app takes the audio: a duck plays on, a loss pauses and the regain does not resume
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(service.isPlayerPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlayerPaused());

        mediaButton(KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(service.isPlayerInitialized());
        // Trace: prepare and start come from createPlayer, then pause (headset hook), start
        // (play/pause), pause (noisy), start (play), pause (focus loss) and stop (media stop). The
        // duck and the regain add none, which gives eight names.
        assertEquals(Arrays.asList("onPlayerPrepare", "onPlayerStart", "onPlayerPause", "onPlayerStart", "onPlayerPause",
                "onPlayerStart", "onPlayerPause", "onPlayerStop"), heard);
    }

    @Test
    public void aNewPlayerLetsGoOfTheOldPlayersWifiLock() throws Exception {
        service.setStreamPlayerClient(recording(IStreamPlayerClient.class, new ArrayList<>()));
        service.createPlayer(live);
        // The second createPlayer replaces the first player. After releasePlayer the lock count
        // can only be zero if the first player's Wi-Fi lock was let go when it was replaced.
        service.createPlayer(live);
        service.releasePlayer();
        assertEquals(0, shadowOf(app.getSystemService(WifiManager.class)).getActiveLockCount());
    }

    @Test
    public void aDestroyedServiceLetsGoOfTheWifiLockAndTheAudioFocus() throws Exception {
        service.setStreamPlayerClient(recording(IStreamPlayerClient.class, new ArrayList<>()));
        service.createPlayer(live);
        assertTrue(TestSupport.runUntil(service::isPlayerPlaying));
        service.onDestroy();
        assertEquals(0, shadowOf(app.getSystemService(WifiManager.class)).getActiveLockCount());
        // A non-null abandoned listener shows that onDestroy gave up the audio focus requested
        // while playing.
        assertNotNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void withTheAacSettingAStopWithoutAPlayerDoesNothing() {
        // An anonymous service whose Resources answer true for R.bool.stream_player_uses_aac and
        // pass every other boolean to the real resources. The service takes its AAC path without
        // any change to the resource files; ServiceController.of is given no intent.
        StreamPlayerService aacService = ServiceController.of(new StreamPlayerService() {
            @Override
            public Resources getResources() {
                Resources resources = super.getResources();
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int _id) {
                        return _id == R.bool.stream_player_uses_aac || super.getBoolean(_id);
                    }
                };
            }
        }, null).create().get();
        // No createPlayer ran, so stopPlayer meets no player; it must neither throw nor leave a
        // state other than stopped.
        aacService.stopPlayer();
        assertTrue(aacService.isPlayerStopped());
    }

    @Test
    public void theAacPlayerPlaysAgainAfterItsStreamEndedAndReportsAStreamThatFails() throws Exception {
        List<String> heard = new ArrayList<>();
        AacPlayer aac = new AacPlayer();
        aac.setCallbacks(recording(IAudioPlayerCallbacks.class, heard));
        // A one-second clip with no preparation delay, so the first start ends by itself and
        // runUntil sees playback stop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        aac.setDataSource(live.getStream().getUrlLow());
        aac.start();
        assertTrue(TestSupport.runUntil(() -> !aac.isPlaying()));

        ShadowMediaPlayer.addException(DataSource.toDataSource(live.getStream().getUrlLow()), new IOException("unreachable"));
        // Starting again after the end opens the url anew. The registered IOException must now
        // reach the callbacks as OnError, with playback left off.
        aac.start();
        assertTrue(TestSupport.runUntil(() -> heard.contains("OnError")));
        assertFalse(aac.isPlaying());
    }

    @Test
    public void anHlsPlaylistWithAQueryStringPlaysAsHls() throws Exception {
        ExoMediaPlayer exo = new ExoMediaPlayer(app);
        // The url has a query string after .m3u8. The private audioSource field, read by
        // reflection, shows that an HLS source was still built for it.
        exo.setDataSource("http://radio.test/live.m3u8?token=1");
        Field source = ExoMediaPlayer.class.getDeclaredField("audioSource");
        source.setAccessible(true);
        assertTrue(source.get(exo) instanceof HlsMediaSource);
        exo.release();
    }

    /**
     * A listener of the type that records the names of the calls it gets.
     */
    private <T> T recording(Class<T> _type, List<String> _heard) {
        // Every call on the proxy appends the method's name to _heard; the cast checks the proxy
        // against _type.
        return _type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {_type},
                (listener, method, arguments) -> _heard.add(method.getName())));
    }

    private void mediaButton(int _keyCode) {
        // A key-down event only. The broadcast's result then reaches the service as a start
        // command, like any other.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, _keyCode)));
        deliverServiceCommands();
    }

    private DataSource lastPlayed() {
        // Throws IndexOutOfBoundsException while nothing has been played.
        return played.get(played.size() - 1);
    }

    private void wifi(NetworkInfo.State _state) {
        // DetailedState.valueOf takes the state's name. Only states whose name also exists in
        // DetailedState, such as CONNECTED and DISCONNECTED, are accepted; UNKNOWN would throw
        // IllegalArgumentException.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(_state.name()), ConnectivityManager.TYPE_WIFI, 0, true, _state);
        // The connectivity manager reports the same network, so a receiver that asks it for the
        // active network sees what the broadcast says.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        // Runs the receivers the broadcast queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records started services; the device hands the commands to the running service.
     */
    private void deliverServiceCommands() {
        // Runs posted work first, so start intents sent from that work are recorded before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every recorded start intent. Intents for other components are taken off the queue
        // and dropped; the service's own get flags and startId 0.
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            if (command.getComponent() != null && command.getComponent().getClassName().equals(StreamPlayerService.class.getName())) {
                service.onStartCommand(command, 0, 0);
            }
        }
        // Runs what onStartCommand posted before the caller asserts on the player's state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
