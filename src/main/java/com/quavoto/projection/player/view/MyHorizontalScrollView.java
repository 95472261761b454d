/*
 * The scroll view classifies its own scroll callbacks using two flags that the touch handler sets.
 * onTouchEvent marks whether a finger is down. onScrollChanged reports TOUCH_SCROLL while the
 * finger is down and FLING afterwards, but only if a touch scroll happened first. When the finger
 * lifts after such a scroll, a runnable samples scrollX every 50 ms until two samples match, then
 * reports IDLE and clears the state. mUserScrolled ties the touch, scroll and idle steps together,
 * so a scroll started by code never reaches the listener.
 */
package com.quavoto.projection.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports user scrolling: TOUCH_SCROLL while the finger moves it, FLING
 * while it runs on after the finger lifts, and IDLE with the final scrollX once it has stopped.
 * Scrolls made in code (smoothScrollTo) are not reported.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType type, int screenPosition);
    }

    /**
     * Polling interval for the idle check, so IDLE arrives at least one interval after movement
     * stops.
     */
    private static final int IDLE_CHECK_MS = 50;

    private ScrollViewListener mListener;
    private boolean mTouching;
    /**
     * Set only by a scroll that happens while touching, and cleared when IDLE fires, so later
     * scrolls made in code are ignored.
     */
    private boolean mUserScrolled;
    /**
     * The last sampled scrollX, or -1 when no idle check is running.
     */
    private int mLastX = -1;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            // For example, a lift at 300 is followed by a check that sees 340 and reposts, then a
            // check that sees 340 again and reports IDLE with 340.
            if (getScrollX() == mLastX) {
                mUserScrolled = false;
                mLastX = -1;
                if (mListener != null) mListener.onScrollChanged(ScrollType.IDLE, getScrollX());
            } else {
                mLastX = getScrollX();
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                // A new touch cancels a pending check, so IDLE cannot be reported in the middle of
                // a drag.
                removeCallbacks(mIdleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A tap with no scroll posts no check and so reports nothing.
                if (mUserScrolled) {
                    mLastX = getScrollX();
                    postDelayed(mIdleCheck, IDLE_CHECK_MS);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTouching) {
            mUserScrolled = true;
            if (mListener != null) mListener.onScrollChanged(ScrollType.TOUCH_SCROLL, l);
        } else if (mUserScrolled && mListener != null) {
            mListener.onScrollChanged(ScrollType.FLING, l);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending check so it cannot call the listener after the view has left its
        // window.
        removeCallbacks(mIdleCheck);
        super.onDetachedFromWindow();
    }
}
