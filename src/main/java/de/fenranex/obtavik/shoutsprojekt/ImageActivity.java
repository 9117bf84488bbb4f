/*
 * Displays a full-screen image that Picasso loads from the URL passed under KEY_IMAGE_URL, with
 * the status bar removed; tapping the image closes the activity.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.StatusbarHelper;

public class ImageActivity extends AppCompatActivity {

    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    @BindView(R.id.imageView)
    ImageView imageView;

    // activity

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    // actions

    @OnClick(R.id.imageView)
    public void onClickImage() {
        finish();
    }

    // setup

    private void setup() {
        setupView();
        setupImage();
    }

    private void setupView() {
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this); // view elements for butter knife
        StatusbarHelper.remove(this);
    }

    private void setupImage() {
        String url = getIntent().getStringExtra(KEY_IMAGE_URL);

        // A missing or empty URL skips loading, leaving the image view blank while the activity
        // still opens.
        if (!Check.isEmpty(url)) {
            Picasso.with(this).load(url).into(imageView);
        }
    }

}
