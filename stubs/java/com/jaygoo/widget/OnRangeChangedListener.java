package com.jaygoo.widget;

/**
 * Stand-in for the RangeSeekBar library's listener (Java, so callers may take RangeSeekBar or
 * RangeSeekBar?).
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
