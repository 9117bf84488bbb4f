/*
 * Builds a full-size white RelativeLayout with a close button pinned to its top-right corner, and
 * passes each click on that button to the listener given at construction.
 */
package com.soltebex.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.util.MNGUtils;

public class MAdvertiseClosableContainer extends RelativeLayout {

    private Context mContext;
    private MAdvertiseCloseListener mCloseListener;

    public interface MAdvertiseCloseListener {
        void onCloseClick();
    }

    public MAdvertiseClosableContainer(Context ctx, MAdvertiseCloseListener closeListener) {
        super(ctx);

        mContext = ctx;
        mCloseListener = closeListener;
        init();
    }

    /**
     * This runs from the constructor only after mCloseListener is stored, so the click handler
     * below always sees the listener that was passed in.
     */
    private void init() {

        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final MAdvertiseCloseButton mCloseButton = new MAdvertiseCloseButton(mContext, 25);
        LayoutParams mCloseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Margin between the close button and the edge of the screen
        int mMargin = (int) MNGUtils.convertDpToPixel(10, mContext);
        mCloseParams.setMargins(0, mMargin, mMargin, 0);
        // Together with the top and right margins, these two rules pin the button to the top-right
        // corner, inset by the same 10 dp on both sides.
        mCloseParams.addRule(ALIGN_PARENT_RIGHT);
        mCloseParams.addRule(ALIGN_PARENT_TOP);

        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null listener is allowed, and the click is then ignored.
                if (mCloseListener != null)
                    mCloseListener.onCloseClick();
            }
        });

        addView(mCloseButton, mCloseParams);
    }

}
