/*
 * Runs a bound Android service that plays either a live radio stream or an on-demand audio clip
 * through one IAudioPlayer at a time. Its state is mirrored into an ongoing notification, the
 * lock-screen remote control client, tracking events and the bound clients. Clients bind through
 * StreamPlayerBinder and call preparePlayer or createPlayer, while intents handled in
 * onStartCommand carry play, pause, toggle, stop, volume, quality and alarm-clock commands.
 * createPlayerFundamentals builds a player and prepares it asynchronously, and
 * audioPlayerCallbacks then start or hold it according to the pause, stop and video flags. When a
 * clip is stopped, paused or completes, revertBackToStreamIfApplicable recreates the stream unless
 * streamWasStoppedByTheUser is set, and audio focus changes arrive through IMusicFocusable to duck
 * or pause playback.
 */
package obtavik.com.crowdradiocore.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.crowdradiocore.audio.player.AacPlayer;
import obtavik.com.crowdradiocore.audio.player.AudioPlayerFactory;
import obtavik.com.crowdradiocore.audio.player.ExoMediaPlayer;
import obtavik.com.crowdradiocore.audio.player.IAudioPlayer;
import obtavik.com.crowdradiocore.audio.player.IAudioPlayerCallbacks;
import obtavik.com.crowdradiocore.audio.quality.StreamQualitySingleton;
import obtavik.com.crowdradiocore.audio.streamhelper.AudioFocusHelper;
import obtavik.com.crowdradiocore.audio.streamhelper.IMusicFocusable;
import obtavik.com.crowdradiocore.audio.streamhelper.MediaButtonHelper;
import obtavik.com.crowdradiocore.audio.streamhelper.MusicIntentReceiver;
import obtavik.com.crowdradiocore.audio.streamhelper.PlayerActionReceiver;
import obtavik.com.crowdradiocore.audio.streamhelper.RemoteControlClientCompat;
import obtavik.com.crowdradiocore.audio.streamhelper.RemoteControlHelper;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.ui.activities.ContainerActivity;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.view.UgcObjectView;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.models.response.appstart.StreamSingleUrl;
import obtavik.com.models.response.streams.StreamMetaData;
import obtavik.com.rms.controller.RMS;
import obtavik.com.rms.controller.callback.IAsyncCallbackHandler;
import obtavik.com.tracking.controller.tracking.TrackingManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Implements IMusicFocusable so that the AudioFocusHelper built in onCreate with this service can
 * report focus gains and losses back to onGainedAudioFocus and onLostAudioFocus.
 */
public class StreamPlayerService extends Service implements IMusicFocusable {

    /**
     * Volume set on both channels while another app holds focus but allows ducking; applied by
     * startPlayer and onLostAudioFocus, and replaced by currentVolume when focus returns.
     */
    public static final float DUCK_VOLUME = 0.1f;
    public static final float FULL_VOLUME = 1.0f;
    /**
     * Public and static so other classes can see it; within this class it is only set, in the last
     * branch of togglePlayPause.
     */
    public static boolean ignoreErrors = false;
    /**
     * One ID is shared by startForeground, notify and cancel, so each refresh replaces the same
     * ongoing notification instead of adding another.
     */
    private static final int ONGOING_NOTIFICATION_ID = 4000;
    /**
     * Separate request codes keep the play, pause and stop PendingIntents apart; with
     * FLAG_CANCEL_CURRENT a later intent with the same code replaces the earlier one.
     */
    private static final int ONGOING_NOTIFICATION_PENDING_INTENT_PLAY = 5100;
    private static final int ONGOING_NOTIFICATION_PENDING_INTENT_PAUSE = 5200;
    private static final int ONGOING_NOTIFICATION_PENDING_INTENT_STOP = 5300;
    private static final int ONGOING_NOTIFICATION_PENDING_INTENT_BUFFERING = 5400;
    private static final int ONGOING_NOTIFICATION_PENDING_INTENT_CONTENT = 6000;

    /**
     * Most playback paths call streamPlayerClient without a null check, so a client has to be set
     * before preparing, starting, pausing or stopping; the alarm-clock intent replaces it with a
     * local client.
     */
    public void setStreamPlayerClient(IStreamPlayerClient streamPlayerClient) {
        this.streamPlayerClient = streamPlayerClient;
    }

    /**
     * Optional: every use of audioContainerClient is null-checked, so clips still play without it,
     * but the progress, pause and stop reports are then skipped.
     */
    public void setAudioContainerClient(IAudioContainerClient audioContainerClient) {
        this.audioContainerClient = audioContainerClient;
    }

    private IAudioContainerClient audioContainerClient;

    private AudioManager mAudioManager;
    private AudioFocusHelper mAudioFocusHelper;
    /**
     * Held while a player exists; createPlayerFundamentals replaces it for each new player and
     * releasePlayer releases it.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Created once in onCreate; every playback state change and the notification's artist, title
     * and artwork go through it.
     */
    private RemoteControlClientCompat mRemoteControlClientCompat;
    private ComponentName mMediaButtonReceiverComponent;

    /**
     * Created on the service's thread, it runs audioProgressRunnable every second while a clip
     * plays.
     */
    final Handler updateViewHandler = new Handler();
    final Handler alarmClockHandler = new Handler();


    private final Binder mBinder = new StreamPlayerBinder();

    public enum playerStatus {
        NULL,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR
    }

    /**
     * Starts without focus; createPlayerFundamentals sets Focused when its request succeeds and
     * onLostAudioFocus downgrades it, while startPlayer asks again only from NoFocusNoDuck.
     */
    AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

    /**
     * Last volume received through a STREAM_PLAY_CHANGED_VOLUME intent; onGainedAudioFocus
     * restores it after ducking.
     */
    private float currentVolume = FULL_VOLUME;
    /**
     * -1 means no pending seek; seekAudioTrackTo stores a position here while not playing, and
     * togglePlayPause applies and clears it before restarting a prepared player.
     */
    private int tempSeekPosition = -1;
    /**
     * Set once the fallback ringtone starts, so repeated errors from the alarm stream do not start
     * it a second time.
     */
    private boolean backupRingtonePlayed = false;
    /**
     * Set by the three-argument createPlayer; createPlayerFundamentals mutes or unmutes each new
     * player from it, so the value also applies when changedQuality or
     * revertBackToStreamIfApplicable rebuild the stream through the one-argument overload.
     */
    private boolean isMutedOnCreate = false;

