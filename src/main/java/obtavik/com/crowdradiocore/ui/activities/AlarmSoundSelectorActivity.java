/*
 * Pages through the streams from AlarmClockHelper.getStreams, one cover per page, and returns the
 * stream on screen. setup binds the views and loads the list into the streams field, which the
 * adapter, showStream and choose all index by pager position. It then links the pager to the
 * indicator with a page listener that updates the title and background, and opens on the page of
 * the id passed in. choose() runs for back, the back image and a cover tap. It sets RESULT_OK with
 * the current page's id only when the list is not empty; otherwise the caller gets the default
 * canceled result.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import obtavik.com.crowdradiocore.Helper.AlarmClockHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.AlarmSharedPreferenceManager;

import java.util.List;

/**
 * Chooses the stream of the alarm among the brand's streams (ConfigSharedPreferenceManager), one
 * cover a page. The stream shown when leaving (back, or a tap on its cover) is the choice: it
 * comes back as EXTRA_STREAM_ID with RESULT_OK. Started with the current choice in EXTRA_STREAM_ID.
 */
public class AlarmSoundSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    //Binding
    @BindView(R.id.song_cover_pager)
    ViewPager viewPager;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.background_cover)
    ImageView backgroundCover;
    @BindView(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.overlay_view)
    ImageView overlayView;

    /**
     * Loaded once in setup and never changed afterwards, so page positions and list indexes always
     * agree.
     */
    private List<StreamDescription> streams;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setup();
    }

    @Override
    public void onBackPressed() {
        choose();
    }

    private void choose() {
        // With no streams there is no page to read, so no result is set and the caller sees a
        // cancel.
        if (!streams.isEmpty()) {
            Intent result = new Intent();
            result.putExtra(EXTRA_STREAM_ID, streams.get(viewPager.getCurrentItem()).getId());
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private void showStream(int _position) {
        StreamDescription stream = streams.get(_position);
        songName.setText(AlarmClockHelper.getStreamTitle(stream));
        if (AlarmClockHelper.getStreamImageUrl(stream) != null) {
            Picasso.with(this).load(AlarmClockHelper.getStreamImageUrl(stream)).into(backgroundCover);
        } else {
            // Clearing is needed because one view serves every page; without it a stream lacking a
            // url would keep the previous stream's image.
            backgroundCover.setImageDrawable(null);
        }
    }

    //Setup
    private void setup() {
        setContentView(R.layout.activity_alarm_sound_selector);
        ButterKnife.bind(this);
        streams = AlarmClockHelper.getStreams(this);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                choose();
            }
        });

        viewPager.setAdapter(new CoverAdapter());
        // Must come before the listener below, which is set on the indicator and not on the pager.
        circleIndicator.setViewPager(viewPager);
        // The indicator takes the pager's listener and passes the page changes on to this one.
        circleIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int _position) {
                showStream(_position);
            }
        });

        if (streams.isEmpty()) {
            // Empty list: the pager has no pages and only the ring tone name shows.
            songName.setText(R.string.alarm_sound_ring_tone);
            return;
        }
        int streamId = getIntent().getIntExtra(EXTRA_STREAM_ID, AlarmSharedPreferenceManager.NO_STREAM);
        // Falls back to page 0 when the passed id is missing or not in the list; with repeated ids
        // the last match wins.
        int current = 0;
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getId() == streamId) {
                current = i;
            }
        }
        // Page 0 is already current, so setCurrentItem may report no change; the title and
        // background are therefore filled in directly.
        viewPager.setCurrentItem(current);
        showStream(current);
    }

    /**
     * A stream's cover a page; a tap on it chooses it.
     */
    private class CoverAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page per stream, in list order.
            return streams.size();
        }

        @Override
        public boolean isViewFromObject(View _view, Object _object) {
            // The key that instantiateItem returns is the ImageView itself, so a page matches only
            // its own view.
            return _view == _object;
        }

        @Override
        public Object instantiateItem(ViewGroup _container, int _position) {
            ImageView cover = new ImageView(AlarmSoundSelectorActivity.this);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Placeholder first, so a stream without an image url still shows a cover and a slow
            // load has something in its place.
            cover.setImageResource(R.drawable.alarm_cover_placeholder);
            String imageUrl = AlarmClockHelper.getStreamImageUrl(streams.get(_position));
            if (imageUrl != null) {
                Picasso.with(AlarmSoundSelectorActivity.this).load(imageUrl).placeholder(R.drawable.alarm_cover_placeholder).into(cover);
            }
            // The title as content description lets screen readers name each cover.
            cover.setContentDescription(AlarmClockHelper.getStreamTitle(streams.get(_position)));
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    choose();
                }
            });
            // The pager does not add the view itself; it has to be placed in the container here
            // and removed in destroyItem.
            _container.addView(cover);
            return cover;
        }

        @Override
        public void destroyItem(ViewGroup _container, int _position, Object _object) {
            _container.removeView((View) _object);
        }
    }
}
