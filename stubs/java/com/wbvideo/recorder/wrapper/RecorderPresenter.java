/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The recorder behind the recording screen. There is no camera or encoder here: it keeps the clips'
 * lengths as the clock runs, and "composing" writes a placeholder file in the save directory (the
 * video's size from the screen's recorder parameters and the clips' lengths) whose path it reports as
 * out_path, as the engine does with the real video.
 */
package com.wbvideo.recorder.wrapper;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.wbvideo.core.other.ReadOnlyList;
import com.wbvideo.recorder.RecorderParameters;
import com.wbvideo.recorder.video.Clip;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RecorderPresenter<V extends IRecorderView> {
    /** 0 idle, 1 recording, 2 composing */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_COMPOSING = 2;
    public static final int ERROR_TOO_SHORT = 0x201;
    public static final int ERROR_TOO_LONG = 0x202;
    public static final int ERROR_COMPOSE = 0x203;
    private static final long TICK_MS = 100;
    private static final int MAX_ZOOM = 10;

    private final int minTime;
    private final int maxTime;
    private final String savePath;
    private boolean useFrontCamera;
    private boolean flashOn;
    private int zoom;
    private V view;
    private int recordState = STATE_IDLE;
    private final List<Clip> clips = new ArrayList<>();
    private Clip recordingClip;
    private int recordingIndex = -1;
    private long recordStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recordState != STATE_RECORDING || recordingClip == null) {
                return;
            }
            long total = totalDuration() - recordingClip.getDuration();
            long length = Math.min(SystemClock.uptimeMillis() - recordStart, maxTime - total);
            recordingClip.setDuration(length);
            if (view != null) {
                view.onRecording((int) length, total + length);
            }
            if (total + length >= maxTime) {
                stopClick();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RecorderPresenter(int minTime, int maxTime, String savePath, boolean useFrontCamera) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.savePath = savePath;
        this.useFrontCamera = useFrontCamera;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * No camera is opened in this stub; the view is told at once that the camera opened, facing as
     * given to the constructor.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (view != null) {
            view.onCameraOpened(useFrontCamera);
        }
    }

    /**
     * The preview is always reported as successful here, because this stub starts no camera
     * preview.
     */
    public void onResume() {
        if (view != null) {
            view.onCameraPreviewed(true);
        }
    }

    public void onPause() {
        if (recordState == STATE_RECORDING) {
            stopClick();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (view != null) {
            view.onCameraClosed(useFrontCamera);
        }
        view = null;
    }

    public int getRecordState() {
        return recordState;
    }

    public ReadOnlyList<Clip> getClips() {
        return new ReadOnlyList<>(clips);
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * This stub only clamps and stores the zoom (for example, 15 becomes 10); no camera is driven
     * by it.
     */
    public void zoom(int zoom) {
        this.zoom = Math.max(0, Math.min(zoom, MAX_ZOOM));
    }

    /**
     * No camera focusing happens in this stub: focus is reported as successful for any non-null
     * rect and as failed for null.
     */
    public void focus(Rect rect) {
        if (view != null) {
            view.onFocused(rect != null);
        }
    }

    public void switchCameraClick() {
        if (recordState != STATE_IDLE) {
            return;
        }
        useFrontCamera = !useFrontCamera;
        if (useFrontCamera) {
            flashOn = false;
        }
        if (view != null) {
            view.onCameraSwitched(useFrontCamera);
        }
    }

    public void flashClick() {
        if (useFrontCamera) {
            return;
        }
        flashOn = !flashOn;
        if (view != null) {
            view.onFlashChanged(flashOn);
        }
    }

    /** records a new clip after the last one */
    public void recordClick() {
        recordClick(clips.size());
    }

    /** records a new clip at index (0..clip count) */
    public void recordClick(int index) {
        if (recordState != STATE_IDLE || view == null) {
            return;
        }
        if (totalDuration() >= maxTime) {
            view.onError(ERROR_TOO_LONG, "已达到最长录制时间");
            return;
        }
        recordingIndex = Math.max(0, Math.min(index, clips.size()));
        recordingClip = new Clip();
        clips.add(recordingIndex, recordingClip);
        recordState = STATE_RECORDING;
        recordStart = SystemClock.uptimeMillis();
        view.onClipAdded(recordingIndex);
        view.onRecordStart(recordingIndex);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopClick() {
        if (recordState != STATE_RECORDING) {
            return;
        }
        handler.removeCallbacks(tick);
        long total = totalDuration() - recordingClip.getDuration();
        recordingClip.setDuration(Math.min(SystemClock.uptimeMillis() - recordStart, maxTime - total));
        recordState = STATE_IDLE;
        int index = recordingIndex;
        recordingClip = null;
        recordingIndex = -1;
        if (view != null) {
            view.onRecording((int) clips.get(index).getDuration(), totalDuration());
            view.onClipStateChanged(index, 2);
            view.onRecordStop((int) totalDuration());
        }
    }

    /** deletes the last clip */
    public void deleteClick() {
        deleteClick(clips.size() - 1);
    }

    public void deleteClick(int index) {
        if (recordState != STATE_IDLE || index < 0 || index >= clips.size()) {
            return;
        }
        clips.remove(index);
        if (view != null) {
            view.onClipDeleted(index);
        }
    }

    /** joins the clips into one file in the save directory and reports its path as out_path */
    public void composeClick() {
        if (recordState != STATE_IDLE || view == null) {
            return;
        }
        long total = totalDuration();
        if (total < minTime) {
            view.onError(ERROR_TOO_SHORT, "录制时间不能少于" + minTime / 1000 + "秒");
            return;
        }
        recordState = STATE_COMPOSING;
        view.onComposeBegin();
        File out = new File(savePath, "VID_" + System.currentTimeMillis() + ".mp4");
        JSONObject result = new JSONObject();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            RecorderParameters size = view.getRecorderParameters();
            StringBuilder text = new StringBuilder("stand-in video ").append(size.width).append('x').append(size.height);
            for (Clip clip : clips) {
                text.append(' ').append(clip.getDuration());
            }
            fos.write(text.toString().getBytes(StandardCharsets.UTF_8));
            result.put("out_path", out.getAbsolutePath());
            result.put("duration", total);
        } catch (IOException | JSONException e) {
            recordState = STATE_IDLE;
            view.onError(ERROR_COMPOSE, "视频合成失败：" + e.getMessage());
            return;
        }
        view.onComposing(100);
        recordState = STATE_IDLE;
        view.onComposeFinish(result.toString());
    }

    private long totalDuration() {
        long total = 0;
        for (Clip clip : clips) {
            total += clip.getDuration();
        }
        return total;
    }
}
