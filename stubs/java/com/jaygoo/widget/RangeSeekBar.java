package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RangeSeekBar library: a bar with two thumbs on [min, max] kept at least
 * minInterval apart, each with a text drawn above it; dragging a thumb reports the range.
 */
public class RangeSeekBar extends View {

    /** State of one thumb: its value and the text drawn above it. */
    public class SeekBar {
        float value;
        String indicatorText;

        public void setIndicatorText(String text) {
            indicatorText = text;
            invalidate();
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min = 0, max = 100, minInterval = 0;
    private OnRangeChangedListener listener;
    private SeekBar touching;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's XML attributes, such as its range or mode, while the
     * library takes them from attrs; only the padding of the base View applies here.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        rightSeekBar.value = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = Math.max(max, min);
        this.minInterval = Math.min(Math.max(minInterval, 0), this.max - min);
        clamp(leftSeekBar.value, rightSeekBar.value);
        invalidate();
    }

    /** Moves both thumbs (kept in range) and reports the change as not from the user. */
    public void setProgress(float left, float right) {
        clamp(left, right);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
    }

    private void clamp(float left, float right) {
        leftSeekBar.value = Math.max(min, Math.min(left, max - minInterval));
        rightSeekBar.value = Math.min(max, Math.max(right, leftSeekBar.value + minInterval));
    }

    private float radius() {
        return 10 * density;
    }

    private float lineY() {
        return getPaddingTop() + paint.getTextSize() + 4 * density + radius();
    }

    private float xOf(float value) {
        float start = getPaddingLeft() + radius();
        float length = getWidth() - getPaddingRight() - radius() - start;
        return max > min ? start + (value - min) / (max - min) * length : start;
    }

    private float valueOf(float x) {
        float start = getPaddingLeft() + radius();
        float length = getWidth() - getPaddingRight() - radius() - start;
        return length > 0 ? min + (x - start) / length * (max - min) : min;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (lineY() + radius() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = lineY(), left = xOf(leftSeekBar.value), right = xOf(rightSeekBar.value);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(left, y, right, y, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(bar.value);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius(), paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(x, y, radius() * 0.6f, paint);
            if (bar.indicatorText != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(bar.indicatorText, x, getPaddingTop() + paint.getTextSize(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(leftSeekBar.value)), dr = Math.abs(x - xOf(rightSeekBar.value));
                // on a tie (thumbs together) the side of the touch decides
                touching = dl < dr || (dl == dr && x < xOf(leftSeekBar.value)) ? leftSeekBar : rightSeekBar;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touching == leftSeekBar);
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching != null) drag(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null) {
                    drag(x);
                    if (listener != null) listener.onStopTrackingTouch(this, touching == leftSeekBar);
                    touching = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float x) {
        float value = valueOf(x);
        if (touching == leftSeekBar) {
            leftSeekBar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
        } else {
            rightSeekBar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
    }
}
