/*
 * Full-screen activity that shows an AppAlert passed in its launch intent. onCreate inflates and
 * binds the layout, hides the status bar, draws a blurred splash behind the content, and fills the
 * texts, images and buttons from the alert. Both buttons end by finishing the activity. For alerts
 * whose level is not "blocking", they first open MainActivity, and accept also stores the alert id
 * in the shared-preference list of accepted ids. For blocking alerts, either button shows a short
 * not-allowed notification and then finishes.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CATextView;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.DeviceHelper;
import obtavik.com.helper.helper.DeviceType;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.models.response.appstart.AppAlert;
import obtavik.com.sharedpreferences.AppStartSharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends AppCompatActivity {
    //####################################################################################
    //region Properties
    public static final String KEY_APP_ALERT = "KEY_APP_ALERT";

    @BindView(R.id.relativelayout_content)
    RelativeLayout relativeLayoutContent;

    @BindView(R.id.imageview_header)
    ImageView imageViewHeader;

    @BindView(R.id.textview_sutitle)
    CATextView textViewSubtitle;

    @BindView(R.id.textview_title)
    CATextView textViewTitle;

    @BindView(R.id.imageview_content)
    ImageView imageViewContent;

    @BindView(R.id.textview_description)
    CATextView textViewDescription;

    @BindView(R.id.button_accept)
    CAButton buttonAccept;

    @BindView(R.id.textview_button_cancel)
    CATextView textViewButtonCancel;

    @BindView(R.id.view_footer_space)
    View viewFooterSpace;

    @BindView(R.id.imageview_blur)
    ImageView imageViewBlur;

    /**
     * Read from the intent in setupInformation; both click handlers dereference it.
     */
    private AppAlert alert;
    //endregion

    //####################################################################################
    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();
    }
    //endregion

    //####################################################################################
    //region ButterKnife
    @OnClick(R.id.button_accept)
    public void onClickButtonAccept() {
        // The alert level must be non-null; any value other than "blocking" lets the user through.
        if (!this.alert.getLevel().equals("blocking")) {
            // Add app-alert id to accepted id list
            List<String> ids = AppStartSharedPreferenceManager.getAcceptedIds(this);
            // A null list from the preference manager is replaced by an empty one, so the first
            // accepted id can still be stored.
            if (ids == null) {
                ids = new ArrayList<>();
            }

            // The id is stored in its string form, and the list is not checked first, so accepting
            // the same id again adds a duplicate.
            ids.add(String.valueOf(this.alert.getId()));
            AppStartSharedPreferenceManager.putAcceptedIds(this, ids);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            viewHelper.showNotificationShort(this, getString(R.string.app_start_error_not_allowed));
        }

        // finish runs on both branches, so a blocking alert also closes after its notification.
        finish();
    }

    @OnClick(R.id.textview_button_cancel)
    public void onClickButtonCancel() {
        if (!this.alert.getLevel().equals("blocking")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            viewHelper.showNotificationShort(this, getString(R.string.app_start_error_not_allowed));
        }

        finish();
    }
    //endregion

    private void setup() {
        // The view must be bound before the later steps run, because they all touch the bound
        // fields.
        setupView();
        setupStatusbar();
        setupBackground();
        setupInformation();
    }

    private void setupView() {
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
    }

    private void setupStatusbar() {
        StatusbarHelper.remove(this);
    }

    private void setupBackground() {
        int reduceDp = 15;
        int reducePx = viewHelper.convertDensityPixelToPixel(reduceDp, this);
        // reducePx is cut from every side of the splash to drop its frame; the bitmap must be
        // wider and taller than twice reducePx, or createBitmap throws.
        Bitmap originalSplash = BitmapFactory.decodeResource(getResources(), R.drawable.splashscreen);

        // Remove frame
        originalSplash = Bitmap.createBitmap(originalSplash, reducePx, reducePx, originalSplash.getWidth() - reducePx * 2, originalSplash.getHeight() - reducePx * 2);

        // Blur it
        originalSplash = ImageHelper.blur(this, originalSplash, 15f, 25f);

        // Set as blur background for announcement
        imageViewBlur.setBackground(new BitmapDrawable(getResources(), originalSplash));

        // If tablet, set the size for the content container
        if (DeviceHelper.getType(this) == DeviceType.TABLET) {
            // Actual size
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.relativeLayoutContent.getLayoutParams();
            // On tablets the content box gets a fixed size of 335 by 900 dp, converted to pixels.
            params.width = viewHelper.convertDensityPixelToPixel(335, this);
            params.height = viewHelper.convertDensityPixelToPixel(900, this);
            // removeRule exists only from API 17 (JELLY_BEAN_MR1), so on older devices the box
            // stays aligned to the parent bottom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Detach from parent bottom
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            this.relativeLayoutContent.setLayoutParams(params);
        }
    }

    /**
     * Every line below dereferences the alert, so the intent extra must be present.
     */
    private void setupInformation() {
        // Setup existing header/title/image/description
        this.alert = (AppAlert) getIntent().getSerializableExtra(KEY_APP_ALERT);

        // Header
        if (Check.notEmpty(this.alert.getIconHeader())) {
            // The header icon is loaded with Picasso only when its value is non-empty.
            Picasso.with(this).load(this.alert.getIconHeader()).into(this.imageViewHeader);
        }

        this.textViewSubtitle.setText(this.alert.getSubtitle());
        this.textViewTitle.setText(this.alert.getTitle());

        // Content
        if (Check.notEmpty(this.alert.getIconContent())) {
            Picasso.with(this).load(this.alert.getIconContent()).into(this.imageViewContent);
        } else {
            // Without a content icon, the image view's padding is set to zero.
            this.imageViewContent.setPadding(0, 0, 0, 0);
        }

        this.textViewDescription.setText(this.alert.getMessage());
        // Buttons
        this.buttonAccept.setText(Check.isEmpty(this.alert.getAcceptButtonTitle()) ? getString(android.R.string.ok) : this.alert.getAcceptButtonTitle());
        // The accept button falls back to the system OK string when its title is empty. An empty
        // decline title hides the cancel text and shows the footer spacer in its place.
        if (Check.isEmpty(this.alert.getDeclineButtonTitle())) {
            this.textViewButtonCancel.setVisibility(View.GONE);
            this.viewFooterSpace.setVisibility(View.VISIBLE);
        } else {
            this.textViewButtonCancel.setText(this.alert.getDeclineButtonTitle());
        }
    }
}