    /**
     * Hands out the binder whose getService returns this instance, so clients call the public
     * methods directly.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Shared by every player created in createPlayerFundamentals; turns player events into the
     * state flags and the client calls.
     */
    private IAudioPlayerCallbacks audioPlayerCallbacks = new IAudioPlayerCallbacks() {
        @Override
        public void OnPrepared(IAudioPlayer mediaPlayer) {
            // Marked before the checks below, so refreshOngoingNotification treats the player as
            // prepared whether it starts or is held.
            mediaPlayerIsPrepared = true;
            Log.i("ObtaVik App", "onPrepared");
            // When a stream is prepared right after a clip (createPlayer has already cleared
            // containerAudio) while streamWasStoppedByTheUser is still set, that preparation is
            // held stopped and the flag is consumed, so only that one preparation is suppressed.
            if (containerAudio==null && streamWasStoppedByTheUser) {
                mediaPlayerIsStopped = true;
                streamWasStoppedByTheUser = false;
                Log.i("ObtaVik App", "preparing will be ignored");
            }
            // A pause, a stop or a video interruption recorded while the player was preparing
            // keeps it idle and reports a stop instead of starting it.
            if (!mediaPlayerIsPaused && !mediaPlayerIsStopped && !videoInterruptedStream) {
                startPlayer(mediaPlayer);
            } else {
                streamPlayerClient.onPlayerStop(streamDescription);
            }

            // Runs in both branches so the notification leaves its buffering state.
            refreshOngoingNotification();
        }

        @Override
        public void OnCompletion(IAudioPlayer mediaPlayer) {
            //Invoked when playback of a media source has completed.
            if (!isPlayerStopped()) {
                // Skipped when the stop flag is already set, so a completion after a stop neither
                // sends a second end event nor reverts twice.
                stopPlayer();
            }

            // stopPlayer may already have reverted to the stream and cleared the clip
            if (audioContainerClient != null && containerAudio != null) {
                // Reached when stopPlayer was skipped or left the clip attached, for example
                // because the user had stopped the stream before the clip.
                audioContainerClient.onPlayerStopped(containerAudio);
                revertBackToStreamIfApplicable();
            }
        }

        @Override
        public boolean OnError(IAudioPlayer mediaPlayer, int what, int extra) {

            // The player is reset but kept in the field, so isPlayerInitialized stays true; the
            // createPlayer overloads pass null here when setup throws.
            if (mediaPlayer != null)
                mediaPlayer.reset();
            mediaPlayerIsStopped = true;
            streamPlayerClient.onPlayerError(streamDescription);
            return false;
        }
    };

    /**
     * The one active player; each createPlayerFundamentals call resets and releases the previous
     * one first, and releasePlayer sets it to null.
     */
    private IAudioPlayer mediaPlayer = null;
    /**
     * Set only in OnPrepared and cleared when a new player is built; togglePlayPause and the
     * notification use it to tell a ready player from one still buffering.
     */
    private boolean mediaPlayerIsPrepared = false;
    private boolean mediaPlayerIsPaused = false;
    private boolean mediaPlayerIsStopped = false;
    /**
     * Changed through setVideoInterruptedStream; while it is true OnPrepared will not start the
     * player, and startPlayerAfterVideo resumes only when it is set.
     */
    private boolean videoInterruptedStream = false;
    /**
     * True when the stream was paused, stopped or still preparing at the moment a clip replaced
     * it; revertBackToStreamIfApplicable then does not restart the stream.
     */
    private boolean streamWasStoppedByTheUser = false;
    /**
     * True while playback came from the alarm-clock intent; the notification then shows the alarm
     * title with a single stop action, and stream errors fall back to the bundled ringtone.
     */
    private boolean streamIsAlarmClock = false;
    private boolean alarmStreamHasPlayed = false;
    /**
     * Current song set by setCurrentSong; cleared whenever a new player is built.
     */
    private StreamMetaData streamMetaData;
    private StreamDescription streamDescription;
    /**
     * Non-null while a clip rather than the live stream is loaded; streamDescription is kept
     * alongside it so that the stream can be restored afterwards.
     */
    private ContainerAudio containerAudio;
    private IStreamPlayerClient streamPlayerClient;

    /**
     * Large-icon sources: the station or clip teaser image, and the current song's cover. Both are
     * loaded asynchronously and checked with isRecycled before use.
     */
    private Bitmap streamStationBitmap;
    private Bitmap streamMetaBitmap;


