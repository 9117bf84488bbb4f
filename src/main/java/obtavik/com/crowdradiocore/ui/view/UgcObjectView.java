/*
 * Builds the view of one UGC object and controls playback of its media. createViewForUgcObject
 * inflates the layout, binds the fields, fills in sender, time, text and avatar, and shows at most
 * one of photo, video or audio, chosen by the object's type and only when its media URL is not
 * empty. Static state is shared by all items: one MediaPlayer with its URL, and the item whose
 * video plays. Before starting its media, an item pauses or stops the other UGC media and pauses
 * the radio service; a per-item Handler then polls the player every 200 ms to move the progress
 * bar and to switch to the paused look once playback stops.
 */
package obtavik.com.crowdradiocore.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.ui.activities.ContainerActivity;
import obtavik.com.crowdradiocore.ui.activities.FullScreenImageActivity;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.custom.CACircleImageView;
import obtavik.com.crowdradiocore.ui.custom.CAMediaControls;
import obtavik.com.crowdradiocore.ui.custom.UgcAudioScrobblerView;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcType;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One UGC object of a container's detail: who sent it and when, its text, and its photo, video or
 * audio. Audio plays in the one shared {@link #mediaPlayer} (the stream player stops it when the
 * radio starts), video in the item's VideoView; playing either pauses the radio and tells
 * ContainerActivity what plays.
 */
public class UgcObjectView {

    /**
     * The server form has no time zone, so it is parsed in the device's default zone.
     */
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT_SHOWN = "dd.MM.yyyy, HH:mm";
    /**
     * Five progress updates per second while audio plays.
     */
    private static final int PROGRESS_INTERVAL_IN_MILLISECONDS = 200;

    /**
     * The player of UGC audio, shared by all items; {@link #mediaPlayerUrl} is what it holds.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set as soon as a new player is created, before preparing ends, so the item with this URL
     * counts as the owner even while its audio loads.
     */
    private static String mediaPlayerUrl;
    /**
     * The item whose UGC video plays now; its video stops when other media of the list starts.
     */
    private static UgcObjectView videoPlaying;

    /**
     * These views are set by the ButterKnife.bind call in createViewForUgcObject and are null
     * before it.
     */
    ImageView photoContainer;
    View videoContainer;
    View audioContainer;
    ImageView imageViewUserRole;
    CACircleImageView imageViewUserImage;
    TextView text;
    TextView time;
    TextView user;
    View videoOverlay;
    ImageView videoTeaserImage;
    VideoView video;
    LinearLayout containerAudioUpper;
    LinearLayout viewPaused;
    View viewPlaying;
    UgcAudioScrobblerView audioScrobbler;
    View elapsedTimeProgressContainer;
    View elapsedTimeProgressBar;
    CAMediaControls caMediaControls;

    private final Activity activity;
    private final UgcObject ugcObject;

    /**
     * Found with findViewById, not bound, right after the bind call.
     */
    private ImageView playPauseIcon;
    /**
     * Each item has its own handler; progressRunnable runs on it.
     */
    private final Handler progressHandler = new Handler();

    public UgcObjectView(Activity _activity, Container _container, UgcObject _ugcObject) {
        activity = _activity;
        ugcObject = _ugcObject;
    }

