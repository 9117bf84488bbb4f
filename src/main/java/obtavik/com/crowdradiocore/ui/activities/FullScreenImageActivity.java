/*
 * Shows a single image full screen, without the status bar, loaded by Picasso from the URL in the
 * IMAGE_URL extra, and closes when the close control is tapped. The layout must be bound before
 * Initialize so that the image view exists when the load is queued.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.R;
import obtavik.com.helper.helper.StatusbarHelper;

public class FullScreenImageActivity extends ObtaVikTrackingActivity {

    public static final String IMAGE_URL = "IMAGE_URL";

    @BindView(R.id.imageView) ImageView ugcImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusbarHelper.remove(this);

        setContentView(R.layout.activity_image_full_screen);
        ButterKnife.bind(this);

        Initialize();
    }

    private void Initialize() {
        String url = getIntent().getStringExtra(IMAGE_URL);
        // Picasso loads asynchronously, so the image appears only after the request completes.
        Picasso.with(this).load(url).into(ugcImage);
    }

    // Click Listener

    @OnClick(R.id.include_player_bar_layout_close)
    public void closeActivity() {
        finish();
    }


}
