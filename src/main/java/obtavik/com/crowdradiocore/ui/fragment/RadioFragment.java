/*
 * Shows one configured live stream at a time and drives the shared player service for it.
 * onCreateView loads the streams from the stored config and picks the one the service already
 * holds. It then fills the views and starts polling the meta data of all streams, which goes on
 * until onDestroyView. Player state arrives from MainActivity through
 * updatePlayerStatusOfChildFragments and is read again from the service whenever the screen
 * becomes visible; a stream picked in StreamSelectionActivity comes back through onActivityResult.
 * A non-null unbinder marks the views as bound, and callbacks that arrive later check it and
 * return.
 */
package obtavik.com.crowdradiocore.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.AdvertisingHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.audio.StreamPlayerService;
import obtavik.com.crowdradiocore.ui.activities.MainActivity;
import obtavik.com.crowdradiocore.ui.activities.StreamSelectionActivity;
import obtavik.com.crowdradiocore.ui.adapter.PlaylistListAdapter;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.response.appstart.StreamConfig;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.models.response.streams.StreamMetaData;
import obtavik.com.models.response.streams.StreamMetaResponse;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The radio screen: one of the brand's live streams with its play/pause button, the song on air
 * and the songs played before. The stream selection button of the toolbar (IStreamSelection)
 * switches between the streams. While the screen exists it polls the stream meta data and hands
 * the song of the playing stream to the player service (notification, lock screen).
 */
public class RadioFragment extends CAFragment {

    /**
     * The toolbar's stream selection button, provided by the activity.
     */
    public interface IStreamSelection {
        /**
         * Receives the listener that opens the stream selection; it is passed again on every show
         * and hide, and only when the activity implements this interface.
         */
        void setOnClickCallback(View.OnClickListener _onClickListener);

        /**
         * True only while the screen is visible and more than one stream is configured.
         */
        void showIcon(boolean _state);
    }

    /**
     * Milliseconds between two meta data requests: 30000 ms gives one request every 30 seconds for
     * as long as the view exists.
     */
    private static final int STREAM_META_INTERVAL = 30000;

    @BindView(R.id.layout_radio_player)
    LinearLayout layoutPlayer;
    @BindView(R.id.imageview_radio_cover)
    ImageView imageViewCover;
    @BindView(R.id.textview_radio_stream_title)
    TextView textViewStreamTitle;
    @BindView(R.id.textview_radio_song)
    TextView textViewSong;
    @BindView(R.id.textview_radio_artist)
    TextView textViewArtist;
    @BindView(R.id.imagebutton_radio_play)
    ImageButton imageButtonPlay;
    @BindView(R.id.progressbar_radio_buffering)
    ProgressBar progressBarBuffering;
    @BindView(R.id.listview_radio_playlist)
    ListView listViewPlaylist;

    private Unbinder unbinder;

    /**
     * Starts empty so that size checks and loops work when the stored config has no streams;
     * otherwise it is replaced by the config's list.
     */
    private List<StreamDescription> streams = new ArrayList<>();
    /**
     * Null only when there are no streams; then the play button is disabled and most methods
     * return at once.
     */
    private StreamDescription currentStream;
    /**
     * Songs per stream id, the first entry being the song on air; it is empty until the first
     * successful poll and is replaced as a whole by each later one.
     */
    private HashMap<Integer, List<StreamMetaData>> streamMeta = new HashMap<>();
    private PlaylistListAdapter playlistAdapter;

    /**
     * Posts to the looper of the thread that constructs the fragment, so the poll and its
     * follow-up calls run on that thread.
     */
    private final Handler streamMetaHandler = new Handler();


    // Life cycle ----------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_radio, _container, false);
        unbinder = ButterKnife.bind(this, view);
        logTag = "RadioFragment";

