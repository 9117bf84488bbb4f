/*
 * Connects UserRegistrationLoginActivity to its inflated layout. The constructor looks up two
 * required views and two buttons in source, stores the views in the activity's fields and routes
 * button clicks to the activity's handlers. unbind() reverses all of this and may run only once; a
 * second call throws IllegalStateException.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obtavik.com.crowdradiocore.R;

public class UserRegistrationLoginActivity_ViewBinding<T extends UserRegistrationLoginActivity> implements Unbinder
{
    /**
     * Set to null by unbind(); that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind() can remove the click listeners again.
     */
    private View buttonRegisterView;
    private View buttonLoginView;

    @UiThread
    public UserRegistrationLoginActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing from the
        // layout or has another view type.
        target.linearLayoutOuter = Utils.findRequiredViewAsType(source, R.id.linearlayout_outer, "field 'linearLayoutOuter'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.obtavik_toolbar, "field 'toolbar'", Toolbar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_register, "method 'onClickButtonRegister'");
        this.buttonRegisterView = view;
        // The debouncing listener drops a click that follows another too closely, which keeps a
        // quick double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickButtonRegister();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_login, "method 'onClickButtonLogin'");
        this.buttonLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickButtonLogin();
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
        target.linearLayoutOuter = null;
        target.toolbar = null;

        // The listener is cleared before the reference is dropped, so the button no longer calls
        // into the activity.
        this.buttonRegisterView.setOnClickListener(null);
        this.buttonRegisterView = null;

        this.buttonLoginView.setOnClickListener(null);
        this.buttonLoginView = null;

        this.target = null;
    }
}
