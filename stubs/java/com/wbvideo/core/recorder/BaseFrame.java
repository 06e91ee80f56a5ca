/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * One recorded frame; the stand-in records no pixels, so a frame only carries its time stamp.
 */
package com.wbvideo.core.recorder;

public class BaseFrame {
    private final long timestamp;

    public BaseFrame(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
