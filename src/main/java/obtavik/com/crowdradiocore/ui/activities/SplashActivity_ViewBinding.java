/*
 * Connects SplashActivity's two views when constructed and disconnects them in unbind; target is
 * held only between the two calls.
 */
package obtavik.com.crowdradiocore.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import obtavik.com.crowdradiocore.R;

/**
 * Binds SplashActivity's views, written in the shape the ButterKnife processor generates.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field's description when the id is missing or has
    // another type.
    target.splashScreenImage = Utils.findRequiredViewAsType(source, R.id.activity_splash_background, "field 'splashScreenImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_splash_progressbar, "field 'progressBar'", RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashScreenImage = null;
    target.progressBar = null;

    this.target = null;
  }
}
