// Stand-in for the SolteBex ad network SDK (com.soltebex.sdk), which no registry serves: the web view
// ad creatives are shown in; it knows whether the user has tapped it, so that only a tap opens a
// link.
package com.soltebex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MNGBaseWebView extends WebView {

    private boolean mClicked;

    public MNGBaseWebView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mClicked = true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the user has tapped the view. */
    public boolean wasClicked() {
        return mClicked;
    }
}
