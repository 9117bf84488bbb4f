/*
 * Shows the stored disclaimer over a blurred, cropped copy of the splash image and opens
 * MainActivity when it is accepted. onCreate runs the setup steps in order: inflate and bind the
 * views, remove the status bar, build the background and tablet sizing, then fill in the text from
 * the disclaimer saved in config shared preferences. The views must be bound before any later step
 * uses them.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.Helper.ImageHelper;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CAButton;
import obtavik.com.crowdradiocore.ui.custom.CATextView;
import obtavik.com.helper.helper.DeviceHelper;
import obtavik.com.helper.helper.DeviceType;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.models.response.appstart.Disclaimer;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;

public class DisclaimerActivity extends AppCompatActivity {

    @BindView(R.id.relativelayout_content) RelativeLayout relativeLayoutContent;
    @BindView(R.id.textview_title) CATextView textViewTitle;
    @BindView(R.id.textview_description) CATextView textViewDescription;
    @BindView(R.id.button_accept) CAButton buttonAccept;
    @BindView(R.id.imageview_blur) ImageView imageViewBlur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @OnClick(R.id.button_accept)
    public void onClickAccept() {
        // Opens MainActivity without finishing this activity.
        startActivity(new Intent(this, MainActivity.class));
    }

    // Setup

    private void setup() {
        setupView();
        setupWindow();
        setupBackground();
        setupInformation();
    }

    private void setupView() {
        setContentView(R.layout.activity_disclaimer);
        ButterKnife.bind(this);
    }

    private void setupWindow() {
        StatusbarHelper.remove(this);
    }

    private void setupBackground() {
        int margin = viewHelper.convertDensityPixelToPixel(15, this);

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.splashscreen);
        // Trims margin pixels from every edge. For example, with a 1080x1920 image and a 45 px
        // margin, the crop starts at (45,45) and is 990x1830. The image must be wider and taller
        // than twice the margin.
        image = Bitmap.createBitmap(image, margin, margin, image.getWidth() - margin * 2, image.getHeight() - margin * 2);
        // The result is set as the ImageView's background, not its source, so it is stretched to
        // the view's bounds.
        image = ImageHelper.blur(this, image, 15f, 25f);
        imageViewBlur.setBackground(new BitmapDrawable(getResources(), image));

        // On tablets the content panel gets a fixed 335 by 900 dp size instead of its layout size.
        if (DeviceHelper.getType(this) == DeviceType.TABLET) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayoutContent.getLayoutParams();
            params.width = viewHelper.convertDensityPixelToPixel(335, this);
            params.height = viewHelper.convertDensityPixelToPixel(900, this);

            // removeRule exists only from API 17, so on older devices the panel stays aligned to
            // the parent's bottom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            relativeLayoutContent.setLayoutParams(params);
        }
    }

    private void setupInformation() {
        Disclaimer disclaimer = ConfigSharedPreferenceManager.getDisclaimer(this);
        textViewTitle.setText(disclaimer.getTitle());
        // The disclaimer text is parsed as HTML, so markup in it renders as styled text.
        textViewDescription.setText(Html.fromHtml(disclaimer.getText()));
        buttonAccept.setText(getString(R.string.general_accept));
    }
}
