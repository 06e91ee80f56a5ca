/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The recording progress bar: one segment per clip, drawn against the maximum length.
 */
package com.wbvideo.recorder.wrapper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {
    private final List<ClipBean> clips = new ArrayList<>();
    private final Paint paint = new Paint();
    private int minDuration;
    private int maxDuration;
    private int current = -1;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<ClipBean> getProgressClipList() {
        return clips;
    }

    /** a new segment at index, which becomes the one being recorded */
    public void add(int index) {
        clips.add(Math.min(Math.max(index, 0), clips.size()), new ClipBean());
        current = index;
        invalidate();
    }

    /** the segment being recorded has reached clipDuration ms */
    public void recording(int clipDuration, long totalDuration) {
        if (current >= 0 && current < clips.size()) {
            clips.get(current).setTimeInterval(clipDuration);
        }
        invalidate();
    }

    public void changeState(int index, int state) {
        if (index >= 0 && index < clips.size()) {
            clips.get(index).setState(state);
        }
        invalidate();
    }

    public void remove(int index) {
        if (index >= 0 && index < clips.size()) {
            clips.remove(index);
        }
        current = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxDuration <= 0) {
            return;
        }
        float x = 0;
        int width = getWidth();
        for (int i = 0; i < clips.size(); i++) {
            float w = width * clips.get(i).getTimeInterval() / (float) maxDuration;
            paint.setColor(i % 2 == 0 ? Color.rgb(255, 102, 0) : Color.rgb(255, 153, 51));
            canvas.drawRect(x, 0, x + w, getHeight(), paint);
            x += w;
        }
        paint.setColor(Color.WHITE);
        float minX = width * minDuration / (float) maxDuration;
        canvas.drawRect(minX, 0, minX + 2, getHeight(), paint);
    }
}
