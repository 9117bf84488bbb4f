/*
 * Runs one audio ad at a time through static state that is changed on the main thread.
 * showAdvertise drops any earlier ad and requests the zone's VAST result, and playAdvertise picks
 * the first ad with a media url and prepares a MediaPlayer for it. The player's listeners then
 * call the impression and tracking urls and report to the handler. pendingCall and adPlayer double
 * as tokens: each callback checks that its own call or player is still current, so answers for a
 * dropped ad do nothing. release clears the state without events, so each reporting path copies
 * callbackHandler and adValues first.
 */
package obtavik.com.rms.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import obtavik.com.crowdradiocore.R;
import obtavik.com.rms.controller.callback.IAsyncCallbackHandler;
import obtavik.com.rms.controller.network.APIClient;
import obtavik.com.rms.controller.network.IAPI;
import obtavik.com.rms.model.Ad;
import obtavik.com.rms.model.Creative;
import obtavik.com.rms.model.Impression;
import obtavik.com.rms.model.MediaFile;
import obtavik.com.rms.model.Result;
import obtavik.com.rms.model.Tracking;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Audio pre-roll ads: fetches the VAST document of a zone from the ad server, plays its audio
 * (media file) while a progress bar shows, calls its impression and tracking urls and reports
 * through an IAsyncCallbackHandler on the main thread. One ad at a time.
 */
public class RMS {

    private static final String TAG = "RMS";
    /**
     * Milliseconds between progress refreshes, so the bar moves five times a second.
     */
    private static final int PROGRESS_INTERVAL = 200;

    /**
     * Retrofit answers are posted here, so the static fields are changed on the main thread, where
     * the player and the dialog are also made.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * ARGB colors, read only when showProgress builds the bar, so a change applies from the next
     * ad shown; the defaults are opaque white on opaque grey.
     */
    private static int progressColor = 0xFFFFFFFF;
    private static int progressBackgroundColor = 0xFF808080;

    /**
     * Appended to the stream urls once an ad has played; tells the stream server which ad the
     * listener heard.
     */
    private static String streamSuffix = "";

    // the ad in progress
    private static IAsyncCallbackHandler callbackHandler;
    /**
     * The same map goes to every event of one ad: zoneId from the start, adId once an ad is
     * chosen. release drops this reference, but not a map a handler already holds.
     */
    private static HashMap<String, Object> adValues;
    /**
     * Responses compare themselves against this field, so the answer to a cancelled or replaced
     * call is ignored.
     */
    private static Call<Result> pendingCall;
    /**
     * Kept after release so call can still send tracking urls; call does nothing while it is null.
     */
    private static IAPI api;
    /**
     * Cleared by release, after which track finds nothing; paths that track an event therefore do
     * so before releasing.
     */
    private static Ad currentAd;
    /**
     * Listeners of a released or replaced player find a different value here and return.
     */
    private static MediaPlayer adPlayer;
    private static Dialog progressDialog;
    private static ProgressBar progressBar;

    private RMS() {
    }

    public static void setProgressColor(int _color) {
        progressColor = _color;
    }

    public static void setProgressBackgroundColor(int _color) {
        progressBackgroundColor = _color;
    }

    public static String getStreamSuffix() {
        return streamSuffix;
    }

