/*
 * Shows the detail screen for one content container that arrives as JSON in the intent. It picks a
 * layout and a player by the container's type, and keeps a live list of user-generated
 * contributions (UGC) below the content. setup builds everything, and its order matters: the
 * scroll listener and the parsed container must exist before the type view sets the content view,
 * and ButterKnife binds only after that. While the screen is resumed, a handler polls the server
 * for UGC changes, applies them to the local data source and rebuilds the list views; scrolling to
 * the bottom triggers the same fetch. Audio containers receive callbacks from the shared radio
 * service, and video containers drive an IVideoPlayer that pauses and later resumes that service's
 * stream.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.example.database.UgcObjectDataSource;
import com.google.gson.Gson;

import obtavik.com.crowdradiocore.Helper.AdvertisingHelper;
import obtavik.com.crowdradiocore.Helper.EnvironmentHelper;
import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.ToolbarHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.Services.tracking.ComScoreTracking;
import obtavik.com.crowdradiocore.audio.ContainerAudio;
import obtavik.com.crowdradiocore.audio.IAudioContainerClient;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.crowdradiocore.ui.view.UgcObjectView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerAudioView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerInstagramPictureView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerInstagramVideoView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerPictureView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerRadioshowView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerTopicView;
import obtavik.com.crowdradiocore.ui.view.container.ContainerVideoView;
import obtavik.com.crowdradiocore.video.IVideoPlayer;
import obtavik.com.crowdradiocore.video.IVideoPlayerCallbacks;
import obtavik.com.crowdradiocore.video.VideoPlayerFactory;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.request.UgcObjectListRequest;
import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcObjectListResponse;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.UgcListSharedPreferenceManager;
import obtavik.com.sharedpreferences.UserSharedPreferenceManager;
import obtavik.com.tracking.controller.tracking.TrackingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContainerActivity extends AppCompatActivity implements IAudioContainerClient {

    /**
     * Intent extra key; setupContainer reads its value as a JSON string and parses it into a
     * Container.
     */
    public static final String CONTENT_CONTAINER_ID_KEY = "CONTENT_CONTAINER_ID_KEY";

    /**
     * Parsed from the launching intent in setupContainer; most methods read it without a null
     * check, so it has to be set before setupTypeView and everything after it.
     */
    private Container container;
    /**
     * Created only for containers of type audio, together with containerAudioView; the player
     * callbacks compare its id with the playing audio and do nothing while it is null.
     */
    private ContainerAudio containerAudio;
    private ContainerAudioView containerAudioView;

    @BindView(R.id.include_container_detail_ugc_objects) LinearLayout ugcObjectsRootView;
    @BindView(R.id.ugc_feedback_bubble) ImageView ugcObjectsFeedbackBubble;
    @BindView(R.id.nestedscrollview_item) NestedScrollView nestedScrollView;
    /**
     * Nullable because only the video layouts contain these views; the video branches of
     * setupTypeView also look them up directly, since bind has not run yet at that point.
     */
    @Nullable @BindView(R.id.framelayout_videocontainer_placeholder) FrameLayout videoContainerPlaceholder;
    @Nullable @BindView(R.id.partial_view_ugc_video_overlay) FrameLayout videoOverlay;

    /**
     * Request code for the UGC creation screens; onActivityResult has no case for it, so those
     * results reach only the background bitmap cleanup.
     */
    private static final int REQUEST_CODE_UGC = 0;
    /**
     * Static, so shared by every ContainerActivity: the URL of the UGC media now playing and
     * whether it is audio. getUgcObjects skips rebuilding the list while a non-audio item is set
     * here.
     */
    private static String mediaCurrentlyPlaying;
    private static boolean mediaCurrentlyPlayingisAudio;

    @BindView(R.id.obtavik_toolbar) Toolbar toolbar;

    /**
     * Created during construction on the main thread, so ugcUpdateRunnable runs on the UI thread
     * and may touch views.
     */
    private final Handler ugcUpdateHandler = new Handler();

    private NestedScrollView.OnScrollChangeListener scrollViewListener;

    /**
     * Poll period for UGC: 10 000 ms in development builds, 60 000 ms otherwise.
     */
    private static final int UGC_UPDATE_INTERVAL_IN_MILLISECONDS = EnvironmentHelper.isDevelopment() ? 10 * 1000 : 60 * 1000;

    /**
     * Set from each applied response; once true, requests ask for 0 instead of 10.
     */
    private boolean ugcEndOfList = false;
    public static final int KEY_RETURN_FROM_DETAIL_VIEW = 230;
    public static final int RETURN_FROM_CUSTOM_VIDEO_FULLSCREEN = 6600;

    private IVideoPlayer videoPlayer;
    private boolean isInstagramVideo = false;
    /**
     * Limits the finished-media advert to one per playback across pause and stop; every progress
     * update sets it back to true.
     */
    private boolean playerStoppedHelper = true;

    /*
    |--------------------------------------------------------------------------
    | Lifecycle
    |--------------------------------------------------------------------------
    |
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts polling at once (delay 0) each time the screen becomes visible; onPause removes
        // the pending run, so no polling happens in the background.
        setupUgcHandler();

        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resetUgcHandler();

        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            // The player sees the back press first; if it is still fullscreen afterwards, the
            // press is consumed and the activity stays open.
            videoPlayer.onBackPressed();

            if (videoPlayer.isFullscreen()) {
                return;
            }
        }

        super.onBackPressed();
        // Same exit animation as the toolbar home button in onOptionsItemSelected.
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this activity from the shared service for every container type, so audio
        // callbacks stop reaching a destroyed screen.
        MainActivity.getmService().setAudioContainerClient(null);

        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }

        // Only containers with a UGC task whose id is non-zero store UGC locally, so only then is
        // that task's local data cleaned.
        if (container.getUgcTask() != null && container.getUgcTask().getId() != 0) {
            UgcObjectDataSource.clean(this, container.getUgcTask().getId(), 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ImageHelper.background holds the blurred screenshot made for the UGC screens; it is
        // recycled and cleared on any returning result, whatever the request code.
        if (ImageHelper.background != null) {
            ImageHelper.background.recycle();
            ImageHelper.background = null;
        }

        switch (requestCode) {
            case RETURN_FROM_CUSTOM_VIDEO_FULLSCREEN:

                // On return from fullscreen playback, playback resumes inline at the position that
                // screen reported (0 if the extra is absent), and the overlay is hidden so the
                // player shows.
                if (resultCode == Activity.RESULT_OK) {
                    videoOverlay.setVisibility(View.GONE);
                    videoPlayer.start(container.getVideoObject().getUrl(), data.getLongExtra(VideoFullscreenActivity.VIDEO_FULLSCREEN_POS, 0));
                    videoPlayer.setFullscreen(false);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.push_out_to_right);
            consumed = true;
        }

        return consumed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(CONTENT_CONTAINER_ID_KEY, container.getId());
    }


    /*
    |--------------------------------------------------------------------------
    | Listener/Callbacks
    |--------------------------------------------------------------------------
    |
    */

    @Override
    public void onPlayerProgress(ContainerAudio playingContainerAudio, int elapsedTime, int overallTime) {
        // The service reports on whatever it plays; matching ids ensures that only this
        // container's audio updates this view.
        if (containerAudio != null && playingContainerAudio != null && playingContainerAudio.getId() == containerAudio.getId()) {
            containerAudioView.updatePlayerProgress(this, elapsedTime, overallTime);
            // Any progress means playback is live again, so the next pause or stop may show an
            // advert.
            playerStoppedHelper = true;
        }
    }

    @Override
    public void onPlayerPaused(ContainerAudio playingContainerAudio) {
        if (containerAudio != null && playingContainerAudio != null && playingContainerAudio.getId() == containerAudio.getId()) {
            containerAudioView.playerPaused();

            // Example: progress sets the flag, a pause shows the advert and clears it, and a stop
            // right after shows none until progress arrives again.
            if (playerStoppedHelper) {
                AdvertisingHelper.showAdvertisingOnFinishedMedia(this);
                playerStoppedHelper = false;
            }
        }
    }

    @Override
    public void onPlayerStopped(ContainerAudio playingContainerAudio) {
        if (containerAudio != null && playingContainerAudio != null && playingContainerAudio.getId() == containerAudio.getId()) {
            containerAudioView.playerStopped();

            if (playerStoppedHelper) {
                AdvertisingHelper.showAdvertisingOnFinishedMedia(this);
                playerStoppedHelper = false;
            }
        }
    }

    @Optional
    @OnClick(R.id.include_floating_action_button_ugc_audio)
    public void onClickUgcAudio(View _view) {
        // When no user is stored, a blurred, brightened screenshot of this screen is kept as the
        // background for the creation screen; logged-in users skip this.
        if (UserSharedPreferenceManager.getUser(this) == null) {
            setupScreenshot();
        }

        trackUgcButton("feedbackTypeAudio");

        // Audio and video both open the same question screen; only the type passed to
        // startUgcActivity differs, and it decides which type id is sent along.
        startUgcActivity(new Intent(this, UgcCreateMaeQuestionActivity.class), UgcType.UgcTypes.audio);
    }

    @Optional
    @OnClick(R.id.include_floating_action_button_ugc_text)
    public void onClickUgcText(View _view) {
        if (UserSharedPreferenceManager.getUser(this) == null) {
            setupScreenshot();
        }

        trackUgcButton("feedbackTypeText");
        startUgcActivity(new Intent(this, UgcCreateTextActivity.class), UgcType.UgcTypes.text);
    }

    @Optional
    @OnClick(R.id.include_floating_action_button_ugc_image)
    public void onClickUgcImage(View _view) {
        if (UserSharedPreferenceManager.getUser(this) == null) {
            setupScreenshot();
        }

        trackUgcButton("feedbackTypePhoto");
        startUgcActivity(new Intent(this, UgcCreatePhotoActivity.class), UgcType.UgcTypes.photo);
    }

    @Optional
    @OnClick(R.id.include_floating_action_button_ugc_video)
    public void onClickUgcVideo(View _view) {
        if (UserSharedPreferenceManager.getUser(this) == null) {
            setupScreenshot();
        }

        trackUgcButton("feedbackTypeVideo");
        startUgcActivity(new Intent(this, UgcCreateMaeQuestionActivity.class), UgcType.UgcTypes.video);
    }

    /**
     * Callbacks shared by both video branches of setupTypeView; they keep the inline player, the
     * overlay and the service's radio stream in step.
     */
    IVideoPlayerCallbacks videoCallbacks = new IVideoPlayerCallbacks() {
        @Override
        public void onInitialized(IVideoPlayer _videoplayer) {
            Log.d("video_player", "onInitialized");

            // The overlay's play icon gets its listener only once the player has initialized; each
            // tap starts the video from position 0.
            ImageView playPauseIcon = findViewById(R.id.listview_container_play_pause);

            if (playPauseIcon != null) {
                playPauseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = container.getVideoObject().getUrl();

                        videoPlayer.start(url, 0L);

                        HashMap<String, String> values = new HashMap<>();
                        values.put("Category", "multimediaFeed");
                        values.put("Action", "playVideo");
                        values.put("Label", url);
                        TrackingManager.getInstance().trackUserEventWithValues(values);

                        videoOverlay.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onStarted(IVideoPlayer _videoplayer) {
            Log.d("video_player", "onStarted");

            if (isInstagramVideo) {
                // Instagram videos hide the subtitle while playing; onFinished shows it again.
                LinearLayout subtitle = ButterKnife.findById(ContainerActivity.this, R.id.listview_container_subtitle);
                subtitle.setVisibility(View.GONE);
            }

            // Marks the stream as interrupted by video and pauses it, so that onStopped and
            // onFinished can resume it.
            MainActivity.getmService().setVideoInterruptedStream(true);
            MainActivity.getmService().pausePlayer(true);

            HashMap<String, String> additionalValues = new HashMap<>();
            additionalValues.put("videoTitle", "Youtube");
            ComScoreTracking.getInstance(ContainerActivity.this).trackUserEventWithValues(
                    "Home",
                    "Feed",
                    container.getTitle(),
                    container.getType(),
                    ComScoreTracking.CustomEventTypes.video.toString(),
                    additionalValues);
        }

        @Override
        public void onPaused(IVideoPlayer _videoplayer) {
            Log.d("video_player", "onPaused");
            AdvertisingHelper.showAdvertisingOnFinishedMedia(ContainerActivity.this);
        }

        @Override
        public void onStopped(IVideoPlayer _videoplayer) {
            Log.d("video_player", "onStopped");

            // While the player is fullscreen the stream is not resumed and stays paused.
            if (!videoPlayer.isFullscreen() && MainActivity.getmService() != null) {
                MainActivity.getmService().startPlayerAfterVideo();
                MainActivity.getmService().setVideoInterruptedStream(false);
            }
        }

        @Override
        public void onFinished(IVideoPlayer _videoplayer) {
            Log.d("video_player", "onFinished");

            // Brings back the overlay with the play icon so the video can be started again.
            videoOverlay.setVisibility(View.VISIBLE);

            if (isInstagramVideo) {
                LinearLayout subtitle = ButterKnife.findById(ContainerActivity.this, R.id.listview_container_subtitle);
                subtitle.setVisibility(View.VISIBLE);
            }

            MainActivity.getmService().startPlayerAfterVideo();
            MainActivity.getmService().setVideoInterruptedStream(false);

            AdvertisingHelper.showAdvertisingOnFinishedMedia(ContainerActivity.this);
        }

        @Override
        public void onError(IVideoPlayer _videoplayer, String _message) {
            Log.d("video_player", String.format("onError - %s", _message));
        }
    };

    /*
    |--------------------------------------------------------------------------
    | Public
    |--------------------------------------------------------------------------
    |
    */

    public void setMediaCurrentlyPlaying(boolean mediaCurrentlyPlayingisAudio, String mediaCurrentlyPlaying) {
        // The new values are stored in the static fields first, and the old ones are kept to find
        // the row to reset.
        String mediaPreviouslyPlaying = ContainerActivity.mediaCurrentlyPlaying;
        boolean mediaPreviouslyPlayingisAudio = ContainerActivity.mediaCurrentlyPlayingisAudio;
        ContainerActivity.mediaCurrentlyPlaying = mediaCurrentlyPlaying;
        ContainerActivity.mediaCurrentlyPlayingisAudio = mediaCurrentlyPlayingisAudio;

        // Acts only when the old and new URLs are both set and differ and a list is loaded.
        // Example: going from "a" to "b" resets the row for "a", while "a" to "a" or empty to "b"
        // changes nothing.
        if (
                !TextUtils.isEmpty(mediaPreviouslyPlaying) &&
                        !TextUtils.isEmpty(mediaCurrentlyPlaying) &&
                        !mediaPreviouslyPlaying.contentEquals(mediaCurrentlyPlaying) &&
                        list != null
                        && !list.isEmpty()
                ) {
            // Relies on child i of ugcObjectsRootView belonging to list.get(i); getUgcObjects
            // builds the children in list order after removeAllViews.
            for (int i = 0; i < list.size(); i++) {
                UgcObject ugcObject = list.get(i);
                // The type is taken from the old media, which may be of the other kind than the
                // new one.
                UgcType.UgcTypes type = mediaPreviouslyPlayingisAudio ? UgcType.UgcTypes.audio : UgcType.UgcTypes.video;

                if (
                        ugcObject.getType().getName() == type &&
                                ugcObject.getMediaFile().getUrl() != null &&
                                ugcObject.getMediaFile().getUrl().contentEquals(mediaPreviouslyPlaying)
                   ) {
                    // Puts the matching row back in its paused look: indicator hidden, scrobbler
                    // removed, and progress background and play icon recoloured from ColorMapper.
                    View view = ugcObjectsRootView.getChildAt(i);
                    ((LinearLayout) view.findViewById(R.id.listview_container_view_paused)).setGravity(Gravity.LEFT);
                    view.findViewById(R.id.listview_container_view_playing).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.ugc_audio_scrobbler).setVisibility(View.GONE);
                    view.findViewById(R.id.listview_container_progress_container).setBackgroundColor(ColorMapper.get(ColorConstants.mapDetailFeedbackAudioProgressBGColor));
                    ((ImageView) view.findViewById(R.id.listview_container_play_pause)).setImageResource(R.drawable.ic_play_quicknavibutton);
                    ((ImageView) view.findViewById(R.id.listview_container_play_pause)).setColorFilter(ColorMapper.get(ColorConstants.mapDetailFeedbackAudioPlayButtonIconColor), PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    /*
    |--------------------------------------------------------------------------
    | Setup
    |--------------------------------------------------------------------------
    |
    */

    private void setup() {
        // setupScrollViewListener and setupContainer must run before setupTypeView, which passes
        // the listener to the detail view and reads the container; setupView must follow it,
        // because binding needs the content view that setupTypeView sets.
        setupScrollViewListener();
        setupContainer();
        setupTypeView();
        setupView();
        setupToolbar();
        setupTracking();
    }

    private void setupView() {
        // Binds the fields above against the layout chosen in setupTypeView; ButterKnife requires
        // every binding not marked Nullable to exist in that layout.
        ButterKnife.bind(this);
    }

    private void setupToolbar() {
        ToolbarHelper.brandDetailViewToolbar(this, toolbar);
    }

    private void setupContainer() {
        // The extra holds the container serialised as JSON rather than a plain id.
        container = new Gson().fromJson(getIntent().getStringExtra(CONTENT_CONTAINER_ID_KEY), Container.class);
    }

    private void setupTracking() {
        HashMap<String, String> values = new HashMap<>();
        values.put("Views", "detailview");
        values.put("2", container.getTitle());
        // The numbered keys carry the container's title, id and source for the view event.
        values.put("1", String.format("%s", container.getId()));
        values.put("4", container.getSource());
        TrackingManager.getInstance().trackViewEventWithValues(values);
    }

    private void setupScrollViewListener() {
        scrollViewListener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Distance between the bottom of the scroll content and the bottom of the visible
                // area. Example: content bottom 2000, height 800 and scrollY 1200 give 0, so a
                // fetch starts; each scroll event at the bottom issues its own request.
                int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));

                // load more UGC objects once the bottom is reached
                if (diff <= 0) {
                    getUgcObjects();
                }
            }
        };
    }

    private void setupUgcHandler() {
        ugcUpdateHandler.postDelayed(ugcUpdateRunnable, 0);
    }

    private void resetUgcHandler() {
        ugcUpdateHandler.removeCallbacks(ugcUpdateRunnable);
    }

    /**
     * Every branch calls setContentView, which lets setupView bind afterwards; unrecognised types
     * fall through to the radioshow view.
     */
    private void setupTypeView() {
        HashMap<String, String> additionalTrackingValues = new HashMap();
        additionalTrackingValues.put("srg_arttype", container.getType());
        ComScoreTracking.getInstance(this).trackViewEventWithValues("Home", container.getSubtitle(), container.getTitle(), container.getPresentationStartDate(), additionalTrackingValues);

        switch (container.getType()) {
            case "audio":
                containerAudio = new ContainerAudio(container);
                containerAudioView = new ContainerAudioView(container, this);
                setContentView(containerAudioView.getDetailView(container, this, scrollViewListener));
                // Registers this activity for audio callbacks from the service; onDestroy clears
                // it again.
                MainActivity.getmService().setAudioContainerClient(this);
                break;

            case "video":
                setContentView(new ContainerVideoView(container, this).getDetailView(scrollViewListener));

                // The Glomex id and type are handed to prepare for this player; the Instagram
                // branch passes null instead.
                HashMap<String, Object> information = new HashMap<>();
                information.put("glomexId", container.getVideoObject().getGlomexID());
                information.put("glomexVideoType", container.getVideoObject().getGlomexVideoType());

                // The factory chooses the player from the container's video object; its view is
                // added to the placeholder once the layout exists.
                videoPlayer = VideoPlayerFactory.getPlayer(this, container.getVideoObject());
                videoPlayer.setup(this);
                videoPlayer.setCallbacks(videoCallbacks);
                videoPlayer.prepare(this, information);

                // Looked up directly because ButterKnife has not bound yet; bind later assigns the
                // same views.
                videoContainerPlaceholder = findViewById(R.id.framelayout_videocontainer_placeholder);
                videoOverlay = findViewById(R.id.partial_view_ugc_video_overlay);
                videoContainerPlaceholder.addView(videoPlayer.getVideoContainer());
                break;

            case "photo":
                setContentView(new ContainerPictureView(container, this).getDetailView(scrollViewListener));
                break;

            case "topic":
                setContentView(new ContainerTopicView(container, this).getDetailView(scrollViewListener));
                break;

            case "instagramVideo":
                setContentView(new ContainerInstagramVideoView(container, this).getDetailView(scrollViewListener));

                videoPlayer = VideoPlayerFactory.getPlayer(this, container.getVideoObject());
                videoPlayer.setup(this);
                videoPlayer.setCallbacks(videoCallbacks);
                videoPlayer.prepare(this, null);

                videoContainerPlaceholder = findViewById(R.id.framelayout_videocontainer_placeholder);
                videoOverlay = findViewById(R.id.partial_view_ugc_video_overlay);
                videoContainerPlaceholder.addView(videoPlayer.getVideoContainer());

                // Read by onStarted and onFinished to toggle the subtitle.
                isInstagramVideo = true;

                break;

            case "instagramPicture":
                setContentView(new ContainerInstagramPictureView(container, this).getDetailView(scrollViewListener));
                break;

            default: //Radioshow
                setContentView(new ContainerRadioshowView(container, this).getDetailView(scrollViewListener));
                break;
        }
    }


    /*
    |--------------------------------------------------------------------------
    | Container specific methods
    |--------------------------------------------------------------------------
    |
    */

    /*
        UGC
     */

    List<UgcObject> list;

    /**
     * Fetches and then reschedules itself, so the single run posted in onResume keeps polling
     * until onPause removes it.
     */
    private Runnable ugcUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            getUgcObjects();
            ugcUpdateHandler.postDelayed(this, UGC_UPDATE_INTERVAL_IN_MILLISECONDS);
        }
    };

    private void getUgcObjects() {
        // Containers without a UGC task (null, or id 0) never poll or load more.
        if (container.getUgcTask() != null && container.getUgcTask().getId() != 0) {
            IResponseCallback callback = new IResponseCallback() {
                @Override
                public void onResponse(Object _object) {
                    UgcObjectListResponse response = (UgcObjectListResponse)_object;

                    // Empty deltas leave the database, list and views untouched.
                    if (response.getCreated().size() > 0 || response.getUpdated().size() > 0 || response.getDeleted().size() > 0) {
                        // While a video UGC plays, the delta is not applied and since is not
                        // advanced, so the next request uses the same since date.
                        if (!Check.notEmpty(mediaCurrentlyPlaying) || mediaCurrentlyPlayingisAudio) { // only re-create the views if no video ugc is playing
                            UgcObjectDataSource.save(ContainerActivity.this, response.getCreated());
                            UgcObjectDataSource.update(ContainerActivity.this, response.getUpdated());
                            UgcObjectDataSource.delete(ContainerActivity.this, response.getDeleted());
                            list = UgcObjectDataSource.getList(ContainerActivity.this, container.getUgcTask().getId());
                            ugcEndOfList = response.isEndOfList();
                            // Stores the server's date; the next request passes it as since.
                            UgcListSharedPreferenceManager.setSince(ContainerActivity.this, response.getDate());

                            if (list != null && list.size() > 0) {
                                ugcObjectsRootView.setVisibility(View.VISIBLE);
                            }
                            else {
                                ugcObjectsRootView.setVisibility(View.GONE);
                            }

                            // Views are rebuilt from scratch in list order, which
                            // setMediaCurrentlyPlaying depends on for its index lookup.
                            ugcObjectsRootView.removeAllViews();

                            if (list != null) {
                                for (UgcObject ugcObject : list) {
                                    new UgcObjectView(ContainerActivity.this, container, ugcObject).createViewForUgcObject(ugcObjectsRootView, mediaCurrentlyPlaying);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String _errorMessage) {

                }
            };

            // The ids already stored for this task are sent with the since date; the response
            // lists created, updated and deleted objects.
            List<Integer> currentIds = new ArrayList<>();
            List<UgcObject> ugcObjects = UgcObjectDataSource.getList(this, container.getUgcTask().getId());

            if (ugcObjects != null) {
                for (UgcObject ugcObject : ugcObjects) {
                    currentIds.add(ugcObject.getId());
                }
            }

            // Asks for 10 more objects until a response reports end of list, then 0.
            UgcObjectListRequest ugcObjectListRequest = new UgcObjectListRequest(
                    ConfigSharedPreferenceManager.getApiKey(this),
                    container.getUgcTask().getId(),
                    currentIds,
                    ugcEndOfList ? 0 : 10,
                    UgcListSharedPreferenceManager.getSince(this));

            Api.postUgcObjectList(ugcObjectListRequest, callback);
        }
    }


    private void startUgcActivity(Intent createUgcIntent, UgcType.UgcTypes ugcTypeName) {
        if (container.getUgcTask() != null && container.getUgcTask().getId() != 0) {
            createUgcIntent.putExtra(UgcCreateFunctionsParentActivity.UGC_CREATE_TASK_ID, container.getUgcTask().getId());

            int ugcTypeId = -1;

            // Maps the enum to this task's numeric type id; if several types match, the last one
            // wins, and if none matches the id stays -1 and nothing is started or tracked.
            for (UgcType ugcType : container.getUgcTask().getTypes()) {
                if (ugcTypeName.equals(ugcType.getName())) {
                    ugcTypeId = ugcType.getId();
                }
            }

            if (ugcTypeId > -1) {
                createUgcIntent.putExtra(UgcCreateFunctionsParentActivity.UGC_CREATE_TYPE_ID, ugcTypeId);
                createUgcIntent.putExtra(UgcCreateFunctionsParentActivity.UGC_CREATE_TYPE_ENUM, ugcTypeName);

                // Results return through onActivityResult with REQUEST_CODE_UGC.
                startActivityForResult(createUgcIntent, REQUEST_CODE_UGC);
                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fade_out_slow);

                HashMap<String, String> additionalValues = new HashMap<>();
                additionalValues.put("feedback", ugcTypeName.toString());

                ComScoreTracking.getInstance(this).trackUserEventWithValues(
                        "Home",
                        "Feed",
                        container.getTitle(),
                        container.getType(),
                        ComScoreTracking.CustomEventTypes.feedback.toString(),
                        additionalValues);
            }
        }
    }

    private void setupScreenshot() {
        // Captures the whole window, then blurs and brightens it, with each step replacing the
        // shared static bitmap; onActivityResult recycles it.
        ImageHelper.background = viewHelper.takeScreenshot(nestedScrollView.getRootView());
        ImageHelper.background = ImageHelper.blur(this, ImageHelper.background, 25f, 25f);
        ImageHelper.background = ImageHelper.brighten(ImageHelper.background);
    }

    private void trackUgcButton(String _type) {
        // Sends a feedback/create user event labelled with the button's type string.
        HashMap<String, String> values = new HashMap<>();
        values.put("Category", "feedback");
        values.put("Action", "create");
        values.put("Label", _type);
        TrackingManager.getInstance().trackUserEventWithValues(values);
    }
}
