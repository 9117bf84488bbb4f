/*
 * Shows the configured streams in a grid over an optional background supplied by the caller. It
 * returns the tapped position as an activity result, or a cancel when the close button or the
 * outer layout is tapped. Before the grid is filled, the longest stream title is laid out in a
 * placeholder text view, and its line count sets the extra item height handed to the adapter. The
 * adapter is built once, on the first global layout pass after the placeholder text is set.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.adapter.StreamSelectionAdapter;
import obtavik.com.helper.helper.StatusbarHelper;
import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.sharedpreferences.StreamSelectionSharedPreferenceManager;

public class StreamSelectionActivity extends AppCompatActivity {

    /**
     * Exposed for callers; this class does not read it.
     */
    public static final int ACTIVITY_RESULT_KEY = 800;
    /**
     * Extra key holding the tapped grid position in the RESULT_OK intent.
     */
    public static final String ACTIVITY_RESULT_PLAYER_POSITION = "CHANNEL_PROMOTION_PLAYER_POSITION";

    /**
     * Static background handed in by the caller. It is recycled and cleared in onDestroy, unless
     * the screen is recreated for a configuration change, so it has to be set again before each
     * launch.
     */
    public static Bitmap bitmapBackground;

    @BindView(R.id.layout_outer)
    LinearLayout linearLayoutOuter;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.textview_placeholder)
    TextView textViewPlaceholder;

    /**
     * The layout listener stays registered and fires on every layout pass, so this flag keeps the
     * adapter from being built more than once.
     */
    private boolean setChannelPromotionAdapter = false;


    // Life cycle ----------------------------------------------------------------------------------

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }


    // Activity methods ----------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On a configuration change the bitmap is kept, so the recreated screen can show it again
        // in setupView.
        if (bitmapBackground != null && !isChangingConfigurations()) {
            bitmapBackground.recycle();
            bitmapBackground = null;
        }
    }


    // Event handling ------------------------------------------------------------------------------

    @OnClick({R.id.imagebutton_close, R.id.layout_outer})
    void closeActivity() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnItemClick(R.id.gridview)
    void onItemClickGridView(AdapterView<?> parent, final View view, final int position, final long id) {
        // Records that a channel was tapped before the result is set.
        StreamSelectionSharedPreferenceManager.putClickedOnChannel(StreamSelectionActivity.this, true);

        final Intent intent = new Intent();
        // The position indexes the stream list from the stored stream config, in the same order
        // that was passed to the adapter.
        intent.putExtra(ACTIVITY_RESULT_PLAYER_POSITION, position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    // Private methods -----------------------------------------------------------------------------

    private void setup() {
        setupView();
        setupChannels();
    }

    private void setupView() {
        StatusbarHelper.remove(this);
        setContentView(R.layout.activity_channel_promotion);
        ButterKnife.bind(this);

        if (bitmapBackground != null) {
            linearLayoutOuter.setBackground(new BitmapDrawable(bitmapBackground));
        }
    }

    private void setupChannels() {
        // Picks the longest title by character count; on a tie the first stays, and an empty
        // stream list leaves an empty string.
        String placeHolder = "";

        for (StreamDescription streamDescription : ConfigSharedPreferenceManager.getStreamConfig(this).getStreams()) {
            if (streamDescription.getConfig().getTitle().length() > placeHolder.length()) {
                placeHolder = streamDescription.getConfig().getTitle();
            }
        }

        // The longest title is measured first to decide the extra item height of the adapter
        textViewPlaceholder.setText(placeHolder);

        textViewPlaceholder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!setChannelPromotionAdapter) {
                    setChannelPromotionAdapter = true;

                    // Example: a longest title that wraps to 2 lines gives an extra height of 20,
                    // and a one-line title gives 0.
                    StreamSelectionAdapter channelAdapter = new StreamSelectionAdapter(StreamSelectionActivity.this, ConfigSharedPreferenceManager.getStreamConfig(StreamSelectionActivity.this).getStreams(), textViewPlaceholder.getLineCount() >= 2 ? 20 : 0);

                    // The placeholder is only there for measuring and is hidden once its line
                    // count has been read.
                    textViewPlaceholder.setVisibility(View.GONE);
                    channelAdapter.notifyDataSetChanged();
                    gridView.invalidateViews();
                    gridView.setAdapter(channelAdapter);
                }
            }
        });
    }

}
