/*
 * Binds UserRegistrationSelectionActivity to its layout. The constructor fills the activity's five
 * view fields from source and attaches listeners that call the activity's click and touch
 * handlers; unbind() removes them again. The Facebook view gets both a click and a touch listener,
 * and the touch handler's return value decides whether the click still fires. unbind() may run
 * once; afterwards the activity's view fields are null, and a second call throws
 * IllegalStateException.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.ui.custom.CALoaderOverlay;
import obtavik.com.crowdradiocore.ui.custom.CANotification;

public class UserRegistrationSelectionActivity_ViewBinding<T extends UserRegistrationSelectionActivity> implements Unbinder
{
    /**
     * Cleared last in unbind(); null means the bindings are already gone.
     */
    protected T target;

    /**
     * These references are held only so unbind() can detach the listeners set on these views.
     */
    private View facebookView;
    private View registerEmailView;
    private View alreadyRegisteredView;

    @UiThread
    public UserRegistrationSelectionActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view has another type.
        target.linearLayoutOuter = Utils.findRequiredViewAsType(source, R.id.linearlayout_outer, "field 'linearLayoutOuter'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.framelayout_loader_outer, "field 'loader'", CALoaderOverlay.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.linearlayout_notification_outer, "field 'notification'", CANotification.class);
        target.linearLayoutOauth = Utils.findRequiredViewAsType(source, R.id.linearlayout_oauth, "field 'linearLayoutOauth'", LinearLayout.class);

        View view;
        // One lookup serves both handlers, so the description names both methods.
        view = Utils.findRequiredView(source, R.id.linearlayout_facebook, "method 'onClickRegisterFacebook' and method 'onTouchRegisterFacebook'");
        this.facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickRegisterFacebook();
            }
        });
        // Not debounced: every touch event reaches the handler, which the pressed-color feedback
        // needs.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // The return value is passed through; false lets the view go on to deliver the
                // click as well.
                return target.onTouchRegisterFacebook(view, event);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_register_email, "method 'onClickRegisterEmail'");
        this.registerEmailView = view;
        // Debouncing drops a click that follows another too closely, which keeps a double tap from
        // starting two registration screens.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickRegisterEmail();
            }
        });

        view = Utils.findRequiredView(source, R.id.textview_already_registered, "method 'onClickAlreadyRegistered'");
        this.alreadyRegisteredView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickAlreadyRegistered();
            }
        });
    }

    @Override
    @CallSuper public void unbind()
    {
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulls every field the constructor filled, so the activity holds no views once unbound.
        target.linearLayoutOuter = null;
        target.toolbar = null;
        target.loader = null;
        target.notification = null;
        target.linearLayoutOauth = null;

        this.facebookView.setOnClickListener(null);
        // The touch listener is removed along with the click listener, since both were set on this
        // view.
        this.facebookView.setOnTouchListener(null);
        this.facebookView = null;

        this.registerEmailView.setOnClickListener(null);
        this.registerEmailView = null;

        this.alreadyRegisteredView.setOnClickListener(null);
        this.alreadyRegisteredView = null;

        this.target = null;
    }
}
