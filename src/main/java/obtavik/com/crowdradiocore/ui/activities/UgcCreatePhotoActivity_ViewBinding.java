/*
 * Binds the photo layout's image view to the activity's ugcImageView field and attaches debounced
 * click handlers for close, repeat and use. All four lookups are required, so a layout missing any
 * id fails at construction with an error that names the field or method. unbind clears the image
 * view field, detaches the three listeners and drops target, and a second unbind throws.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class UgcCreatePhotoActivity_ViewBinding<T extends UgcCreatePhotoActivity> implements Unbinder {
    protected T target;

    private View closeView;
    private View repeatView;
    private View useView;

    @UiThread
    public UgcCreatePhotoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Required typed lookup: it throws if the id is absent or the view is not an ImageView,
        // and the message names 'ugcImageView'.
        target.ugcImageView = Utils.findRequiredViewAsType(source, R.id.activity_ugc_create_photo_imageview, "field 'ugcImageView'", ImageView.class);
        View view;
        // The close id is used as it stands; the handler calls closeActivity, which only goes
        // through onBackPressed.
        view = Utils.findRequiredView(source, R.id.activity_ugc_create_text_close, "method 'closeActivity'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.closeActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_ugc_create_photo_repeat, "method 'repeatPhotoSelection'");
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.repeatPhotoSelection();
            }
        });
        // The use button calls nextStepAskForTitle, the same method the failed-load paths call, so
        // its isFinishing check also guards a double move on.
        view = Utils.findRequiredView(source, R.id.activity_ugc_create_photo_use, "method 'nextStepAskForTitle'");
        useView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.nextStepAskForTitle();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a repeated unbind fails here instead of touching
        // already-released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The image view field is cleared before the listeners go, so the activity keeps no view
        // reference from this binding once unbind ends.
        target.ugcImageView = null;

        closeView.setOnClickListener(null);
        closeView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
        useView.setOnClickListener(null);
        useView = null;

        this.target = null;
    }
}
