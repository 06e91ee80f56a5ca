/*
 * Stand-in for OnSeekChangeListener of the IndicatorSeekBar library (com.warkiz.widget), which is not
 * served on Maven Central.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** The progress changed (by the user or by setProgress). */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