    /**
     * Sets up the audio manager, focus helper, media-button receiver and remote control client
     * once per instance; later methods assume mRemoteControlClientCompat is non-null.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);

        // Create the AudioFocusHelper
        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        // Use the media button APIs (if available) to register ourselves for media button
        // events
        mMediaButtonReceiverComponent = new ComponentName(this, MusicIntentReceiver.class);
        MediaButtonHelper.registerMediaButtonEventReceiverCompat(
                mAudioManager, mMediaButtonReceiverComponent);

        // Register the remote control client (if available)
        if (mRemoteControlClientCompat == null) {
            // Media-button broadcasts raised by the remote control client are routed to
            // MusicIntentReceiver through this PendingIntent.
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mMediaButtonReceiverComponent);
            mRemoteControlClientCompat = new RemoteControlClientCompat(
                    PendingIntent.getBroadcast(this /*context*/,
                            0 /*requestCode, ignored*/, intent /*intent*/, 0 /*flags*/));
            RemoteControlHelper.registerRemoteControlClient(mAudioManager,
                    mRemoteControlClientCompat);
        }

        // Advertises play, pause and stop to the lock-screen controls; the matching state is
        // pushed later through setPlaybackState.
        mRemoteControlClientCompat.setTransportControlFlags(
                RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                        RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                        RemoteControlClient.FLAG_KEY_MEDIA_STOP);

    }

    /**
     * Tests, in order, for a volume change, an alarm start carrying a StreamDescription, and
     * otherwise transport commands. Only the first matching extra is acted on, so an intent with
     * both STREAM_PLAY_PAUSE and STREAM_PLAY_PLAY only pauses. START_NOT_STICKY keeps the system
     * from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("STREAM_PLAY_CHANGED_VOLUME", false)) {
            // Stored as well as applied, so onGainedAudioFocus can restore this level after
            // ducking.
            currentVolume = intent.getFloatExtra("STREAM_PLAY_VOLUME", FULL_VOLUME);
            changedVolume(currentVolume);
        } else if (intent != null && intent.getSerializableExtra(AlarmClockHelper.ALARM_CLOCK_STREAM) != null) {

            ComScoreTracking.getInstance(getApplicationContext()).trackUserEventWithValues(
                    "Home", "Alarm", null, null, ComScoreTracking.CustomEventTypes.alarm.toString(), null);

            // The alarm replaces any bound client with a local one, so UI callbacks stop until
            // setStreamPlayerClient is called again.
            streamIsAlarmClock = true;
            alarmStreamHasPlayed = false;
            streamPlayerClient = new IStreamPlayerClient() {
                @Override
                public void onPlayerPrepare(StreamDescription streamDescription) {
                }

                @Override
                public void onPlayerStart(StreamDescription streamDescription) {
                    alarmStreamHasPlayed = true;
                }

                @Override
                public void onPlayerNewCurrentSong(StreamDescription streamDescription, StreamMetaData streamMetaData) {
                }


                @Override
                public void onPlayerPause(StreamDescription streamDescription) {
                }

                @Override
                public void onPlayerStop(StreamDescription streamDescription) {
                }

                @Override
                public void onPlayerError(StreamDescription streamDescription) {
                    Log.e("ObtaVik App", "playing ring tone instead");
                    // Only the first error of an alarm stream falls back to the bundled ringtone.
                    if (streamIsAlarmClock && !backupRingtonePlayed) {
                        backupRingtonePlayed = true;
                        Log.e("ObtaVik App", "starting to play backup ring tone");
                        startAlarmClockBackupRingTone();
                    }
                }
            };
            // Passes mute false, so the alarm stream plays audibly; the forcePlay argument is not
            // read by that overload.
            createPlayer((StreamDescription) intent.getSerializableExtra(AlarmClockHelper.ALARM_CLOCK_STREAM), false, true);
        } else {
            // Any non-alarm intent ends alarm mode and silences the fallback ringtone before
            // commands are handled; exceptions from stop, reset or release are swallowed, for
            // example when the completion listener has already released that player.
            streamIsAlarmClock = false;
            try {
                if (alarmMediaPlayer != null) {
                    alarmMediaPlayer.stop();
                    alarmMediaPlayer.reset();
                    alarmMediaPlayer.release();
                    alarmMediaPlayer = null;
                }
            } catch (Exception e) {
            }

            // Commands are dropped when no player is attached to a stream or a clip.
            if (intent != null && isPlayerInitialized()) {
                // STOP_STREAM_PLAY and STREAM_PLAY_STOP do the same: stop, then release the
                // player, the audio focus and the Wi-Fi lock.
                if (intent.getBooleanExtra("STOP_STREAM_PLAY", false)) {
                    stopPlayer();
                    releasePlayer();
                } else if (intent.getBooleanExtra("STREAM_PLAY_TOGGLE", false)) {
                    togglePlayPause();
                } else if (intent.getBooleanExtra("STREAM_PLAY_PAUSE", false)) {
                    pausePlayer(true);
                } else if (intent.getBooleanExtra("STREAM_PLAY_PLAY", false)) {
                    startPlayer();
                } else if (intent.getBooleanExtra("STREAM_PLAY_STOP", false)) {
                    stopPlayer();
                    releasePlayer();
                } else if (intent.getBooleanExtra("STREAM_PLAY_CHANGED_QUALITY", false)) {
                    changedQuality();
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Removes the ongoing notification when clients unbind; the player is not stopped here, and a
     * later refresh can post the notification again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(ONGOING_NOTIFICATION_ID);

        return super.onUnbind(intent);
    }

    /**
     * Platform MediaPlayer for the fallback ringtone, kept apart from mediaPlayer; the next
     * non-alarm intent in onStartCommand stops it and clears the field.
     */
    MediaPlayer alarmMediaPlayer;

    /**
     * Plays the bundled ringtone once, prepared synchronously from a raw resource, then refreshes
     * the notification, which still shows the alarm stop action because streamIsAlarmClock is
     * true.
     */
    public void startAlarmClockBackupRingTone() {
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.alarm_clock_ring);

        try {
            alarmMediaPlayer = new MediaPlayer();
            alarmMediaPlayer.reset();
            // The alarm stream type makes the ringtone follow the alarm volume rather than the
            // media volume.
            alarmMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            alarmMediaPlayer.setLooping(false);
            alarmMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has taken it; the player keeps its
            // own reference to the data.
            afd.close();
            alarmMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.e("ObtaVik App", "ring tone finished");
                    alarmMediaPlayer.stop();
                    alarmMediaPlayer.release();
                }
            });
            alarmMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e("ObtaVik App", "error playing ring tone");
                    return false;
                }
            });
            // Synchronous prepare on the calling thread; a local raw resource needs no network,
            // and failures land in the catch below.
            alarmMediaPlayer.prepare();
            alarmMediaPlayer.start();

            refreshOngoingNotification();

        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            Log.e("ObtaVik App", "playing ring tone failed IO/IllegalState");
        }
    }

    @Override
    public void onDestroy() {
        // Pending progress callbacks are removed first, so none runs after the player is released.
        updateViewHandler.removeCallbacks(audioProgressRunnable);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Order matters: the old player is reset, released and dropped before the factory picks a new
     * one for the URL, and callbacks, wake mode and the Wi-Fi lock are set up before the data
     * source is loaded.
     */
    private void createPlayerFundamentals(String audioSourceUrl) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The factory chooses the IAudioPlayer implementation from the URL; the rest of the class
        // tells ExoMediaPlayer and AacPlayer apart with instanceof checks.
        mediaPlayer = AudioPlayerFactory.getPlayer(getApplicationContext(), audioSourceUrl);

        if (UgcObjectView.mediaPlayer != null) {//stops any running UGC audio playback
            try {
                UgcObjectView.mediaPlayer.stop();
            } catch (Exception e) {
            }
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setCallbacks(audioPlayerCallbacks);
        // A partial wake lock keeps the CPU running for playback while the screen is off.
        mediaPlayer.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);

        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // A new lock is created on every call, so the old player's lock is released first;
        // releasePlayer releases only the lock held in this field.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
        wifiLock.acquire();

        // A StreamDescription without URLs gives null from getStreamQualityUrl and ends here; both
        // createPlayer overloads catch the exception and report it through OnError(null, 0, 0).
        if (audioSourceUrl == null) throw new IllegalStateException("No audio source URL set");
        // If focus is refused, the new player stays without a data source and unprepared, and
        // clients get no prepare call.
        if (mAudioFocusHelper.requestFocus()) {
            Log.e("ObtaVik App", "granted audio focus");
            mAudioFocus = AudioFocus.Focused;
            try {
                Log.d("ObtaVik App", "audiourl input   " + audioSourceUrl);
                mediaPlayer.setDataSource(audioSourceUrl);
            } catch (IOException e) {
                // A data-source failure is reported, but the flag reset and prepareAsync below
                // still run.
                streamPlayerClient.onPlayerError(streamDescription);
            }
            // The flags and metadata are reset before prepareAsync, so OnPrepared, which fires
            // later, starts from a fresh state.
            streamMetaData = null;
            streamStationBitmap = null;
            mediaPlayerIsPrepared = false;
            mediaPlayerIsPaused = false;
            mediaPlayerIsStopped = false;
            mediaPlayer.prepareAsync(); // prepare async to not block main thread

            streamPlayerClient.onPlayerPrepare(streamDescription);

            // Applied after prepareAsync, so a stream created while an ad is available stays
            // silent from its first sample.
            if (isMutedOnCreate) {
                mute();
            } else {
                unMute();
            }
            refreshOngoingNotification();
            // The lock screen shows buffering until OnPrepared starts the player or reports a
            // stop.
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_BUFFERING);
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.buffering);
        } else
            Log.e("ObtaVik App", "denied audio focus");
    }

    /**
     * Sends a playback event with the player's current position, tagged livestream or container
     * depending on whether a clip is loaded; clip events also carry title, subtitle, start date
     * and duration, the duration as text. Nothing is sent once releasePlayer has cleared the
     * player.
     */
    private void sendStreamEventToTracking(ComScoreTracking.StreamEventTypes type) {
        HashMap<String, String> additionalValues = new HashMap<>();

        if (containerAudio != null) {
            additionalValues.put("containerTitle", containerAudio.getTitle());
            additionalValues.put("containerSubtitle", containerAudio.getSubtitle());
            additionalValues.put("containerTime", containerAudio.getPresentationStartDate());
            additionalValues.put("containerDuration", containerAudio.getAudioObject().getDuration() + "");
        }

        ComScoreTracking.StreamSourceTypes streamSourceType;

        if (containerAudio == null) {
            streamSourceType = ComScoreTracking.StreamSourceTypes.livestream;
        } else {
            streamSourceType = ComScoreTracking.StreamSourceTypes.container;
        }

        if (mediaPlayer != null) {
            ComScoreTracking.getInstance(getApplicationContext()).trackStreamEventWithValues(type, streamSourceType, mediaPlayer.getCurrentPosition(), additionalValues);
        }
    }

    /**
     * Starts a live stream. With RMS active, the stream is built from the RMS.showAdvertise
     * callbacks: muted while an ad is available, unmuted when its sound completes, unmuted at once
     * when no ad exists or on failure. The livestream/start user event with the station title is
     * sent on each audible start.
     */
    public void preparePlayer(Context context, final StreamDescription streamDescription) {
        if (streamDescription.getConfig().getIsRMSActive()) {
            int mapDetailAudioProgressColor = ColorMapper.get(ColorConstants.mapDetailAudioProgressColor);
            int mapDetailAudioProgressBgColor = ColorMapper.get(ColorConstants.mapDetailAudioProgressBgColor);

            RMS.setProgressColor(mapDetailAudioProgressColor);
            RMS.setProgressBackgroundColor(mapDetailAudioProgressBgColor);

            IAsyncCallbackHandler asyncCallbackHandler = new IAsyncCallbackHandler() {
                @Override
                public void onAdvertiseNotAvailable(HashMap<String, Object> map) {
                    //Ad is not available / activated
                    createPlayer(streamDescription, false, true);

                    HashMap<String, String> sendStreamDataToTracking = new HashMap<>();

                    sendStreamDataToTracking.put("Category", "livestream");
                    sendStreamDataToTracking.put("Action", "start");
                    sendStreamDataToTracking.put("Label", streamDescription.getConfig().getTitle());
                    TrackingManager.getInstance().trackUserEventWithValues(sendStreamDataToTracking);

                }

                @Override
                public void onAdvertiseAvailable(HashMap<String, Object> map) {
                    //Ad is available to be played, the stream is created muted
                    createPlayer(streamDescription, true, true);

                }

                @Override
                public void onSoundCompletion(HashMap<String, Object> map) {
                    //Ad complete / finished --- the stream should now put on here
                    unMute();
                    if (!streamDescription.isAdvertisingSuccessful()) {
                        // The suffix is appended once per StreamDescription, since
                        // advertisingSuccessful blocks later completions; for example, a high URL
                        // u becomes u followed by the suffix. The running player is not rebuilt
                        // here, so the changed URLs take effect on the next createPlayer.
                        streamDescription.getStream().setUrlHigh(streamDescription.getStream().getUrlHigh() + RMS.getStreamSuffix());
                        streamDescription.getStream().setUrlLow(streamDescription.getStream().getUrlLow() + RMS.getStreamSuffix());
                        streamDescription.setAdvertisingSuccessful(true);
                    }

                    HashMap<String, String> sendStreamDataToTracking = new HashMap<>();

                    sendStreamDataToTracking.put("Category", "livestream");
                    sendStreamDataToTracking.put("Action", "start");
                    sendStreamDataToTracking.put("Label", streamDescription.getConfig().getTitle());
                    TrackingManager.getInstance().trackUserEventWithValues(sendStreamDataToTracking);
                }

                @Override
                public void onAdvertiseCompletion(HashMap<String, Object> map) {
                }

                @Override
                public void onStop(HashMap<String, Object> map) {
                    //Ad has been stopped by the user
                    stopPlayer();
                    releasePlayer();
                }

                @Override
                public void onFailure(HashMap<String, Object> map) {
                    //Erroneous situation, play the stream without ad
                    createPlayer(streamDescription, false, true);
                    HashMap<String, String> sendStreamDataToTracking = new HashMap<>();

                    sendStreamDataToTracking.put("Category", "livestream");
                    sendStreamDataToTracking.put("Action", "start");
                    sendStreamDataToTracking.put("Label", streamDescription.getConfig().getTitle());
                    TrackingManager.getInstance().trackUserEventWithValues(sendStreamDataToTracking);

                }
            };


            // The zone id comes from the stream's config; the handler above receives the outcome.
            RMS.showAdvertise(context, streamDescription.getConfig().getZoneIdRMSAndroid(), asyncCallbackHandler);


        } else {
            createPlayer(streamDescription, false, true);
            HashMap<String, String> sendStreamDataToTracking = new HashMap<>();

            sendStreamDataToTracking.put("Category", "livestream");
            sendStreamDataToTracking.put("Action", "start");
            sendStreamDataToTracking.put("Label", streamDescription.getConfig().getTitle());
            TrackingManager.getInstance().trackUserEventWithValues(sendStreamDataToTracking);


        }

    }


    /**
     * Stores the mute choice that createPlayerFundamentals applies to the new player, then
     * delegates; forcePlay is not read here.
     */
    public void createPlayer(StreamDescription streamDescription, boolean mute, boolean forcePlay) {
        Log.d("ObtaVik App", "Player: createPlayer(streamaaceplay)");
        isMutedOnCreate = mute;
        createPlayer(streamDescription);
    }

    /**
     * Switches to the live stream: it ends tracking of any loaded clip and detaches it, picks the
     * URL for the current quality, builds and prepares a player, then loads the station image for
     * the notification. Coming from a clip keeps streamWasStoppedByTheUser, while a fresh start
     * clears it.
     */
    public void createPlayer(StreamDescription streamDescription) {
        Log.d("ObtaVik App", "Player: createPlayer()");

        this.streamDescription = streamDescription;
        streamMetaData = null;
        if (containerAudio != null) {
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.end);
            containerAudio = null;
        } else {
            streamWasStoppedByTheUser = false;
        }

        String selectedStreamUrl = getStreamQualityUrl(streamDescription);

        try {
            createPlayerFundamentals(selectedStreamUrl);

            // With the branding flag set, the station image is fetched asynchronously and the
            // notification refreshed when it arrives; otherwise the launcher icon is decoded at
            // once.
            if (getResources().getBoolean(R.bool.stream_player_uses_branding_image_as_notification_icon)) {
                if (streamDescription.getBranding().getBrandImageUrl() != null && !streamDescription.getBranding().getBrandImageUrl().isEmpty()) {
                    Picasso.with(this).load(streamDescription.getBranding().getBrandImageUrl()).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            streamStationBitmap = bitmap;
                            refreshOngoingNotification();
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            //do not need this.
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                            //do not need this.
                        }
                    });
                }
            } else {
                streamStationBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
            }

        } catch (IllegalStateException e) {
            //TODO: recovery from this
            audioPlayerCallbacks.OnError(null, 0, 0);
        }
    }

    /**
     * Switches to an on-demand clip while keeping streamDescription, so the stream can be restored
     * once the clip stops.
     */
    public void createPlayer(ContainerAudio containerAudio) {
        Log.d("ObtaVik App", "create player - audio container");

        //handle state of the stream
        if (streamDescription != null && this.containerAudio == null) {
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.end);
            streamWasStoppedByTheUser = isPlayerPaused() || isPlayerStopped();
            if (!mediaPlayerIsPrepared)
                streamWasStoppedByTheUser = true;
        }

        // Moving between two clips ends tracking of the previous one; loading the same clip object
        // again sends no end event.
        if (this.containerAudio != null && this.containerAudio != containerAudio) {
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.end);
        }

        this.containerAudio = containerAudio;

        // Both images are dropped, so the notification shows no station or song art during the
        // clip until its teaser image loads.
        streamMetaBitmap = null;
        streamStationBitmap = null;

        try {
            createPlayerFundamentals(containerAudio.getAudioObject().getUrl());
            if (containerAudio.getTeaserImage() != null && !containerAudio.getTeaserImage().getUrl().isEmpty()) {
                Picasso.with(this).load(containerAudio.getTeaserImage().getUrl()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        streamStationBitmap = bitmap;
                        refreshOngoingNotification();
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        //do not need this.
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                        //do not need this.
                    }
                });
            }
        } catch (IllegalStateException e) {
            //TODO: recover from this
            audioPlayerCallbacks.OnError(null, 0, 0);
        }
    }

    /**
     * Returns the only usable URL when just one of high and low is non-empty, otherwise the one
     * matching StreamQualitySingleton's choice. For example, with high empty and low set, the
     * first check picks low and the second does not match, so low is returned; with both set,
     * QUALITY_HIGH gives high and anything else gives low.
     */
    private String getStreamQualityUrl(StreamDescription streamDescription) {
        StreamSingleUrl streamUrls = streamDescription.getStream();
        // A null result makes createPlayerFundamentals throw, which createPlayer turns into an
        // error callback.
        if (streamUrls == null) return null;

        String selectedStreamUrl = null;

        //check urls are not empty
        if (streamUrls.getUrlHigh() == null || streamUrls.getUrlHigh().isEmpty()) {
            Log.d("ObtaVik App", "Stream Quality: high not available, use low stream");
            //use low because it is available, but high is not
            selectedStreamUrl = streamUrls.getUrlLow();
        }
        if (streamUrls.getUrlLow() == null || streamUrls.getUrlLow().isEmpty()) {
            Log.d("ObtaVik App", "Stream Quality: low not available, use high stream");
            //use high because it is available, but low is not
            selectedStreamUrl = streamUrls.getUrlHigh();
        }

        if (selectedStreamUrl == null) {
            //both urls are available, ask for user setting or automatically select from connection
            StreamQualitySingleton.StreamQualityOption streamQuality = StreamQualitySingleton.getInstance().getAutoStreamQuality(this);
            if (streamQuality == StreamQualitySingleton.StreamQualityOption.QUALITY_HIGH) {
                Log.d("ObtaVik App", "Stream Quality: user choice/auto: high quality");
                selectedStreamUrl = streamUrls.getUrlHigh();
            } else {
                Log.d("ObtaVik App", "Stream Quality: user choice/auto: low quality");
                selectedStreamUrl = streamUrls.getUrlLow();
            }
        }
        return selectedStreamUrl;
    }

    /**
     * Rebuilds the ongoing notification and the remote control metadata from current state. The
     * actions shown and whether the service stays in the foreground depend on the alarm flag, the
     * prepared and stopped flags and the player type. It runs after playback state changes and
     * whenever an image finishes loading.
     */
    private void refreshOngoingNotification() {
        Log.d("ObtaVik App", "updating notification");

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        // setOnlyAlertOnce keeps the frequent refreshes of the same ID from sounding or vibrating
        // again.
        mBuilder.setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_launcher);

        if (streamStationBitmap != null && !streamStationBitmap.isRecycled())
            mBuilder.setLargeIcon(streamStationBitmap);

        // With no alarm, stream or clip there is nothing to show, and the foreground state is left
        // unchanged.
        if (streamIsAlarmClock || streamDescription != null || containerAudio != null) {
            String contentTitle = "";
            String title = "";
            String artist = "";

            if (streamIsAlarmClock) {
                contentTitle = getResources().getString(R.string.navigation_drawer_menu_alarm_clock);
                // Alarm and stream notifications open MainActivity; the clip branch sets no
                // content intent.
                mBuilder.setContentIntent(getContentPendingIntent(null));
            } else if (containerAudio != null) {
                contentTitle = containerAudio.getTitle();
                artist = "";
                title = containerAudio.getDescription();
            } else {
                contentTitle = streamDescription.getConfig().getTitle();
                mBuilder.setContentIntent(getContentPendingIntent(null));
                // Live song data is shown only while playing; paused, stopped or buffering falls
                // back to the station's default artist and title.
                if (streamMetaData != null && isPlayerPlaying()) {
                    artist = streamMetaData.getArtist();
                    title = streamMetaData.getTitle();
                } else {
                    artist = streamDescription.getConfig().getDefaultArtist();
                    title = streamDescription.getConfig().getDefaultTitle();
                }
            }

            mBuilder.setContentTitle(contentTitle);
            if (TextUtils.isEmpty(artist)) {
                // Titles may carry HTML markup or entities, so they pass through Html.fromHtml;
                // for example, artist A and title T give "A - T", and an empty artist gives just
                // T.
                mBuilder.setContentText(Html.fromHtml(title));
            } else {
                mBuilder.setContentText(artist + " - " + Html.fromHtml(title));
            }

            // While playing, the song cover replaces the station image as the large icon.
            if (streamMetaBitmap != null && isPlayerPlaying())
                mBuilder.setLargeIcon(streamMetaBitmap);

            // Passing true starts from empty metadata, so values from the previous stream or song
            // do not linger.
            RemoteControlClientCompat.MetadataEditorCompat mMetadataEditor = mRemoteControlClientCompat.editMetadata(true);
            mMetadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, artist)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, title);

            try {
                // Artwork gets an immutable copy of a bitmap, the song cover taking precedence
                // over the station image, and none is set while not playing; an OutOfMemoryError
                // from the copy is caught, so the text metadata is still applied.
                if (streamMetaBitmap != null && !streamMetaBitmap.isRecycled() && isPlayerPlaying())
                    mMetadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, streamMetaBitmap.copy(streamMetaBitmap.getConfig(), false));
                else if (streamStationBitmap != null && !streamStationBitmap.isRecycled() && isPlayerPlaying())
                    mMetadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, streamStationBitmap.copy(streamStationBitmap.getConfig(), false));
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
            }
            mMetadataEditor.apply();

            Log.d("ObtaVik App", "ongoing noti: mediaplayer prepared " + mediaPlayerIsPrepared);
            Log.d("ObtaVik App", "ongoing noti: mediaplayer stopped " + mediaPlayerIsStopped);
            boolean startAsForeground;
            if (streamIsAlarmClock) {
                Intent broadcastStopIntent = new Intent(this, PlayerActionReceiver.class);
                broadcastStopIntent.putExtra("STREAM_PLAY_STOP", true);
                PendingIntent pendingStopIntent = PendingIntent.getBroadcast(this, ONGOING_NOTIFICATION_PENDING_INTENT_STOP, broadcastStopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.addAction(R.drawable.ic_action_stop, "Alarm aus", pendingStopIntent);
                startAsForeground = true;
            } else if (mediaPlayerIsPrepared && !mediaPlayerIsStopped) {
                if (isPlayerPlaying()) {
                    startAsForeground = true;
                    if (mediaPlayer instanceof ExoMediaPlayer) {
                        //mayPause only if exo player
                        Intent broadcastPauseIntent = new Intent(this, PlayerActionReceiver.class);
                        broadcastPauseIntent.putExtra("STREAM_PLAY_PAUSE", true);
                        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, ONGOING_NOTIFICATION_PENDING_INTENT_PAUSE, broadcastPauseIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        mBuilder.addAction(android.R.drawable.ic_media_pause, getString(R.string.player_pause), pendingPauseIntent);
                    }
                    Intent broadcastStopIntent = new Intent(this, PlayerActionReceiver.class);
                    broadcastStopIntent.putExtra("STREAM_PLAY_STOP", true);
                    PendingIntent pendingStopIntent = PendingIntent.getBroadcast(this, ONGOING_NOTIFICATION_PENDING_INTENT_STOP, broadcastStopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    mBuilder.addAction(R.drawable.ic_action_stop, getString(R.string.player_stop), pendingStopIntent);
                } else {
                    startAsForeground = false;
                    Intent broadcastPlayIntent = new Intent(this, PlayerActionReceiver.class);
                    broadcastPlayIntent.putExtra("STREAM_PLAY_PLAY", true);
                    PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, ONGOING_NOTIFICATION_PENDING_INTENT_PLAY, broadcastPlayIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    mBuilder.addAction(android.R.drawable.ic_media_play, getString(R.string.player_play), pendingPlayIntent);
                }
            } else if (!mediaPlayerIsStopped) {
                startAsForeground = true;
                mBuilder.addAction(0, getString(R.string.stream_notification_buffering), null);
            } else {
                Log.e("ObtaVik App", "notification: player is stopped");
                if (!(mediaPlayer instanceof AacPlayer)) {
                    stopForeground(true);
                    return;
                }
                startAsForeground = false;
                Intent broadcastPlayIntent = new Intent(this, PlayerActionReceiver.class);
                broadcastPlayIntent.putExtra("STREAM_PLAY_PLAY", true);
                PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, ONGOING_NOTIFICATION_PENDING_INTENT_PLAY, broadcastPlayIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.addAction(android.R.drawable.ic_media_play, getString(R.string.player_play), pendingPlayIntent);
            }

            Notification ongoingSongNotification = mBuilder.build();

            // Foreground while playing, buffering or ringing the alarm; otherwise
            // stopForeground(true) drops the foreground notification and notify posts the same ID
            // again as an ordinary one.
            if (startAsForeground) {
                startForeground(ONGOING_NOTIFICATION_ID, ongoingSongNotification);
            } else {
                stopForeground(true);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(ONGOING_NOTIFICATION_ID, ongoingSongNotification);
            }
        } else {
            Log.e("ObtaVik App", "no stream description or audio object available to display notification");
        }
    }

    /**
     * Opens ContainerActivity carrying the clip, or MainActivity; FLAG_ACTIVITY_REORDER_TO_FRONT
     * brings an existing instance forward instead of stacking a new one.
     */
    private PendingIntent getContentPendingIntent(ContainerAudio containerAudio) {
        Intent resultIntent;
        if (containerAudio != null) {
            resultIntent = new Intent(this, ContainerActivity.class);
            resultIntent.putExtra("CONTENT_CONTAINER_ID_KEY", containerAudio);
        } else {
            resultIntent = new Intent(this, MainActivity.class);
        }
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(this, ONGOING_NOTIFICATION_PENDING_INTENT_CONTENT, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Resumes only when a video interrupted playback; the flag is left as it is here.
     */
    public void startPlayerAfterVideo() {
        if (videoInterruptedStream)
            startPlayer();
    }

    public void startPlayer() {
        startPlayer(mediaPlayer);
    }

    /**
     * Works on the mediaPlayer field; the player argument is not read.
     */
    public void startPlayer(IAudioPlayer player) {
        if (mediaPlayer == null)
            return;

        // Focus is requested again only when none is held; with ducking allowed, playback starts
        // and is lowered to DUCK_VOLUME below.
        if (mAudioFocus != AudioFocus.NoFocusNoDuck || mAudioFocusHelper.requestFocus()) {
            Log.i("ObtaVik App", "startPlayer()");
            // start is skipped when the player is already playing, but the flags, notification,
            // client, lock-screen and tracking updates still run.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                if (UgcObjectView.mediaPlayer != null) {//stops any running UGC audio playback
                    try {
                        UgcObjectView.mediaPlayer.stop();
                    } catch (Exception e) {
                    }
                }
            }
            mediaPlayerIsPaused = false;
            mediaPlayerIsStopped = false;

            if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                changedVolume(DUCK_VOLUME);
            }

            refreshOngoingNotification();
            streamPlayerClient.onPlayerStart(streamDescription);
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            if (containerAudio != null && audioContainerClient != null) {
                // Starts the one-second progress loop for clips; the runnable reposts itself only
                // while playback continues.
                updateViewHandler.postDelayed(audioProgressRunnable, 1000);
            }
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.play);
        } else {
            Log.e("ObtaVik App", "startPlayer() couldn't gain focus");
        }
    }

    /**
     * Stops any ad first. AacPlayer is stopped rather than paused; any other player is paused, and
     * with revertAllowed true a paused clip hands back to the stream unless the user had stopped
     * it.
     */
    public void pausePlayer(boolean revertAllowed) {
        Log.i("ObtaVik App", "pausePlayer()");
        RMS.stopAdvertise();
        if (mediaPlayer == null) {
            Log.i("ObtaVik App", "pausePlayer() - mediaPlayer is null");
        } else if (mediaPlayer instanceof AacPlayer) {
            stopPlayer();
        } else {
            mediaPlayerIsPaused = true;
            mediaPlayer.pause();
            streamPlayerClient.onPlayerPause(streamDescription);
            refreshOngoingNotification();

            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.pause);

            if (revertAllowed) revertBackToStreamIfApplicable();
        }
    }

    /**
     * Returns false when it started a prepared or stopped player through startPlayer, and true
     * otherwise. For example, a prepared, paused player with a pending seek of 30000 ms seeks
     * there, starts and returns false.
     */
    public boolean togglePlayPause() {
        Log.i("ObtaVik App", "toggle");
        if (isPlayerPlaying()) {
            RMS.stopAdvertise();
            pausePlayer(true);
        } else if (mediaPlayer instanceof AacPlayer) {
            mediaPlayer.start();
            mediaPlayerIsPaused = false;
            mediaPlayerIsStopped = false;
            streamPlayerClient.onPlayerStart(streamDescription);
            refreshOngoingNotification();

            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        } else if (mediaPlayerIsPrepared) {
            if (tempSeekPosition != -1) {
                mediaPlayer.seekTo(tempSeekPosition);
                tempSeekPosition = -1;
            }
            startPlayer();
            return false;
        } else if (mediaPlayerIsStopped) {
            streamPlayerClient.onPlayerPrepare(streamDescription);
            startPlayer();
            return false;
        } else {
            Log.d("ObtaVik App", "setting ignoreErrors to true");
            ignoreErrors = true;
            RMS.stopAdvertise();
            stopPlayer();
            return true;
        }
        return true;
    }

    /**
     * Stops without releasing, marks the player stopped and informs the client. It then refreshes
     * the notification, sets the lock-screen state to stopped, sends an end event and may revert
     * from a clip to the stream, even when no player was initialized.
     */
    public void stopPlayer() {
        Log.i("ObtaVik App", "stopPlayer()");

        RMS.stopAdvertise();
        // When the AAC setting is on, stop runs whenever a player exists, even with no stream or
        // clip attached.
        if (getResources().getBoolean(R.bool.stream_player_uses_aac) && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayerIsStopped = true;
            streamPlayerClient.onPlayerStop(streamDescription);
        } else if (isPlayerInitialized()) {
            mediaPlayer.stop();
            mediaPlayerIsStopped = true;
            streamPlayerClient.onPlayerStop(streamDescription);
        } else {
            Log.i("ObtaVik App", "player is not initialized");
        }

        refreshOngoingNotification();

        mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
        sendStreamEventToTracking(ComScoreTracking.StreamEventTypes.end);

        revertBackToStreamIfApplicable();
    }

    /**
     * While not playing, the position is kept in tempSeekPosition and applied by togglePlayPause;
     * startPlayer alone does not apply it.
     */
    public void seekAudioTrackTo(int miliseconds) {
        if (isPlayerInitialized()) {
            if (isPlayerPlaying()) {
                Log.d(getClass().toString(), "Seeked while Playing");
                mediaPlayer.seekTo(miliseconds);
            } else {
                Log.d(getClass().toString(), "Seeked while Paused");
                tempSeekPosition = miliseconds;
            }
        }
    }

    /**
     * Leaves currentVolume untouched, so a later unMute goes to FULL_VOLUME rather than to the
     * stored level.
     */
    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    public void unMute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(FULL_VOLUME, FULL_VOLUME);
        }
    }

    /**
     * Requires a playing player and a stream description; it then rebuilds from streamDescription,
     * which makes getStreamQualityUrl select again under the new quality setting.
     */
    private void changedQuality() {
        if (!isPlayerInitialized() || !isPlayerPlaying() || streamDescription == null)
            return;

        Log.d("ObtaVik App", "Player: changedQuality()");
        createPlayer(streamDescription);
    }

    /**
     * Unlike the STREAM_PLAY_CHANGED_VOLUME path, this leaves currentVolume alone, so ducking does
     * not overwrite the level that focus gain restores.
     */
    private void changedVolume(float volume) {
        if (mediaPlayer != null)
            mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Abandons focus and frees the player and the Wi-Fi lock. Flags and descriptions are kept, but
     * with mediaPlayer null, isPlayerInitialized is false and isPlayerPaused and isPlayerStopped
     * report true.
     */
    public void releasePlayer() {
        mAudioFocusHelper.abandonFocus();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * A player counts as initialized only when it is attached to a stream or a clip.
     */
    public boolean isPlayerInitialized() {
        return mediaPlayer != null && (streamDescription != null || containerAudio != null);
    }

    public StreamMetaData getCurrentSong() {
        return streamMetaData;
    }

    /**
     * Compares by identity: the same object again is ignored, while an equal but new object counts
     * as a new song. streamMetaData and its cover must be non-null, and an empty cover skips the
     * image load. The notification is refreshed at once with the text and again when the cover
     * arrives.
     */
    public void setCurrentSong(StreamMetaData streamMetaData) {
        Log.d("ObtaVik App", "playlist: setCurrentSong to " + streamMetaData.getTitle());
        if (this.streamMetaData != streamMetaData) {
            this.streamMetaData = streamMetaData;
            streamMetaBitmap = null;
            if (!streamMetaData.getCover().isEmpty()) {
                Picasso.with(this).load(streamMetaData.getCover()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        streamMetaBitmap = bitmap;
                        refreshOngoingNotification();
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        //do not need this.
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                        //do not need this.
                    }
                });
            }
            streamPlayerClient.onPlayerNewCurrentSong(streamDescription, streamMetaData);
            refreshOngoingNotification();
        }
    }

    /**
     * Any exception, including one from a null player, yields 0.
     */
    public int getElapsedTime() {
        int time = 0;
        try {
            time = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Any exception yields 0, the same value a clip of unknown length would report here.
     */
    public int getTotalTrackDuration() {
        int duration = 0;
        try {
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
        }
        return duration;
    }

    public float getCurrentVolume() {
        return currentVolume;
    }

    public ContainerAudio getContainerAudio() {
        return containerAudio;
    }

    /**
     * Local binder: clients in the same process get this service instance directly.
     */
    public class StreamPlayerBinder extends Binder {
        public StreamPlayerService getService() {
            return StreamPlayerService.this;
        }
    }

    /**
     * Restores the stored volume only while playing; otherwise mAudioFocus keeps its lost value,
     * so the next startPlayer asks again when it is NoFocusNoDuck, or starts ducked when it is
     * NoFocusCanDuck.
     */
    @Override
    public void onGainedAudioFocus() {
        Log.i("ObtaVik App", "gained audio focus");
        if (isPlayerInitialized() && isPlayerPlaying()) {
            mAudioFocus = AudioFocus.Focused;
            changedVolume(currentVolume);
        }
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        Log.i("ObtaVik App", "lost audio focus");
        mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;

        // duck the volume if allowed, otherwise pause
        if (canDuck) {
            if (mediaPlayer != null)
                changedVolume(DUCK_VOLUME);
        } else {
            pausePlayer(true);
        }
    }

    public boolean isVideoInterruptedStream() {
        return videoInterruptedStream;
    }

    public void setVideoInterruptedStream(boolean videoInterruptedStream) {
        // The flag is set only when something is playing, so startPlayerAfterVideo resumes only
        // a stream the video actually interrupted; once set it stays until it is cleared, because
        // a video reports its start again after each pause, when the radio is already paused.
        this.videoInterruptedStream = videoInterruptedStream && (isPlayerPlaying() || this.videoInterruptedStream);
    }

    /**
     * True only for the live stream with the same id while no clip is loaded.
     */
    public boolean isPlayerInitialized(StreamDescription streamDescription) {
        return isPlayerInitialized() && this.streamDescription != null && this.streamDescription.getId() == streamDescription.getId() && containerAudio == null;
    }

    /**
     * True when the loaded clip has the same id, whether or not a stream is kept behind it.
     */
    public boolean isPlayerInitialized(ContainerAudio containerAudio) {
        return isPlayerInitialized() && this.containerAudio != null && this.containerAudio.getId() == containerAudio.getId();
    }

    public boolean isPlayerPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /**
     * A missing player counts as paused and as stopped.
     */
    public boolean isPlayerPaused() {
        return mediaPlayer == null ? true : mediaPlayerIsPaused;
    }

    public boolean isPlayerStopped() {
        return mediaPlayer == null ? true : mediaPlayerIsStopped;
    }

    public boolean isStreamIsAlarmClock() {
        return streamIsAlarmClock;
    }

    public boolean isMediaPlayerIsPrepared() {
        return mediaPlayerIsPrepared;
    }

    /**
     * When a clip was loaded over a stream, tells the container client the clip stopped and
     * recreates the stream unless the user had stopped it; createPlayer then detaches the clip.
     * With only a stream loaded, nothing happens.
     */
    private void revertBackToStreamIfApplicable() {
        if (containerAudio != null && streamDescription != null) {//audio container
            if (audioContainerClient != null)
                audioContainerClient.onPlayerStopped(containerAudio);
            if (!streamWasStoppedByTheUser) {
                Log.d("ObtaVik App", "Player: revertBackToStreamIfApplicable()");
                createPlayer(streamDescription);
            }
        } else if (!streamWasStoppedByTheUser) {//stream
        }
    }

    enum AudioFocus {
        NoFocusNoDuck,    // we don't have audio focus, and can't duck
        NoFocusCanDuck,   // we don't have focus, but can play at a low volume ("ducking")
        Focused           // we have full audio focus
    }


    /**
     * Polls once per second while a clip plays; on pause or stop it reports once and stops
     * rescheduling. startPlayer posts it and onDestroy removes it.
     */
    final Runnable audioProgressRunnable = new Runnable() {
        public void run() {
            if (audioContainerClient != null) {
                if (isPlayerPlaying()) {
                    audioContainerClient.onPlayerProgress(containerAudio, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    updateViewHandler.postDelayed(this, 1000);
                } else if (isPlayerPaused()) {
                    audioContainerClient.onPlayerPaused(containerAudio);
                } else if (isPlayerStopped()) {
                    audioContainerClient.onPlayerStopped(containerAudio);
                }
            }
        }
    };

}
