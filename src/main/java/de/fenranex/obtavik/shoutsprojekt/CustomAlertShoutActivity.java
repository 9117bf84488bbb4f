/*
 * Shows a transparent-window alert with up to two titles and a branded camera button, and reports
 * the user's choice as an activity result. The titles arrive as string resource ids in the intent
 * under KEY_TITLE_FIRST and KEY_TITLE_SECOND. A long press on the camera button finishes with
 * RESULT_OK, Back finishes with RESULT_CANCELED, and a tap on the outer layout just finishes.
 * Button colors come from ShoutsIntegration when the activity is set up.
 */
package de.fenranex.obtavik.shoutsprojekt;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

public class CustomAlertShoutActivity extends AppCompatActivity {

    public static final int REQUEST_CUSTOM_ALERT = 1254;
    public static final String KEY_TITLE_FIRST = "KEY_TITLE_FIRST";
    public static final String KEY_TITLE_SECOND = "KEY_TITLE_SECOND";

    @BindView(R.id.textView_title_first)
    TextView textViewTitleFirst;

    @BindView(R.id.textView_title_second)
    TextView textViewTitleSecond;

    @BindView(R.id.camera_fab)
    FloatingActionButton cameraFab;

    // activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        // Called after finish so the closing uses the fast fade animations instead of the default
        // transition.
        this.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    // actions

    @OnLongClick(R.id.camera_fab)
    public boolean onCameraFabLongClick() {
        setResult(RESULT_OK);
        finish();
        this.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @OnClick(R.id.relativeLayout_outer)
    public void onClickRelativeLayoutOuter() {
        // No result is set here, so the caller receives the platform default RESULT_CANCELED, and
        // the default close animation is used.
        finish();
    }

    // setup

    private void setup() {
        setupView();
        setupContent();
        setupBranding();
    }

    private void setupView() {
        setContentView(R.layout.activity_custom_alert_shout);

        // A transparent window background lets the screen underneath show around the alert layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ButterKnife.bind(this); // view elements for butter knife
    }

    private void setupContent() {
        // A missing extra reads as -1; the checks below then leave that text view as laid out,
        // because getString would throw for an invalid id.
        int resourceTitleFirst = getIntent().getIntExtra(KEY_TITLE_FIRST, -1);
        int resourceTitleSecond = getIntent().getIntExtra(KEY_TITLE_SECOND, -1);

        if (resourceTitleFirst != -1) {
            textViewTitleFirst.setText(getString(resourceTitleFirst));
        }

        if (resourceTitleSecond != -1) {
            textViewTitleSecond.setText(getString(resourceTitleSecond));
        }
    }

    private void setupBranding() {
        // camera icon color
        cameraFab.getDrawable().setColorFilter(ShoutsIntegration.getBackgroundColor(), PorterDuff.Mode.MULTIPLY);
        // button color
        ColorStateList colorStateListNormal = new ColorStateList(new int[][]{new int[]{0}}, new int[]{ShoutsIntegration.getFontKeyColor1()});
        cameraFab.setBackgroundTintList(colorStateListNormal);
    }

}