    /**
     * Adds exactly one view for the object to _parent. When _mediaCurrentlyPlaying is this object's
     * audio, the item shows it playing.
     */
    public void createViewForUgcObject(LinearLayout _parent, String _mediaCurrentlyPlaying) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ugc_object, _parent, false);
        // Binding must come before setupCommon and the media setups, which all write to the bound
        // views.
        ButterKnife.bind(this, view);
        playPauseIcon = view.findViewById(R.id.listview_container_play_pause);

        setupCommon();

        // A missing type gives null, which matches no branch below, so only the common part is
        // shown.
        UgcType.UgcTypes type = ugcObject.getType() != null ? ugcObject.getType().getName() : null;
        MediaObject mediaFile = ugcObject.getMediaFile();
        boolean hasMedia = mediaFile != null && Check.notEmpty(mediaFile.getUrl());

        // All three are hidden first because the branches below may pick none.
        photoContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        audioContainer.setVisibility(View.GONE);

        if (hasMedia && type == UgcType.UgcTypes.photo) {
            setupPhoto();
        } else if (hasMedia && type == UgcType.UgcTypes.video) {
            setupVideo();
        } else if (hasMedia && type == UgcType.UgcTypes.audio) {
            setupAudio(_mediaCurrentlyPlaying);
        }

        // The view is added only after it is fully set up.
        _parent.addView(view);
    }

    /**
     * The UGC audio playing now, or null.
     */
    public static String getAudioPlaying() {
        // A paused player gives null, not its URL.
        return mediaPlayer != null && isPlaying() ? mediaPlayerUrl : null;
    }

    /**
     * A new detail screen has no UGC video playing; it learns which UGC audio still plays.
     */
    public static void onNewDetailView(ContainerActivity _activity) {
        // Clears the reference without stopping anything, so stopVideo no longer reaches the
        // previous screen's item.
        videoPlaying = null;
        String audioPlaying = getAudioPlaying();
        // With audio still playing this reports true and its URL; otherwise false and null.
        _activity.setMediaCurrentlyPlaying(audioPlaying != null, audioPlaying);
    }

    public static void showImageInFullScreen(Context _context, String _url) {
        Intent intent = new Intent(_context, FullScreenImageActivity.class);
        intent.putExtra(FullScreenImageActivity.IMAGE_URL, _url);
        _context.startActivity(intent);
    }

    void showImageInFullScreen() {
        if (ugcObject.getMediaFile() != null && Check.notEmpty(ugcObject.getMediaFile().getUrl())) {
            showImageInFullScreen(activity, ugcObject.getMediaFile().getUrl());
        }
    }

    /*
    |--------------------------------------------------------------------------
    | Setup
    |--------------------------------------------------------------------------
    |
    */

    private void setupCommon() {
        user.setText(ugcObject.getUsername());
        time.setText(formatDate(ugcObject.getCreated()));

        // Falls back to the title when the text is empty; when both are empty, the text view is
        // hidden.
        String content = Check.notEmpty(ugcObject.getText()) ? ugcObject.getText() : ugcObject.getTitle();
        text.setText(content);
        text.setVisibility(Check.isEmpty(content) ? View.GONE : View.VISIBLE);

        // Users with a role above 0 (the station's staff) are marked.
        imageViewUserRole.setVisibility(ugcObject.getUserRole() > 0 ? View.VISIBLE : View.GONE);

        String userImageUrl = null;
        if (ugcObject.getUserImage() != null) {
            // Prefers the 160 URL when it is not empty, else the full image URL; when neither is
            // set, the placeholder is shown.
            userImageUrl = Check.notEmpty(ugcObject.getUserImage().getImageUrl160())
                    ? ugcObject.getUserImage().getImageUrl160()
                    : ugcObject.getUserImage().getImageUrl();
        }
        if (Check.notEmpty(userImageUrl)) {
            Picasso.with(activity).load(userImageUrl).placeholder(R.drawable.ic_ugc_user_placeholder).into(imageViewUserImage);
        } else {
            imageViewUserImage.setImageResource(R.drawable.ic_ugc_user_placeholder);
        }
    }

    private void setupPhoto() {
        photoContainer.setVisibility(View.VISIBLE);
        Picasso.with(activity).load(ugcObject.getMediaFile().getUrl()).placeholder(R.drawable.container_teaser_placeholder).into(photoContainer);
    }

    /*
        Video
     */

    private void setupVideo() {
        videoContainer.setVisibility(View.VISIBLE);
        videoOverlay.setVisibility(View.VISIBLE);
        // The controls stay hidden until play, so the overlay is the only tap target.
        caMediaControls.setVisibility(View.GONE);

        MediaObject thumbnail = ugcObject.getThumbnail();
        if (thumbnail != null && Check.notEmpty(thumbnail.getUrl())) {
            Picasso.with(activity).load(thumbnail.getUrl()).placeholder(R.drawable.container_teaser_placeholder).into(videoTeaserImage);
        } else {
            videoTeaserImage.setImageResource(R.drawable.container_teaser_placeholder);
        }

        videoOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                playVideo();
            }
        });

        // When the video ends, the teaser overlay comes back.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer _mediaPlayer) {
                videoStopped();
            }
        });
    }

    private void playVideo() {
        String url = ugcObject.getMediaFile().getUrl();

        // The order matters: other audio is paused, any running video (this item's included) is
        // stopped, the radio is paused, and the screen is told before this video starts.
        pauseAudio();
        stopVideo();
        pauseRadio();
        setMediaCurrentlyPlaying(false, url);

        videoOverlay.setVisibility(View.GONE);
        caMediaControls.setVisibility(View.VISIBLE);
        // The URI is set on every play, so a replay starts from the beginning.
        video.setVideoURI(Uri.parse(url));
        caMediaControls.setVideo(video);
        video.start();
        // Set after stopVideo, so stopVideo never stops the video just started.
        videoPlaying = this;
    }

    private void videoStopped() {
        videoOverlay.setVisibility(View.VISIBLE);
        caMediaControls.setVisibility(View.GONE);

        // Only the recorded item clears the state; if another item has taken over, its entry is
        // kept.
        if (videoPlaying == this) {
            videoPlaying = null;
            // With no video playing, ContainerActivity may rebuild the list again.
            setMediaCurrentlyPlaying(false, null);
        }
    }

    private static void stopVideo() {
        if (videoPlaying != null) {
            // The reference is taken and cleared before the views of that item are reset.
            UgcObjectView stopped = videoPlaying;
            videoPlaying = null;
            stopped.video.stopPlayback();
            stopped.videoOverlay.setVisibility(View.VISIBLE);
            stopped.caMediaControls.setVisibility(View.GONE);
        }
    }

    /*
        Audio
     */

    private void setupAudio(String _mediaCurrentlyPlaying) {
        audioContainer.setVisibility(View.VISIBLE);
        elapsedTimeProgressContainer.setBackgroundColor(ColorMapper.get(ColorConstants.mapDetailFeedbackAudioProgressBGColor));
        elapsedTimeProgressBar.setBackgroundColor(ColorMapper.get(ColorConstants.mapDetailAudioProgressColor));
        playPauseIcon.setColorFilter(ColorMapper.get(ColorConstants.mapDetailFeedbackAudioPlayButtonIconColor), PorterDuff.Mode.MULTIPLY);

        String url = ugcObject.getMediaFile().getUrl();
        // All three must agree: the screen's playing media, the player's URL, and the player
        // actually playing. The same URL while paused shows paused and starts no polling.
        boolean playing = url.equals(_mediaCurrentlyPlaying) && url.equals(mediaPlayerUrl) && isPlaying();
        showAudioPlaying(playing);
        if (playing) {
            progressHandler.post(progressRunnable);
        }

        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                toggleAudio();
            }
        };
        // The icon and the upper area both toggle.
        playPauseIcon.setOnClickListener(toggle);
        containerAudioUpper.setOnClickListener(toggle);
    }

    /**
     * Pauses and resumes this item's audio, or starts it in place of whatever played before.
     */
    private void toggleAudio() {
        String url = ugcObject.getMediaFile().getUrl();

        // Same URL: the existing player is paused or resumed instead of reloaded. Neither path
        // reports to the screen again.
        if (mediaPlayer != null && url.equals(mediaPlayerUrl)) {
            if (isPlaying()) {
                mediaPlayer.pause();
                showAudioPlaying(false);
                return;
            }

            // Resuming also pauses the radio and stops any video, as a fresh start does.
            try {
                pauseRadio();
                stopVideo();
                mediaPlayer.start();
                showAudioPlaying(true);
                progressHandler.post(progressRunnable);
                return;
            } catch (IllegalStateException exception) {
                // stopped by the stream player: it is loaded again below
            }
        }

        // Releasing the old player changes mediaPlayerUrl, so the old item's progress runnable, if
        // still posted, sees another URL and switches to paused.
        releaseAudio();
        stopVideo();
        pauseRadio();
        setMediaCurrentlyPlaying(true, url);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayerUrl = url;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer _mediaPlayer) {
                    _mediaPlayer.start();
                    progressHandler.post(progressRunnable);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer _mediaPlayer) {
                    // The player is kept and rewound at the end, so the next tap replays from the
                    // start; isPlaying turns false, and the runnable shows paused.
                    _mediaPlayer.seekTo(0);
                }
            });
            // Preparation is asynchronous: the item looks playing at once, but progress polling
            // starts only in onPrepared.
            mediaPlayer.prepareAsync();
            showAudioPlaying(true);
        } catch (IOException | RuntimeException exception) {
            releaseAudio();
            showAudioPlaying(false);
            Toast.makeText(activity, R.string.ugc_object_audio_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the playing audio: the progress bar grows with it, and the item shows it paused once
     * it stops (paused, finished, or stopped by the radio).
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            String url = ugcObject.getMediaFile().getUrl();
            boolean playing = url.equals(mediaPlayerUrl) && isPlaying();

            // The bar is updated whenever the player holds this URL, paused included, so it stays
            // at the position where playback stopped.
            if (playing || mediaPlayer != null && url.equals(mediaPlayerUrl)) {
                int duration = safeDuration();
                int width = elapsedTimeProgressContainer.getWidth();
                // Multiplied as long to avoid int overflow: width 1000 px, position 90000 ms and
                // duration 180000 ms give 500 px, while a position of 3000000 ms times 1000 would
                // pass the int range.
                elapsedTimeProgressBar.getLayoutParams().width = duration > 0 ? (int) ((long) width * safePosition() / duration) : 0;
                elapsedTimeProgressBar.requestLayout();
            }

            // The chain goes on only while playing; otherwise it ends after one paused update.
            if (playing) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_IN_MILLISECONDS);
            } else {
                showAudioPlaying(false);
            }
        }
    };

    private void showAudioPlaying(boolean _playing) {
        // Paused looks as ContainerActivity.setMediaCurrentlyPlaying resets it.
        viewPaused.setGravity(_playing ? Gravity.CENTER : Gravity.LEFT);
        viewPlaying.setVisibility(_playing ? View.VISIBLE : View.INVISIBLE);
        audioScrobbler.setVisibility(_playing ? View.VISIBLE : View.GONE);
        playPauseIcon.setImageResource(_playing ? R.drawable.ic_pause_quicknavibutton : R.drawable.ic_play_quicknavibutton);
        playPauseIcon.setContentDescription(activity.getString(_playing ? R.string.ugc_object_audio_pause : R.string.ugc_object_audio_play));
    }

    /**
     * isPlaying throws IllegalStateException in some player states; that is taken as not playing.
     */
    private static boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    /**
     * Called only while a player exists; an invalid state, such as still preparing, gives 0, and
     * the bar width then becomes 0.
     */
    private static int safeDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException exception) {
            return 0;
        }
    }

    private static int safePosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException exception) {
            return 0;
        }
    }

    /**
     * Pauses only a playing player, so an idle or preparing one is not asked to pause.
     */
    private static void pauseAudio() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The URL is cleared with the player, so no item counts as the owner afterwards.
     */
    private static void releaseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayerUrl = null;
        }
    }

    /*
        Helpers
     */

    /**
     * UGC media and the radio don't play together.
     */
    private static void pauseRadio() {
        // May be null; then the radio is left alone.
        StreamPlayerService service = MainActivity.getmService();

        if (service != null && service.isPlayerPlaying()) {
            service.pausePlayer(false);
        }
    }

    private void setMediaCurrentlyPlaying(boolean _isAudio, String _url) {
        // Only ContainerActivity is told; in any other activity nothing is reported.
        if (activity instanceof ContainerActivity) {
            ((ContainerActivity) activity).setMediaCurrentlyPlaying(_isAudio, _url);
        }
    }

    private static String formatDate(String _date) {
        // Empty input shows nothing.
        if (Check.isEmpty(_date)) {
            return null;
        }

        try {
            // Parsing stops at the end of the pattern, so any trailing text after the seconds is
            // ignored. Unparseable input is shown as it came.
            Date date = new SimpleDateFormat(DATE_FORMAT_SERVER, Locale.US).parse(_date);
            return new SimpleDateFormat(DATE_FORMAT_SHOWN, Locale.getDefault()).format(date);
        } catch (java.text.ParseException exception) {
            return _date;
        }
    }
}
