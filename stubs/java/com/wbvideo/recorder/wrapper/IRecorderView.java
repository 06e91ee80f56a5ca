/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * What the recorder reports to the recording screen.
 */
package com.wbvideo.recorder.wrapper;

import android.app.Activity;

import com.wbvideo.core.preview.CustomGLSurfaceView;
import com.wbvideo.core.recorder.BaseFrame;
import com.wbvideo.recorder.RecorderParameters;

import org.json.JSONObject;

public interface IRecorderView {
    Activity getActivity();

    CustomGLSurfaceView getPreview();

    RecorderParameters getRecorderParameters();

    void onCameraOpened(boolean useFrontCamera);

    void onCameraSwitched(boolean isSwitchToFrontCamera);

    void onCameraClosed(boolean isClosedFrontCamera);

    void onCameraPreviewed(boolean isSuccessful);

    void onFlashChanged(boolean isOpened);

    void onFocused(boolean isSuccessful);

    void onRecordStart(int clipIndex);

    void onRecording(int clipDuration, long totalDuration);

    void onRecordingFrame(BaseFrame frame);

    void onRecordStop(int totalDuration);

    void onClipAdded(int clipIndex);

    void onClipStateChanged(int clipIndex, int state);

    void onClipDeleted(int clipIndex);

    void onComposeBegin();

    void onComposing(int progress);

    void onComposeFinish(String completeInfo);

    void onError(int error, String des);

    void onJsonLoaded(JSONObject json);
}
