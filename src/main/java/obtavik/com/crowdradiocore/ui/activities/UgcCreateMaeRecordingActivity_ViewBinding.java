/*
 * Connects the recording screen's countdown text, overlay and two buttons to a
 * UgcCreateMaeRecordingActivity, on top of the bindings its parent binding class sets up. Every
 * lookup here is optional, so a layout without one of these ids leaves that field null or that
 * button without a handler instead of throwing. unbind first runs the parent's unbind, then clears
 * the two fields and detaches the two button listeners.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class UgcCreateMaeRecordingActivity_ViewBinding<T extends UgcCreateMaeRecordingActivity> extends UgcRecordActivity_ViewBinding<T> {

    @UiThread
    public UgcCreateMaeRecordingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Optional lookup: if the layout lacks this id, countdown is set to null rather than an
        // exception being thrown.
        target.countdown = Utils.findOptionalViewAsType(source, R.id.activity_ugc_mae_record_countdown, "field 'countdown'", TextView.class);
        target.overlay = source.findViewById(R.id.activity_ugc_mae_record_overlay);
        View view;
        view = source.findViewById(R.id.activity_ugc_mae_prepare_record_start_recording_button);
        // The start button is also optional, so its listener is attached, and its view remembered,
        // only when the layout contains it.
        if (view != null) {
            startRecordingButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.startRecordingButton();
                }
            });
        }
        view = source.findViewById(R.id.activity_ugc_mae_prepare_record_close);
        if (view != null) {
            closeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.closeActivity();
                }
            });
        }
    }

    /**
     * Both fields remember the views that got listeners so unbind can detach them; they stay null
     * when the view was absent.
     */
    private View closeView;
    private View startRecordingButtonView;

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.countdown = null;
        target.overlay = null;

        // These null checks mirror the optional lookups in the constructor, so unbind is safe to
        // run when a button was never found.
        if (startRecordingButtonView != null) {
            startRecordingButtonView.setOnClickListener(null);
            startRecordingButtonView = null;
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
