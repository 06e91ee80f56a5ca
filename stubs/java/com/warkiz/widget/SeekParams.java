/*
 * Stand-in for SeekParams of the IndicatorSeekBar library (com.warkiz.widget), which is not served on
 * Maven Central: what an IndicatorSeekBar reports while it moves.
 */
package com.warkiz.widget;

public class SeekParams {

    public final IndicatorSeekBar seekBar;
    /** 0 to 100. */
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