    /**
     * Fetches the ad of the zone and plays it. An ad still running is dropped without events.
     *
     * @param _context an Activity shows the progress of the ad
     */
    public static void showAdvertise(final Context _context, String _zoneId, IAsyncCallbackHandler _callbackHandler) {
        // Any ad that ran before is dropped here, so its handler gets no further event.
        release();
        callbackHandler = _callbackHandler;
        adValues = new HashMap<>();
        adValues.put("zoneId", _zoneId);

        api = new APIClient().getInterface();
        final Call<Result> call = api.getAdvertise(_zoneId);
        pendingCall = call;
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> _call, final Response<Result> _response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This field is null after stopAdvertise and holds another call after a
                        // new showAdvertise; either way this answer is stale.
                        if (pendingCall != call) {
                            return;
                        }
                        // Cleared before playing, so stopAdvertise takes the playing branch rather
                        // than the pending one.
                        pendingCall = null;
                        // A success with a null body still goes to playAdvertise, which reports it
                        // as not available.
                        if (_response.isSuccessful()) {
                            playAdvertise(_context, _response.body());
                        } else {
                            Log.w(TAG, "ad server answered " + _response.code());
                            fail();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Result> _call, final Throwable _throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cancel in release also lands here, and this check keeps it from
                        // reporting onFailure.
                        if (pendingCall != call) {
                            return;
                        }
                        pendingCall = null;
                        Log.w(TAG, "ad server not reached: " + _throwable);
                        fail();
                    }
                });
            }
        });
    }

    /**
     * Stops the ad: a pending request is dropped without events, a playing ad ends with onStop.
     * Nothing happens when no ad runs.
     */
    public static void stopAdvertise() {
        // A pending request is cancelled and released with no event, and a playing ad gets close
        // tracked and onStop sent; with neither, a second call does nothing.
        if (pendingCall != null) {
            pendingCall.cancel();
            release();
        } else if (adPlayer != null) {
            // Copied because release nulls callbackHandler; the copied map is the one handed to
            // onStop.
            IAsyncCallbackHandler handler = callbackHandler;
            HashMap<String, Object> values = adValues;
            // Runs before release, since release clears currentAd and track would then find no
            // urls.
            track("close");
            release();
            if (handler != null) {
                handler.onStop(values);
            }
        }
    }

    // Private methods -----------------------------------------------------------------------------

    private static void playAdvertise(Context _context, Result _result) {
        // Ads are tried in order and the first one with a usable media url wins: for ads A with no
        // creatives and B with a media file, B becomes currentAd.
        String mediaUrl = null;
        if (_result != null && _result.vast != null && _result.vast.ad != null) {
            for (Ad ad : _result.vast.ad) {
                mediaUrl = getMediaUrl(ad);
                if (mediaUrl != null) {
                    currentAd = ad;
                    break;
                }
            }
        }

        IAsyncCallbackHandler handler = callbackHandler;
        // A null body, an empty ad list or no media url anywhere all end here with
        // onAdvertiseNotAvailable.
        if (mediaUrl == null) {
            HashMap<String, Object> values = adValues;
            release();
            handler.onAdvertiseNotAvailable(values);
            return;
        }

        adValues.put("adId", currentAd.id);
        final MediaPlayer player = new MediaPlayer();
        adPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer _mediaPlayer) {
                // A player that was released or replaced before it finished preparing is ignored.
                if (adPlayer != player) {
                    return;
                }
                player.start();
                if (currentAd.inline.impression != null) {
                    for (Impression impression : currentAd.inline.impression) {
                        call(impression.url);
                    }
                }
                track("start");
                // The progress loop keeps reposting itself until release removes it.
                mainHandler.post(progressUpdater);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer _mediaPlayer) {
                if (adPlayer != player) {
                    return;
                }
                track("complete");
                // An ad with id 42 gives ?rmsAd=42, and a null id gives ?rmsAd= . The suffix stays
                // until the next completed ad replaces it, and failures or stops leave it
                // unchanged.
                streamSuffix = "?rmsAd=" + (currentAd.id != null ? currentAd.id : "");
                IAsyncCallbackHandler handler = callbackHandler;
                HashMap<String, Object> values = adValues;
                // Released before the events, so a handler may start the next ad from inside them;
                // both events get the same map, sound first.
                release();
                handler.onSoundCompletion(values);
                handler.onAdvertiseCompletion(values);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer _mediaPlayer, int _what, int _extra) {
                if (adPlayer == player) {
                    Log.w(TAG, "ad not playable: " + _what + "/" + _extra);
                    fail();
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

        // Sent before the data source is set, so a source that throws gives onAdvertiseAvailable
        // followed by onFailure.
        handler.onAdvertiseAvailable(adValues);
        try {
            // setDataSource can also throw IllegalArgumentException, SecurityException or
            // IllegalStateException, which are caught as RuntimeException.
            player.setDataSource(mediaUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "ad not playable: " + e);
            fail();
            return;
        }
        showProgress(_context);
    }

    /**
     * The url of the first media file of a linear creative of the ad, or null.
     */
    private static String getMediaUrl(Ad _ad) {
        // A missing level of the VAST tree makes the ad unusable instead of throwing.
        if (_ad.inline == null || _ad.inline.creatives == null || _ad.inline.creatives.creative == null) {
            return null;
        }
        for (Creative creative : _ad.inline.creatives.creative) {
            if (creative.linear != null && creative.linear.mediaFiles != null && creative.linear.mediaFiles.mediaFile != null) {
                for (MediaFile mediaFile : creative.linear.mediaFiles.mediaFile) {
                    // A url of only spaces is skipped and the search goes on; a url with spaces
                    // around it is returned trimmed.
                    if (mediaFile.url != null && !mediaFile.url.trim().isEmpty()) {
                        return mediaFile.url.trim();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls the tracking urls of the event (start, complete, close ...) of the current ad.
     */
    private static void track(String _event) {
        if (currentAd == null || currentAd.inline == null || currentAd.inline.creatives == null || currentAd.inline.creatives.creative == null) {
            return;
        }
        for (Creative creative : currentAd.inline.creatives.creative) {
            if (creative.linear == null || creative.linear.trackingEvents == null || creative.linear.trackingEvents.trackings == null) {
                continue;
            }
            for (Tracking tracking : creative.linear.trackingEvents.trackings) {
                // Matching is exact and case-sensitive; each matching tracking of each linear
                // creative is called, so two start entries give two requests.
                if (_event.equals(tracking.type)) {
                    call(tracking.url);
                }
            }
        }
    }

    /**
     * The answer is ignored and a failure is only logged, so tracking never changes the ad's flow.
     */
    private static void call(String _url) {
        if (_url == null || _url.trim().isEmpty() || api == null) {
            return;
        }
        api.track(_url.trim()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> _call, Response<Void> _response) {
            }

            @Override
            public void onFailure(Call<Void> _call, Throwable _throwable) {
                Log.w(TAG, "tracking failed: " + _throwable);
            }
        });
    }

    /**
     * The handler is copied before release because release nulls it.
     */
    private static void fail() {
        IAsyncCallbackHandler handler = callbackHandler;
        HashMap<String, Object> values = adValues;
        release();
        if (handler != null) {
            handler.onFailure(values);
        }
    }

    /**
     * Shows the ad's progress over an Activity; backing out of it stops the ad.
     */
    private static void showProgress(Context _context) {
        // With a plain Context or a finishing Activity the ad still plays without a dialog;
        // progressBar stays null, so the updater only reschedules itself.
        if (!(_context instanceof Activity) || ((Activity) _context).isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(_context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this gives 32 px of padding and, below, a bar 16 px
        // high.
        int padding = (int) (16 * _context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(_context);
        title.setText(currentAd.inline.title != null ? currentAd.inline.title : _context.getString(R.string.rms_advertise_title));
        layout.addView(title);

        progressBar = new ProgressBar(_context, null, android.R.attr.progressBarStyleHorizontal);
        // The layer ids let ProgressBar find the progress layer and set its clip level, so the
        // progressColor part grows from the left over the background color.
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{
                new ColorDrawable(progressBackgroundColor),
                new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL)});
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(progressDrawable);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding / 2));

        progressDialog = new Dialog(_context);
        progressDialog.setContentView(layout);
        // Back or a touch outside cancels the dialog, which stops the ad with close tracked and
        // onStop; dismiss from release does not call this listener.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface _dialog) {
                stopAdvertise();
            }
        });
        progressDialog.show();
    }

    private static final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (adPlayer == null) {
                return;
            }
            if (progressBar != null) {
                // An unknown duration can read as 0 or -1, so max is kept at least 1; for 30000 ms
                // with 15000 ms played, the bar is half full.
                progressBar.setMax(Math.max(adPlayer.getDuration(), 1));
                progressBar.setProgress(adPlayer.getCurrentPosition());
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * Drops the ad in progress: request, player and progress, without events.
     */
    private static void release() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        // Removed before the player is released, so the updater never reads a released player.
        mainHandler.removeCallbacks(progressUpdater);
        if (adPlayer != null) {
            // adPlayer is nulled before release so that this player's listeners fail their
            // identity check.
            MediaPlayer player = adPlayer;
            adPlayer = null;
            player.release();
        }
        if (progressDialog != null) {
            Dialog dialog = progressDialog;
            progressDialog = null;
            progressBar = null;
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity of the dialog is gone already
            }
        }
        // Nulled here, which is why each reporting path copies the handler before calling release.
        callbackHandler = null;
        currentAd = null;
    }
}
