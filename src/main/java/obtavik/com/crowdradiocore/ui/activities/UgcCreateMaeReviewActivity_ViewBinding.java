/*
 * Attaches the review layout's repeat, use and close buttons to the matching methods of a
 * UgcCreateMaeReviewActivity. All three lookups are required, so a layout missing any id fails
 * when the binding is constructed, and the error text names the method being bound. Clicks go
 * through a debouncing listener. unbind removes the three listeners, drops the stored views and
 * clears target, so a second call hits the guard and throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class UgcCreateMaeReviewActivity_ViewBinding<T extends UgcCreateMaeReviewActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    private View repeatButtonView;
    private View useButtonView;
    private View closeView;

    @UiThread public UgcCreateMaeReviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the id is missing, an exception naming 'repeatRecordProcess' is
        // thrown here.
        view = Utils.findRequiredView(source, R.id.activity_ugc_mae_review_repeat_button, "method 'repeatRecordProcess'");
        repeatButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.repeatRecordProcess();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_ugc_mae_review_use_button, "method 'useRecording'");
        useButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.useRecording();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_ugc_mae_review_close, "method 'closeActivity'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.closeActivity();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        // target is nulled only at the end of unbind, so this check turns a second unbind into an
        // IllegalStateException instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing each listener drops the anonymous handler that refers to the activity, then the
        // stored view itself is released.
        repeatButtonView.setOnClickListener(null);
        repeatButtonView = null;
        useButtonView.setOnClickListener(null);
        useButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;


        target = null;
    }
}
