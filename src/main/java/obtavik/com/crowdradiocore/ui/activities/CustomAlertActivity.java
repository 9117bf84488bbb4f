/*
 * Displays a dialog-style screen with up to two titles, given as string resource ids in the
 * intent. It closes with a fade when the accept button or the back key is pressed. Both paths go
 * through close, so back never uses the default transition.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CATextView;

public class CustomAlertActivity extends AppCompatActivity {

    /**
     * Both keys carry int string resource ids, not text. When a key is absent, that title keeps
     * its layout text.
     */
    public static final String KEY_TITLE_FIRST = "KEY_TITLE_FIRST";
    public static final String KEY_TITLE_SECOND = "KEY_TITLE_SECOND";

    @BindView(R.id.textView_title_first) CATextView textViewTitleFirst;
    @BindView(R.id.textView_title_second) CATextView textViewTitleSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @OnClick(R.id.button_accept)
    public void onClickButtonAccept() {
        close();
    }

    // Setup

    private void setup() {
        setupView();
        setupContent();
    }

    private void setupView() {
        setContentView(R.layout.activity_custom_alert);
        // A transparent window background lets the activity beneath show around the alert layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
    }

    private void setupContent() {
        // -1 is the default when the extra is absent and means no title. For example, setting only
        // KEY_TITLE_FIRST leaves the second text view unchanged.
        int titleFirstResource = getIntent().getIntExtra(KEY_TITLE_FIRST, -1);
        int titleSecondResource = getIntent().getIntExtra(KEY_TITLE_SECOND, -1);

        if (titleFirstResource != -1) {
            textViewTitleFirst.setText(getString(titleFirstResource));
        }

        if (titleSecondResource != -1) {
            textViewTitleSecond.setText(getString(titleSecondResource));
        }
    }

    /// Actions

    private void close() {
        finish();
        // Called right after finish so that the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }
}
