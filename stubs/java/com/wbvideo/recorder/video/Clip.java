/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * One recorded clip: its length in milliseconds.
 */
package com.wbvideo.recorder.video;

public class Clip {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
