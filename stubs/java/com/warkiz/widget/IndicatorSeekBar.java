/*
 * Stand-in for IndicatorSeekBar of the IndicatorSeekBar library (com.warkiz.widget), which is not served
 * on Maven Central. Only what the app uses: a 0-100 SeekBar that, with isb_ticks_count ticks set in the
 * layout, stops only on the ticks (tick i of n at round(i * 100 / (n - 1))), and reports through
 * OnSeekChangeListener. The indicator bubble above the thumb is not drawn: its text format is kept only.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private static final String ATTR_TICKS = "isb_ticks_count";

    private int mTicks;
    private OnSeekChangeListener mListener;
    private String mIndicatorTextFormat;
    private boolean mSnapping;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_TICKS.equals(attrs.getAttributeName(i))) {
                    mTicks = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSnapping) {
                    return;
                }
                int snapped = snap(progress);
                if (snapped != progress) {
                    mSnapping = true;
                    IndicatorSeekBar.super.setProgress(snapped);
                    mSnapping = false;
                }
                if (mListener != null) {
                    mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, snapped, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** The text format of the indicator bubble (e.g. "${TICK_TEXT}"). */
    public void setIndicatorTextFormat(String format) {
        mIndicatorTextFormat = format;
    }

    /** The nearest tick to the progress, or the progress itself without ticks. */
    private int snap(int progress) {
        if (mTicks < 2) {
            return progress;
        }
        int intervals = mTicks - 1;
        int tick = Math.round(progress * intervals / 100f);
        return Math.round(tick * 100f / intervals);
    }
}
