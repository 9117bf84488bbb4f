// Stand-in for the SolteBex mediation SDK's debug view base (com.soltebex), which no registry
// serves: a full-screen view with a close button (top right) that takes the view off the screen.
package com.soltebex.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MAdvertiseBaseDebugView extends RelativeLayout {

    private static final int CLOSE_BUTTON_SIZE_DP = 25;
    private static final int CLOSE_BUTTON_MARGIN_DP = 10;

    protected Context mContext;
    protected View mCloseButton;

    public MAdvertiseBaseDebugView(Context context) {
        super(context);
        mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCloseButton = new MAdvertiseCloseButton(context, CLOSE_BUTTON_SIZE_DP);
        int margin = (int) (CLOSE_BUTTON_MARGIN_DP * context.getResources().getDisplayMetrics().density);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, margin, margin, 0);
        mCloseButton.setLayoutParams(closeParams);
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(MAdvertiseBaseDebugView.this);
                }
            }
        });
    }
}
