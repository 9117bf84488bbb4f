/*
 * Wraps ad content in a RelativeLayout with a close button on top and a touch-absorbing view
 * underneath. The constructor adds the full-size absorbing view at index 0 and the hidden close
 * button after it. The two overridden addView calls insert content at index 1, so that content
 * sits between them and the button stays last and is drawn above it. Callers show the button
 * directly, after a countdown, or clipped to a resize region, and receive its clicks through the
 * CloseListener.
 */
package com.soltebex.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.util.MNGAdClosePosition;

public class MNGCloseableContainer extends RelativeLayout {

  public interface CloseListener {
    public void onClose();
  }

  private CloseListener mCloseListener;
  private MNGCloseButton mCloseButton;
  private MNGAdClosePosition mClosePosition;

  public MNGCloseableContainer(final Context context, MNGAdClosePosition closePosition) {
    super(context);
    addDumyView();
    mClosePosition = closePosition;
    mCloseButton = createCloseButton(closePosition);
  }

  private MNGCloseButton createCloseButton(MNGAdClosePosition closePosition) {
    MNGCloseButton closeButton = new MNGCloseButton(getContext());
    closeButton.setVisibility(GONE);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mCloseListener != null) {
          mCloseListener.onClose();
        }
      }
    });
    super.addView(closeButton, createLayoutParams(closePosition));
    return closeButton;
  }

  /**
   * The view fills the container and consumes every touch that reaches it, so touches the content
   * does not handle do not fall through to views behind the container.
   */
  private void addDumyView() {
    View dumyView = new View(getContext());
    dumyView.setOnTouchListener(new OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        //return true to avoid any touch on content;
        return true;
      }
    });
    super.addView(dumyView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

  }

  @Override
  public void addView(View child) {
    // Index 1 places the child above the absorbing view and below the close button, which each
    // insert pushes up by one.
    super.addView(child, 1);
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    super.addView(child, 1, params);
  }

  @SuppressWarnings("ResourceType")
  public void setVisibility(boolean visible) {
    if (visible) {
      mCloseButton.setLayoutParams(createLayoutParams(mClosePosition));
      mCloseButton.setVisibility(VISIBLE);
    } else {
      mCloseButton.setVisibility(GONE);
    }
  }

  private RelativeLayout.LayoutParams createLayoutParams(MNGAdClosePosition closePosition) {
    LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // TOPRIGHT and any value without its own case fall to the default top-right corner. A null
    // position throws NullPointerException from the switch.
    switch (closePosition) {
      case TOPLEFT:
        layout.addRule(ALIGN_PARENT_TOP);
        layout.addRule(ALIGN_PARENT_LEFT);
        break;
      case BOTTOMLEFT:
        layout.addRule(ALIGN_PARENT_BOTTOM);
        layout.addRule(ALIGN_PARENT_LEFT);
        break;
      case BOTTOMRIGHT:
        layout.addRule(ALIGN_PARENT_BOTTOM);
        layout.addRule(ALIGN_PARENT_RIGHT);
        break;
      default:
        layout.addRule(ALIGN_PARENT_TOP);
        layout.addRule(ALIGN_PARENT_RIGHT);
        break;
    }
    return layout;

  }


  public interface CountDownListener {
    public void onCountDownFinish();
  }

  public void showCountDown(int countDowntime, final CountDownListener countDownListner) {
    mCloseButton.setVisibility(VISIBLE);
    mCloseButton.startCountDown(countDowntime, new MNGCloseButton.CountDownListener() {
      @Override
      public void onCountDownFinish() {
        if (countDownListner != null) {
          countDownListner.onCountDownFinish();
        }
      }
    });
  }

  public void hideCloseButton() {
    // Runs later from the view's message queue. INVISIBLE keeps the button's layout space, unlike
    // the GONE used elsewhere.
    post(new Runnable() {
      @Override
      public void run() {
        if (mCloseButton != null) {
          mCloseButton.setVisibility(INVISIBLE);
        }
      }
    });
  }

  public void setOnCloseListener(CloseListener onCloseListener) {
    mCloseListener = onCloseListener;
  }

  public boolean isCloseVisible() {
    // isShown() is also false when the container or any ancestor is not visible.
    return mCloseButton.isShown();
  }

  public void applyCloseRegionBounds(MNGAdClosePosition closePosition, Rect resizeRect, Rect bounds) {
    Rect rect = new Rect(resizeRect);
    // Clips the caller's resizeRect in place, and each margin is how far that side was cut off.
    // For example, (-50,0,300,200) within bounds (0,0,320,480) becomes (0,0,300,200), giving a
    // left margin of 50 and the others 0. With no overlap, intersect leaves the rect unchanged and
    // all margins are 0.
    resizeRect.intersect(bounds);
    int left = Math.abs(rect.left - resizeRect.left);
    int top = Math.abs(rect.top - resizeRect.top);
    int right = Math.abs(rect.right - resizeRect.right);
    int bottom = Math.abs(rect.bottom - resizeRect.bottom);
    RelativeLayout.LayoutParams layout = createLayoutParams(closePosition);
    layout.setMargins(left, top, right, bottom);
    mCloseButton.setLayoutParams(layout);
    mCloseButton.setVisibility(VISIBLE);

  }

}
