/*
 * Renders one content container either as a recycled timeline row or as the shared body of its
 * detail screen, and create picks the subclass for the container's type. Both paths first bind the
 * view fields to the inflated or reused layout with ButterKnife and then run setupCommon for the
 * date, teaser, subtitle, length, voting and circle buttons. The detail path then adds the
 * description, the UGC feedback buttons and the stored UGC objects. Voting, liking and sharing
 * post to Api, and each ActionCallback copies the returned voting task or count into the shared
 * Container before refreshing the affected view. Binding must come before any setup step, because
 * every setup method reads the bound fields.
 */
package obtavik.com.crowdradiocore.ui.view.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.database.UgcObjectDataSource;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.activities.ContainerActivity;
import obtavik.com.crowdradiocore.ui.custom.CACircleButton;
import obtavik.com.crowdradiocore.ui.view.UgcObjectView;
import obtavik.com.helper.helper.Check;
import obtavik.com.models.request.ContainerActionRequest;
import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.containerList.ContainerResponse;
import obtavik.com.models.response.containerList.subtypes.MediaObject;
import obtavik.com.models.response.containerList.subtypes.Presenter;
import obtavik.com.models.response.containerList.subtypes.VotingAnswer;
import obtavik.com.models.response.containerList.subtypes.VotingTask;
import obtavik.com.models.response.ugc.UgcObject;
import obtavik.com.models.response.ugc.UgcType;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows one container: as an item of the timeline ({@link #getListView}) or as the content of the
 * detail screen, which each subclass builds for its type. Both layouts share the ids of
 * BaseContainerView_ViewBinding: date, teaser, title, subtitle, voting, the like, share and feedback
 * buttons; the detail adds description, presenters, link and the UGC section.
 */
public abstract class BaseContainerView {

    /**
     * Server timestamps carry no zone or milliseconds, so they are parsed in the device's default
     * time zone.
     */
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT_DAY = "dd.MM.yyyy, HH:mm";
    private static final String DATE_FORMAT_TIME = "HH:mm";

    /**
     * These fields are re-pointed at the current layout on every bind, so they reflect only the
     * most recently bound view; the ones guarded by null checks below are allowed to be missing
     * from a layout.
     */
    View entireItemListView;
    NestedScrollView entireItemDetailView;
    View contentBox;
    LinearLayout advertisementBannerWrapper;
    TextView dateTextView;
    ImageView teaserImageView;
    LinearLayout title;
    TextView titleInDetailView;
    LinearLayout subtitle;
    LinearLayout votingActionWrapper;
    LinearLayout votingResultWrapper;
    CACircleButton feedbackCircleButton;
    CACircleButton shareCircleButton;
    CACircleButton likeCircleButton;
    TextView description;
    TextView presenter;
    TextView link;
    View containerInfo;
    View ugcFeedbackRootView;
    LinearLayout ugcObjectsRootView;
    TextView feedbackHeader;
    View feedbackButtonContainer;
    ImageView ugcFeedbackBubble;
    TextView ugcFeedbackDescription;
    View ugcAudio;
    View ugcPhoto;
    View ugcText;
    View ugcVideo;

    /**
     * Vote, like and share callbacks mutate this instance, so fresh voting state and counts
     * survive a later rebind of the same view object.
     */
    protected final Container container;
    protected final Activity activity;

    public BaseContainerView(Container _container, Activity _activity) {
        container = _container;
        activity = _activity;
    }

    /**
     * The view of the container's type, chosen as ContainerActivity chooses the detail view.
     */
    public static BaseContainerView create(Container _container, Activity _activity) {
        // String.valueOf turns a null type into "null", which falls to default, so a missing or
        // unknown type gets the radio show view instead of throwing.
        switch (String.valueOf(_container.getType())) {
            case "audio":
                return new ContainerAudioView(_container, _activity);
            case "video":
                return new ContainerVideoView(_container, _activity);
            case "photo":
                return new ContainerPictureView(_container, _activity);
            case "topic":
                return new ContainerTopicView(_container, _activity);
            case "instagramVideo":
                return new ContainerInstagramVideoView(_container, _activity);
            case "instagramPicture":
                return new ContainerInstagramPictureView(_container, _activity);
            default:
                return new ContainerRadioshowView(_container, _activity);
        }
    }

    /**
     * Opens the detail screen of the container, which gets it as JSON. The result comes back to the
     * activity under ContainerActivity.KEY_RETURN_FROM_DETAIL_VIEW.
     */
    public static void openDetailView(Activity _activity, Container _container) {
        Intent intent = new Intent(_activity, ContainerActivity.class);
        // The receiver gets a Gson JSON copy of the container, not the object itself, so its
        // changes reach this screen only through the activity result.
        intent.putExtra(ContainerActivity.CONTENT_CONTAINER_ID_KEY, new Gson().toJson(_container));
        _activity.startActivityForResult(intent, ContainerActivity.KEY_RETURN_FROM_DETAIL_VIEW);
        // Called right after starting the activity, so it replaces the default transition for this
        // launch.
        _activity.overridePendingTransition(R.anim.pull_left_from_right, R.anim.fade_out_slow);
    }

    /*
    |--------------------------------------------------------------------------
    | List item
    |--------------------------------------------------------------------------
    |
    */

    /**
     * The timeline item of the container; _convertView is reused when given. A tap opens the detail.
     */
    public View getListView(View _convertView, ViewGroup _parent) {
        // With a recycled row the old content stays in place until the setup steps below overwrite
        // it, so each setup step resets every view it touches.
        View view = _convertView != null
                ? _convertView
                : LayoutInflater.from(activity).inflate(R.layout.listview_container, _parent, false);
        // Binding must precede setupCommon, which dereferences dateTextView, teaserImageView,
        // subtitle, the voting wrappers and the three circle buttons without null checks.
        ButterKnife.bind(this, view);
        setupCommon();

        if (title != null) {
            ((TextView) title.findViewById(R.id.listview_container_title_text)).setText(container.getTitle());
        }

        // Set on each bind, so a recycled row opens the detail of the container it now shows, not
        // the one it showed before.
        if (entireItemListView != null) {
            entireItemListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    openDetailView(activity, container);
                }
            });
        }

        return view;
    }

    /*
    |--------------------------------------------------------------------------
    | Detail
    |--------------------------------------------------------------------------
    |
    */

    /**
     * The detail content shared by all types: the subclass shows its media on top of it.
     */
    protected View inflateDetailView(NestedScrollView.OnScrollChangeListener _scrollChangeListener) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // until the caller adds the view to a parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_container_detail, null);
        ButterKnife.bind(this, view);
        setupCommon();

        if (titleInDetailView != null) {
            titleInDetailView.setText(container.getTitle());
        }

        if (entireItemDetailView != null) {
            // The listener is passed on unchanged, so the subclass or activity decides how
            // scrolling affects its own media header.
            entireItemDetailView.setOnScrollChangeListener(_scrollChangeListener);
        }

        // These three steps read only detail-layout views and are skipped by getListView, so the
        // timeline row never loads UGC objects from the database.
        setupDescription();
        setupUgcFeedback();
        setupUgcObjects();

        return view;
    }

    /**
     * Shows the teaser image in full screen on a tap.
     */
    protected void setupTeaserFullScreen() {
        final MediaObject teaserImage = container.getTeaserImage();

        // Without a teaser URL no listener is set, so a tap on the placeholder image does nothing.
        if (teaserImage != null && Check.notEmpty(teaserImage.getUrl())) {
            teaserImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    UgcObjectView.showImageInFullScreen(activity, teaserImage.getUrl());
                }
            });
        }
    }

    private void setupDescription() {
        setTextOrHide(description, container.getDescription());

        // Names are joined in the server's order; for presenters named A and B the text is
        // container_presenters filled with "A, B", and an empty or null list hides the view.
        List<String> names = new ArrayList<>();
        if (container.getPresenters() != null) {
            for (Presenter each : container.getPresenters()) {
                names.add(each.getName());
            }
        }
        setTextOrHide(presenter, names.isEmpty() ? null
                : activity.getString(R.string.container_presenters, TextUtils.join(", ", names)));

        // The link URL wins over the micro-site URL; the visible text is the URL description when
        // present, else the URL itself, and no URL at all hides the link.
        final String url = Check.notEmpty(container.getLinkUrl()) ? container.getLinkUrl() : container.getMicroSiteUrl();
        setTextOrHide(link, Check.isEmpty(url) ? null
                : Check.notEmpty(container.getUrlDescription()) ? container.getUrlDescription() : url);

        // The click opens the chosen URL with ACTION_VIEW, so it is handled by whatever app claims
        // that URI.
        if (link != null && Check.notEmpty(url)) {
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }

    /**
     * The feedback section shows one button for each UGC type the container's task takes; the
     * buttons themselves start the UGC screens through ContainerActivity.
     */
    private void setupUgcFeedback() {
        // A task with id 0 counts as no task; setupUgcObjects and setupCircleButtons apply the
        // same test, so the section, the stored objects and the feedback button appear or vanish
        // together.
        boolean hasTask = container.getUgcTask() != null && container.getUgcTask().getId() != 0;

        if (ugcFeedbackRootView != null) {
            ugcFeedbackRootView.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        }

        // Returning early leaves the header, description and type buttons untouched, which is
        // harmless because their common root is already hidden.
        if (!hasTask) {
            return;
        }

        if (feedbackHeader != null) {
            feedbackHeader.setText(R.string.container_feedback_header);
        }

        setTextOrHide(ugcFeedbackDescription, container.getUgcTask().getDescription());

        // Each allowed UGC type switches on its own button; a task listing only text and photo
        // shows those two, and an empty type list also hides the button container.
        List<UgcType.UgcTypes> types = new ArrayList<>();
        if (container.getUgcTask().getTypes() != null) {
            for (UgcType ugcType : container.getUgcTask().getTypes()) {
                types.add(ugcType.getName());
            }
        }

        showIf(ugcAudio, types.contains(UgcType.UgcTypes.audio));
        showIf(ugcText, types.contains(UgcType.UgcTypes.text));
        showIf(ugcPhoto, types.contains(UgcType.UgcTypes.photo));
        showIf(ugcVideo, types.contains(UgcType.UgcTypes.video));
        showIf(feedbackButtonContainer, !types.isEmpty());
    }

    /**
     * The UGC objects stored for the task are shown at once; ContainerActivity replaces them when
     * its poll brings changes.
     */
    private void setupUgcObjects() {
        if (ugcObjectsRootView == null) {
            return;
        }

        // Runs before the objects are built, so UgcObjectView is prepared for this new detail
        // screen before any of its views are created.
        if (activity instanceof ContainerActivity) {
            UgcObjectView.onNewDetailView((ContainerActivity) activity);
        }

        List<UgcObject> ugcObjects = null;
        if (container.getUgcTask() != null && container.getUgcTask().getId() != 0) {
            // Objects come from the local database keyed by the task id; none are requested from
            // the network here.
            ugcObjects = UgcObjectDataSource.getList(activity, container.getUgcTask().getId());
        }

        // Clearing first keeps a repeated call from stacking a second copy of every object view.
        ugcObjectsRootView.removeAllViews();
        ugcObjectsRootView.setVisibility(Check.isEmpty(ugcObjects) ? View.GONE : View.VISIBLE);

        if (ugcObjects != null) {
            for (UgcObject ugcObject : ugcObjects) {
                // The current playing state is handed to each new object view, so a recording
                // already playing can be shown as such after the detail is rebuilt.
                new UgcObjectView(activity, container, ugcObject).createViewForUgcObject(ugcObjectsRootView, UgcObjectView.getAudioPlaying());
            }
        }
    }

    /*
    |--------------------------------------------------------------------------
    | Common
    |--------------------------------------------------------------------------
    |
    */

    private void setupCommon() {
        dateTextView.setText(getDate());

        MediaObject teaserImage = container.getTeaserImage();
        if (teaserImage != null && Check.notEmpty(teaserImage.getUrl())) {
            // Picasso shows the placeholder while loading and writes into the same ImageView, so a
            // recycled row briefly shows the placeholder instead of the previous teaser.
            Picasso.with(activity).load(teaserImage.getUrl()).placeholder(R.drawable.container_teaser_placeholder).into(teaserImageView);
        } else {
            teaserImageView.setImageResource(R.drawable.container_teaser_placeholder);
        }

        TextView subtitleText = subtitle.findViewById(R.id.listview_container_subtitle_text);
        subtitleText.setText(container.getSubtitle());
        // The text is set even when it is about to be hidden, so a recycled row never keeps the
        // subtitle of its previous container.
        subtitle.setVisibility(Check.isEmpty(container.getSubtitle()) ? View.GONE : View.VISIBLE);

        setupLength();
        setupVoting();
        setupCircleButtons();
    }

    /**
     * The day and time the container is presented; with an end on the same day, its time is added.
     */
    private String getDate() {
        // When the start cannot be parsed, the raw server string is shown as it is.
        Date start = parseDate(container.getPresentationStartDate());

        if (start == null) {
            return container.getPresentationStartDate();
        }

        String date = new SimpleDateFormat(DATE_FORMAT_DAY, Locale.getDefault()).format(start);
        Date end = parseDate(container.getPresentationEndDate());

        // The end time is appended only when it is after the start and less than 24 hours later; a
        // start at 18:00 with an end at 20:00 yields the day text followed by 20:00 through
        // container_date_range, while a 30-hour span shows the start alone.
        if (end != null && end.getTime() - start.getTime() < 24L * 60 * 60 * 1000 && end.after(start)) {
            date = activity.getString(R.string.container_date_range, date,
                    new SimpleDateFormat(DATE_FORMAT_TIME, Locale.getDefault()).format(end));
        }

        return date;
    }

    /**
     * A new formatter per call means no parser state is shared between calls; empty and unparsable
     * input both give null, which callers treat as no date.
     */
    static Date parseDate(String _date) {
        if (Check.isEmpty(_date)) {
            return null;
        }

        try {
            return new SimpleDateFormat(DATE_FORMAT_SERVER, Locale.US).parse(_date);
        } catch (ParseException exception) {
            return null;
        }
    }

    /**
     * The length of the audio or video, in minutes and seconds.
     */
    private void setupLength() {
        if (containerInfo == null) {
            return;
        }

        // Audio wins over video when a container carries both, and a duration of 0 or less hides
        // the length row.
        MediaObject media = container.getAudioObject() != null ? container.getAudioObject() : container.getVideoObject();

        if (media != null && media.getDuration() > 0) {
            ((TextView) containerInfo.findViewById(R.id.listview_container_length_text)).setText(
                    activity.getString(R.string.container_length, formatTime(media.getDuration() * 1000)));
            containerInfo.setVisibility(View.VISIBLE);
        } else {
            containerInfo.setVisibility(View.GONE);
        }
    }

    static String formatTime(int _milliseconds) {
        // Negative input is clamped to zero; 125000 ms gives 125 seconds, which prints as "2:05",
        // and an hour prints as "60:00" because there is no hour field.
        int seconds = Math.max(0, _milliseconds / 1000);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /*
        Voting
     */

    /**
     * An open voting the user has not answered shows one button per answer; otherwise the result
     * shows each answer's share.
     */
    private void setupVoting() {
        // Both wrappers are cleared because a vote rebuilds this section in place and the wrapper
        // that was visible may change.
        votingActionWrapper.removeAllViews();
        votingResultWrapper.removeAllViews();

        VotingTask votingTask = container.getVotingTask();

        if (votingTask == null || Check.isEmpty(votingTask.getVotingAnswers())) {
            votingActionWrapper.setVisibility(View.GONE);
            votingResultWrapper.setVisibility(View.GONE);
            return;
        }

        // Results show once the user has voted or the voting is closed; only an active voting the
        // user has not answered gets buttons.
        boolean showResult = votingTask.isVoted() || !votingTask.isActive();
        LinearLayout wrapper = showResult ? votingResultWrapper : votingActionWrapper;
        votingActionWrapper.setVisibility(showResult ? View.GONE : View.VISIBLE);
        votingResultWrapper.setVisibility(showResult ? View.VISIBLE : View.GONE);

        TextView task = new TextView(activity);
        task.setText(votingTask.getTask());
        task.setTypeface(Typeface.DEFAULT_BOLD);
        wrapper.addView(task);

        for (final VotingAnswer votingAnswer : votingTask.getVotingAnswers()) {
            if (showResult) {
                View row = LayoutInflater.from(activity).inflate(R.layout.listview_container_voting_result, votingResultWrapper, false);
                TextView answerText = row.findViewById(R.id.listview_container_voting_result_text);
                // The voted variant of the string marks the user's own answer; the same percent
                // fills both the label and the progress bar.
                answerText.setText(activity.getString(votingAnswer.isVoted() ? R.string.container_voting_result_voted : R.string.container_voting_result,
                        votingAnswer.getAnswerText(), votingAnswer.getPercent()));
                ((ProgressBar) row.findViewById(R.id.listview_container_voting_result_bar)).setProgress(votingAnswer.getPercent());
                votingResultWrapper.addView(row);
            } else {
                Button button = new Button(activity);
                button.setText(votingAnswer.getAnswerText());
                // Not focusable, so the timeline item around it still takes its own taps.
                button.setFocusable(false);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        vote(votingAnswer);
                    }
                });
                votingActionWrapper.addView(button);
            }
        }
    }

    private void vote(VotingAnswer _votingAnswer) {
        // Disabling every child of the action wrapper blocks a second vote while the request runs;
        // the bold task text is disabled along with the buttons.
        setEnabled(votingActionWrapper, false);

        Api.postContainerVote(new ContainerActionRequest(ConfigSharedPreferenceManager.getApiKey(activity), container.getId(), _votingAnswer.getId()),
                new ActionCallback() {
                    @Override
                    void onContainer(Container _container) {
                        // Only the voting task is copied from the answer; setupVoting then usually
                        // switches to the result rows because the server now reports the user as
                        // having voted.
                        container.setVotingTask(_container.getVotingTask());
                        setupVoting();
                    }

                    @Override
                    public void onFailure(String _errorMessage) {
                        // Buttons are re-enabled before the toast from super.onFailure, so the
                        // user can retry the same answer.
                        setEnabled(votingActionWrapper, true);
                        super.onFailure(_errorMessage);
                    }
                });
    }

    /*
        Like, share, feedback
     */

    private void setupCircleButtons() {
        boolean hasTask = container.getUgcTask() != null && container.getUgcTask().getId() != 0;

        // The count is set even while the button is hidden, so it is already correct if a later
        // bind shows the button.
        feedbackCircleButton.setVisibility(hasTask ? View.VISIBLE : View.GONE);
        feedbackCircleButton.setCount(container.getUGCObjectsCount());
        feedbackCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // In the detail layout a tap scrolls to the feedback section; in a timeline row
                // these views are unbound, so the tap opens the detail screen instead.
                if (entireItemDetailView != null && ugcFeedbackRootView != null) {
                    entireItemDetailView.smoothScrollTo(0, ugcFeedbackRootView.getTop());
                } else {
                    openDetailView(activity, container);
                }
            }
        });

        shareCircleButton.setCount(container.getUserShareCount());
        shareCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                share();
            }
        });

        likeCircleButton.setCount(container.getUserLikeCount());
        // Enabled and active are reset on every bind so a recycled row does not keep the pressed
        // state from another container's like.
        likeCircleButton.setEnabled(true);
        likeCircleButton.setActive(false);
        likeCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                like();
            }
        });
    }

    /**
     * Offers the container's link (short link first) to the apps that share text, and counts the
     * share.
     */
    private void share() {
        // The short micro-site link is preferred, then the full micro-site URL, then the link URL;
        // with none, only the title is shared.
        String url = Check.notEmpty(container.getMicroSiteShortLink()) ? container.getMicroSiteShortLink()
                : Check.notEmpty(container.getMicroSiteUrl()) ? container.getMicroSiteUrl()
                : container.getLinkUrl();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, container.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, Check.notEmpty(url) ? container.getTitle() + " " + url : container.getTitle());
        // The chooser is started before the share is posted, and the post runs whether or not the
        // user finishes sharing in the chosen app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.container_share_chooser)));

        Api.postContainerShare(new ContainerActionRequest(ConfigSharedPreferenceManager.getApiKey(activity), container.getId()),
                new ActionCallback() {
                    @Override
                    void onContainer(Container _container) {
                        // The server's count replaces the local one instead of adding one, so
                        // repeated shares show whatever total the server returns.
                        container.setUserShareCount(_container.getUserShareCount());
                        shareCircleButton.setCount(container.getUserShareCount());
                    }
                });
    }

    private void like() {
        // Disabled until the answer arrives, so a quick second tap sends no second like; success
        // leaves it active, and only failure enables it again.
        likeCircleButton.setEnabled(false);

        Api.postContainerLike(new ContainerActionRequest(ConfigSharedPreferenceManager.getApiKey(activity), container.getId()),
                new ActionCallback() {
                    @Override
                    void onContainer(Container _container) {
                        container.setUserLikeCount(_container.getUserLikeCount());
                        likeCircleButton.setCount(container.getUserLikeCount());
                        likeCircleButton.setActive(true);
                    }

                    @Override
                    public void onFailure(String _errorMessage) {
                        likeCircleButton.setEnabled(true);
                        super.onFailure(_errorMessage);
                    }
                });
    }

    /**
     * The answer of an action: the container as it stands now. Its stored copy is brought up to date
     * by the next timeline poll.
     */
    private abstract class ActionCallback implements IResponseCallback {

        /**
         * Called only with a non-null container taken from the response; subclasses copy just the
         * fields their action changed.
         */
        abstract void onContainer(Container _container);

        @Override
        public void onResponse(Object _object) {
            // The response object is cast to ContainerResponse without a check, so Api must
            // deliver that type to this callback.
            Container answered = ((ContainerResponse) _object).getContainer();

            // A response without a container is ignored silently, which leaves a disabled like or
            // vote control as it is.
            if (answered != null) {
                onContainer(answered);
            }
        }

        @Override
        public void onFailure(String _errorMessage) {
            // The shared failure handling is a short toast; subclasses that disabled controls
            // re-enable them before calling this.
            Toast.makeText(activity, R.string.container_action_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /*
        Helpers
     */

    private static void setTextOrHide(TextView _textView, String _text) {
        // A null view is skipped, which lets detail-only fields be passed in while the timeline
        // row is bound; the text is set even when the view is hidden.
        if (_textView != null) {
            _textView.setText(_text);
            _textView.setVisibility(Check.isEmpty(_text) ? View.GONE : View.VISIBLE);
        }
    }

    private static void showIf(View _view, boolean _visible) {
        if (_view != null) {
            _view.setVisibility(_visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setEnabled(ViewGroup _viewGroup, boolean _enabled) {
        // Only direct children are changed, so views nested inside a child keep their own enabled
        // state.
        for (int i = 0; i < _viewGroup.getChildCount(); i++) {
            _viewGroup.getChildAt(i).setEnabled(_enabled);
        }
    }
}
