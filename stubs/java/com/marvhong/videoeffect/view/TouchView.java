// Stand-in for com.marvhong.videoeffect.view.TouchView (video-effect library): a view (its look comes from
// its background) that the finger drags around and that reports leaving or re-entering a screen area.
package com.marvhong.videoeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchView extends View {

    public interface OnLimitsListener {
        void OnOutLimits(float x, float y);

        void OnInnerLimits(float x, float y);
    }

    public interface OnTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);
    }

    private int minX = Integer.MIN_VALUE, maxX = Integer.MAX_VALUE, minY = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    private OnLimitsListener limitsListener;
    private OnTouchListener touchListener;
    private boolean outLimits;
    private float lastRawX, lastRawY;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Screen x range (raw coordinates) the finger may drag within. */
    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) { limitsListener = listener; }

    public void setOnTouchListener(OnTouchListener listener) { touchListener = listener; }

    public boolean isOutLimits() { return outLimits; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX(), rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                if (touchListener != null) touchListener.onDown(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + rawX - lastRawX);
                setTranslationY(getTranslationY() + rawY - lastRawY);
                lastRawX = rawX;
                lastRawY = rawY;
                boolean out = rawX < minX || rawX > maxX || rawY < minY || rawY > maxY;
                if (out != outLimits) {
                    outLimits = out;
                    if (limitsListener != null) {
                        if (out) limitsListener.OnOutLimits(rawX, rawY);
                        else limitsListener.OnInnerLimits(rawX, rawY);
                    }
                }
                if (touchListener != null) touchListener.onMove(this, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp(this, event);
                return true;
            default:
                return true;
        }
    }
}
