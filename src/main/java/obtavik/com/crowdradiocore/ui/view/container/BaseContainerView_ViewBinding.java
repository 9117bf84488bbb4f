/*
 * Wires a BaseContainerView's children to its fields by resource id, with no click handling. Three
 * kinds of lookup are mixed. Required typed lookups throw when the id is missing or the view has
 * the wrong class. Optional typed lookups leave null when the id is absent, and bare findViewById
 * calls also leave null. The same target can therefore be bound over layouts that hold only some
 * of these ids, and the view's code must null-check every field not bound as required. unbind only
 * nulls the fields and then the target.
 */
package obtavik.com.crowdradiocore.ui.view.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CACircleButton;

public class BaseContainerView_ViewBinding<T extends BaseContainerView> implements Unbinder {
  protected T target;

  @UiThread
  public BaseContainerView_ViewBinding(T target, View source) {
    this.target = target;

    // A bare findViewById returns null when the id is absent; unlike the Utils calls, it gives no
    // field name in any error.
    target.entireItemListView = source.findViewById(R.id.relativelayout_item);
    // Optional lookup: null when the id is absent, but an id that is present on a view of a
    // different class still throws.
    target.entireItemDetailView = Utils.findOptionalViewAsType(source, R.id.nestedscrollview_item, "field 'entireItemDetailView'", NestedScrollView.class);
    target.contentBox = source.findViewById(R.id.listview_container_content_box);
    target.advertisementBannerWrapper = Utils.findOptionalViewAsType(source, R.id.advertisement_banner_wrapper, "field 'advertisementBannerWrapper'", LinearLayout.class);
    // Required lookups like this throw with the field name when the id is missing. The required
    // set is the date, teaser image, subtitle, both voting wrappers and the three circle buttons,
    // so every layout bound here must have them.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.listview_container_date, "field 'dateTextView'", TextView.class);
    target.teaserImageView = Utils.findRequiredViewAsType(source, R.id.listview_container_teaser_image, "field 'teaserImageView'", ImageView.class);
    // title expects a LinearLayout while titleInDetailView expects a TextView, so these two ids
    // refer to differently built views, and either may be absent.
    target.title = Utils.findOptionalViewAsType(source, R.id.listview_container_title, "field 'title'", LinearLayout.class);
    target.titleInDetailView = Utils.findOptionalViewAsType(source, R.id.listview_container_title_normal, "field 'titleInDetailView'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.listview_container_subtitle, "field 'subtitle'", LinearLayout.class);
    target.votingActionWrapper = Utils.findRequiredViewAsType(source, R.id.listview_container_voting_action_wrapper, "field 'votingActionWrapper'", LinearLayout.class);
    target.votingResultWrapper = Utils.findRequiredViewAsType(source, R.id.listview_container_voting_result_wrapper, "field 'votingResultWrapper'", LinearLayout.class);
    target.feedbackCircleButton = Utils.findRequiredViewAsType(source, R.id.feedback_circlebutton, "field 'feedbackCircleButton'", CACircleButton.class);
    target.shareCircleButton = Utils.findRequiredViewAsType(source, R.id.share_circlebutton, "field 'shareCircleButton'", CACircleButton.class);
    target.likeCircleButton = Utils.findRequiredViewAsType(source, R.id.like_circlebutton, "field 'likeCircleButton'", CACircleButton.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.listview_container_description, "field 'description'", TextView.class);
    target.presenter = Utils.findOptionalViewAsType(source, R.id.listview_container_presenters, "field 'presenter'", TextView.class);
    target.link = Utils.findOptionalViewAsType(source, R.id.listview_container_link, "field 'link'", TextView.class);
    // This and the ugc feedback views below are bare or optional lookups, so all of them may be
    // null together when the layout has none of these ids.
    target.containerInfo = source.findViewById(R.id.listview_container_length_box);
    target.ugcFeedbackRootView = source.findViewById(R.id.include_container_detail_ugc_feedback);
    target.ugcObjectsRootView = Utils.findOptionalViewAsType(source, R.id.include_container_detail_ugc_objects, "field 'ugcObjectsRootView'", LinearLayout.class);
    target.feedbackHeader = Utils.findOptionalViewAsType(source, R.id.listview_container_feedback_header, "field 'feedbackHeader'", TextView.class);
    target.feedbackButtonContainer = source.findViewById(R.id.listview_container_feedback);
    target.ugcFeedbackBubble = Utils.findOptionalViewAsType(source, R.id.ugc_feedback_bubble, "field 'ugcFeedbackBubble'", ImageView.class);
    target.ugcFeedbackDescription = Utils.findOptionalViewAsType(source, R.id.ugc_feedback_description, "field 'ugcFeedbackDescription'", TextView.class);
    target.ugcAudio = source.findViewById(R.id.ugc_feedback_audio);
    target.ugcPhoto = source.findViewById(R.id.ugc_feedback_picture);
    target.ugcText = source.findViewById(R.id.ugc_feedback_text);
    target.ugcVideo = source.findViewById(R.id.ugc_feedback_video);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the target is set to null as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.entireItemListView = null;
    target.entireItemDetailView = null;
    target.contentBox = null;
    target.advertisementBannerWrapper = null;
    target.dateTextView = null;
    target.teaserImageView = null;
    target.title = null;
    target.titleInDetailView = null;
    target.subtitle = null;
    target.votingActionWrapper = null;
    target.votingResultWrapper = null;
    target.feedbackCircleButton = null;
    target.shareCircleButton = null;
    target.likeCircleButton = null;
    target.description = null;
    target.presenter = null;
    target.link = null;
    target.containerInfo = null;
    target.ugcFeedbackRootView = null;
    target.ugcObjectsRootView = null;
    target.feedbackHeader = null;
    target.feedbackButtonContainer = null;
    target.ugcFeedbackBubble = null;
    target.ugcFeedbackDescription = null;
    target.ugcAudio = null;
    target.ugcPhoto = null;
    target.ugcText = null;
    target.ugcVideo = null;

    this.target = null;
  }
}