        // Order matters: setupStreams picks currentStream and setupPlaylist creates the adapter
        // before showStream, whose showCurrentSong fills that adapter.
        setupBasic();
        setupStreams();
        setupPlaylist();
        showStream();
        // Posted rather than run directly, so the first request goes out when the looper reaches
        // it; later ones follow every STREAM_META_INTERVAL.
        startStreamMetaPolling();
        setupVisibilityOnStart();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before unbinding so that no queued poll starts a request for a view that is
        // gone; a request already in flight is caught by the null unbinder.
        streamMetaHandler.removeCallbacks(streamMetaRunnable);
        unbinder.unbind();
        // Null is the flag that every late callback checks before touching a view.
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);

        // Ignored when the views are gone or the result is not an OK reply to the stream selection
        // request.
        if (unbinder != null && _requestCode == StreamSelectionActivity.ACTIVITY_RESULT_KEY && _resultCode == Activity.RESULT_OK && _data != null) {
            // Gives -1 when the extra is missing; the range check below rejects that, just as it
            // rejects a position beyond the current list.
            int position = _data.getIntExtra(StreamSelectionActivity.ACTIVITY_RESULT_PLAYER_POSITION, -1);
            if (position >= 0 && position < streams.size()) {
                currentStream = streams.get(position);
                showStream();
                // a picked stream plays at once, unless it plays already
                StreamPlayerService service = MainActivity.getmService();
                // Example: if the picked stream is the one the service holds and it is playing,
                // nothing restarts; if it is held but paused, or another stream is held, it is
                // prepared anew.
                if (service != null && !(service.isPlayerInitialized(currentStream) && service.isPlayerPlaying())) {
                    service.preparePlayer(getActivity(), currentStream);
                    showPlayerStatus(StreamPlayerService.playerStatus.PREPARING);
                }
            }
        }
    }


    // CAFragment ----------------------------------------------------------------------------------

    @Override
    protected void onVisible() {
        super.onVisible();
        setupStreamSelection(true);
        refreshPlayerStatus();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        setupStreamSelection(false);
    }


    // Player status -------------------------------------------------------------------------------

    /**
     * A state change of the player service (through MainActivity). It shows for the stream on
     * screen; a change of another stream or of an audio clip means the stream on screen is not the
     * one playing.
     */
    public void updatePlayerStatusOfChildFragments(StreamDescription _stream, StreamPlayerService.playerStatus _status) {
        // Nothing to show before the views are bound, after they are gone, or when no stream
        // exists.
        if (unbinder == null || currentStream == null) {
            return;
        }
        // A null stream takes the other branch, as does any stream other than the one on screen.
        if (_stream != null && _stream.getId() == currentStream.getId()) {
            showPlayerStatus(_status);
            if (_status == StreamPlayerService.playerStatus.PLAYING) {
                // the song on air reaches the notification as the stream starts, not at the next poll
                passCurrentSongToPlayer();
            }
        } else {
            // Reads the state back from the service, which shows STOPPED whenever the service no
            // longer holds the stream on screen.
            refreshPlayerStatus();
        }
        // Refreshed in both branches, so the texts always follow the stream on screen.
        showCurrentSong();
    }


    // Event handling ------------------------------------------------------------------------------

    @OnClick(R.id.imagebutton_radio_play)
    void onClickPlay() {
        StreamPlayerService service = MainActivity.getmService();
        if (service == null || currentStream == null) {
            return;
        }
        // A held stream that is not stopped is toggled. isPlayerPlaying is read before the toggle,
        // because afterwards the state is reversed.
        if (service.isPlayerInitialized(currentStream) && !service.isPlayerStopped()) {
            // pauses a playing or buffering stream, resumes a paused one
            boolean wasPlaying = service.isPlayerPlaying();
            service.togglePlayPause();
            if (wasPlaying) {
                // Shown only when a stream is paused, never on a resume.
                AdvertisingHelper.showAdvertisingOnFinishedStream(getActivity());
            }
        } else {
            // a stream that is stopped, or another stream, is built anew
            service.preparePlayer(getActivity(), currentStream);
            // Setting PREPARING at once shows the pause icon and the buffering bar until the
            // service reports the next state.
            showPlayerStatus(StreamPlayerService.playerStatus.PREPARING);
        }
    }

    /**
     * Kept in a field so that the same listener is passed on every show and hide.
     */
    private final View.OnClickListener streamSelectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View _view) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity instanceof MainActivity) {
                // Handed over through a static field of StreamSelectionActivity, and set only when
                // the host is MainActivity.
                StreamSelectionActivity.bitmapBackground = ((MainActivity) activity).getScreenshot(true);
            }
            // started by the activity, which hands every result to the fragment on screen
            activity.startActivityForResult(new Intent(activity, StreamSelectionActivity.class), StreamSelectionActivity.ACTIVITY_RESULT_KEY);
        }
    };


    // Private methods -----------------------------------------------------------------------------

    private void setupStreams() {
        // A missing config or stream list leaves the empty list from the field initializer.
        StreamConfig streamConfig = ConfigSharedPreferenceManager.getStreamConfig(getContext());
        if (streamConfig != null && streamConfig.getStreams() != null) {
            streams = streamConfig.getStreams();
        }
        // With no streams, currentStream stays null.
        if (streams.isEmpty()) {
            return;
        }
        // the stream the service plays, if any, else the first one
        currentStream = streams.get(0);
        StreamPlayerService service = MainActivity.getmService();
        if (service != null) {
            for (StreamDescription stream : streams) {
                // The first stream the service holds wins. Example: with streams A, B and C and
                // the service holding B, B is shown; with none held, A is shown.
                if (service.isPlayerInitialized(stream)) {
                    currentStream = stream;
                    break;
                }
            }
        }
    }

    private void setupPlaylist() {
        // Starts empty; showCurrentSong fills it.
        playlistAdapter = new PlaylistListAdapter(getContext(), new ArrayList<StreamMetaData>());
        listViewPlaylist.setAdapter(playlistAdapter);
    }

    /**
     * The toolbar button shows while the screen shows and there is more than one stream.
     */
    private void setupStreamSelection(boolean _visible) {
        if (getActivity() instanceof IStreamSelection) {
            IStreamSelection streamSelection = (IStreamSelection) getActivity();
            streamSelection.setOnClickCallback(streamSelectionClickListener);
            // Example: with a single stream this is false even while the screen is visible, so the
            // button stays hidden.
            streamSelection.showIcon(_visible && streams.size() > 1);
        }
    }

    private void showStream() {
        // With no stream, the other views keep the values from the layout.
        if (currentStream == null) {
            imageButtonPlay.setEnabled(false);
            return;
        }
        textViewStreamTitle.setText(currentStream.getConfig().getTitle());
        StreamDescription.Branding branding = currentStream.getBranding();
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        if (branding != null && Check.notEmpty(branding.getPlayerBackgroundColor())) {
            layoutPlayer.setBackgroundColor(Color.parseColor(branding.getPlayerBackgroundColor()));
        }
        if (branding != null && Check.notEmpty(branding.getBrandImageUrl())) {
            // The launcher icon shows while the brand image loads.
            Picasso.with(getContext()).load(branding.getBrandImageUrl()).placeholder(R.drawable.ic_launcher).into(imageViewCover);
        } else {
            imageViewCover.setImageResource(R.drawable.ic_launcher);
        }
        showCurrentSong();
        refreshPlayerStatus();
    }

    /**
     * The song on air and the ones before it, as far as known; else the stream's default texts.
     */
    private void showCurrentSong() {
        if (currentStream == null) {
            return;
        }
        // Null until a poll has succeeded, or when the last poll had no entry for this stream.
        List<StreamMetaData> songs = streamMeta.get(currentStream.getId());
        if (Check.notEmpty(songs)) {
            StreamMetaData song = songs.get(0);
            // Titles are parsed as HTML; a null title clears the text.
            textViewSong.setText(song.getTitle() != null ? Html.fromHtml(song.getTitle()) : null);
            textViewArtist.setText(song.getArtist());
        } else {
            textViewSong.setText(currentStream.getConfig().getDefaultTitle() != null ? Html.fromHtml(currentStream.getConfig().getDefaultTitle()) : null);
            textViewArtist.setText(currentStream.getConfig().getDefaultArtist());
        }

        // Cleared each time, so the list holds exactly the songs of the stream on screen,
        // including the one on air.
        playlistAdapter.clear();
        if (songs != null) {
            playlistAdapter.addAll(songs);
        }
    }

    /**
     * The state of the stream on screen as the service has it.
     */
    private void refreshPlayerStatus() {
        StreamPlayerService service = MainActivity.getmService();
        // Checked in this order: STOPPED wins whenever there is no service or it holds another
        // stream or is stopped. Next, a stream that is not yet prepared counts as PREPARING. Only
        // after that does the choice between playing and paused come.
        if (service == null || currentStream == null || !service.isPlayerInitialized(currentStream) || service.isPlayerStopped()) {
            showPlayerStatus(StreamPlayerService.playerStatus.STOPPED);
        } else if (!service.isMediaPlayerIsPrepared()) {
            showPlayerStatus(StreamPlayerService.playerStatus.PREPARING);
        } else if (service.isPlayerPlaying()) {
            showPlayerStatus(StreamPlayerService.playerStatus.PLAYING);
        } else {
            showPlayerStatus(StreamPlayerService.playerStatus.PAUSED);
        }
    }

    private void showPlayerStatus(StreamPlayerService.playerStatus _status) {
        if (unbinder == null) {
            return;
        }
        // PREPARING counts as active, so the pause icon also shows during buffering.
        boolean active = _status == StreamPlayerService.playerStatus.PLAYING || _status == StreamPlayerService.playerStatus.PREPARING;
        imageButtonPlay.setImageResource(active ? R.drawable.ic_streampl_pause_button : R.drawable.ic_streampl_play_button);
        imageButtonPlay.setContentDescription(getString(active ? R.string.player_pause : R.string.player_play));
        progressBarBuffering.setVisibility(_status == StreamPlayerService.playerStatus.PREPARING ? View.VISIBLE : View.GONE);
    }


    // Stream meta data ----------------------------------------------------------------------------

    private final Runnable streamMetaRunnable = new Runnable() {
        @Override
        public void run() {
            loadStreamMeta();
            // Rescheduled whatever the request's outcome, because the reply arrives later; a
            // failed load is simply tried again 30 seconds on.
            streamMetaHandler.postDelayed(this, STREAM_META_INTERVAL);
        }
    };

    private void startStreamMetaPolling() {
        // Removing first keeps a single chain of polls if this is called again.
        streamMetaHandler.removeCallbacks(streamMetaRunnable);
        streamMetaHandler.post(streamMetaRunnable);
    }

    private void loadStreamMeta() {
        // One request fetches the meta data of all streams and carries the stored API key.
        Api.getStreamMeta(ConfigSharedPreferenceManager.getApiKey(getContext()), new IResponseCallback() {
            @Override
            public void onResponse(Object _object) {
                // The reply may arrive after onDestroyView; it is then dropped.
                if (unbinder == null) {
                    return;
                }
                HashMap<Integer, List<StreamMetaData>> metadata = ((StreamMetaResponse) _object).getMetadata();
                if (metadata != null) {
                    // A reply without metadata keeps the previous map and the songs on screen.
                    streamMeta = metadata;
                    passCurrentSongToPlayer();
                    showCurrentSong();
                }
            }

            @Override
            public void onFailure(String _errorMessageCode) {
                Log.d(logTag, "stream meta data not loaded: " + _errorMessageCode);
            }
        });
    }

    /**
     * Hands the song on air of the playing stream to the service, once per song.
     */
    private void passCurrentSongToPlayer() {
        StreamPlayerService service = MainActivity.getmService();
        // Only while the host is MainActivity and the service is playing; a paused or stopped
        // player gets no song.
        if (!(getActivity() instanceof MainActivity) || service == null || service.isPlayerStopped() || !service.isPlayerPlaying()) {
            return;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        for (StreamDescription stream : streams) {
            List<StreamMetaData> songs = streamMeta.get(stream.getId());
            // Every stream the service holds is checked, not only the one on screen, so the
            // service gets the song of the playing stream even while another stream is shown.
            if (Check.notEmpty(songs) && service.isPlayerInitialized(stream) && !isSameSong(songs.get(0), mainActivity.getCurrentSong())) {
                mainActivity.setCurrentSong(stream, songs.get(0));
            }
        }
    }

    /**
     * String.valueOf turns null into "null", so two songs that both lack an artist match on it. A
     * missing current song never matches, so the first song is always passed on.
     */
    private static boolean isSameSong(StreamMetaData _song, StreamMetaData _otherSong) {
        return _otherSong != null
                && String.valueOf(_song.getArtist()).equals(String.valueOf(_otherSong.getArtist()))
                && String.valueOf(_song.getTitle()).equals(String.valueOf(_otherSong.getTitle()))
                && String.valueOf(_song.getTime()).equals(String.valueOf(_otherSong.getTime()));
    }
}
