/*
 * Serves as a pull-to-refresh indicator: a tinted ImageView shows a still megaphone frame while
 * idle, pulled or ready to release, and swaps to an animated drawable that it starts while
 * refreshing. Each non-refreshing state stops any running animation before restoring the still
 * frame.
 */
package de.fenranex.obtavik.shoutsprojekt.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dinuscxj.refresh.IRefreshStatus;

import de.fenranex.obtavik.shoutsprojekt.R;
import de.fenranex.obtavik.shoutsprojekt.ShoutsIntegration;

public class ShoutsRefreshView extends ImageView implements IRefreshStatus {

    public ShoutsRefreshView(Context context) {
        this(context, null);
    }

    public ShoutsRefreshView(Context context, AttributeSet attrs){
        super(context, attrs);
        // MULTIPLY tints the megaphone drawables by the integration's first font colour, and the
        // filter stays on the view across image swaps.
        this.setColorFilter(ShoutsIntegration.getFontKeyColor1(), PorterDuff.Mode.MULTIPLY);

        this.setImageResource(R.drawable.refresh_megaphone_0);
        this.setScaleType(ScaleType.CENTER);
    }

    @Override
    public void reset() {
        // The check guards the cast, since the current drawable may not be Animatable.
        if (Animatable.class.isInstance(this.getDrawable())) {
            ((Animatable) this.getDrawable()).stop();
        }

        this.setImageResource(R.drawable.refresh_megaphone_0);
    }

    @Override
    public void refreshing() {
        // The cast assumes this resource inflates to an Animatable, and start() must come after
        // setImageResource so it acts on the new drawable.
        this.setImageResource(R.drawable.shouts_refresh_megaphone_anim);
        ((Animatable)this.getDrawable()).start();
    }

    @Override
    public void pullToRefresh() {
        if (Animatable.class.isInstance(this.getDrawable())) {
            ((Animatable) this.getDrawable()).stop();
        }

        this.setImageResource(R.drawable.refresh_megaphone_0);
    }

    @Override
    public void releaseToRefresh() {
        if (Animatable.class.isInstance(this.getDrawable())) {
            ((Animatable) this.getDrawable()).stop();
        }

        this.setImageResource(R.drawable.refresh_megaphone_0);

    }

    /**
     * Pull distance is ignored, so the image changes only on state callbacks.
     */
    @Override
    public void pullProgress(float pullDistance, float pullProgress) {

    }

}
