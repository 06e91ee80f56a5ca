/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The video editor's player/export callbacks.
 */
package com.wbvideo.editor;

import org.json.JSONObject;

public interface IEditorListener {
    void onPlayPrepared();

    void onPlayStarted();

    void onPlaying(long position);

    void onPlayFinished();

    void onPlayStopped();

    void onPlayPaused();

    void onPlayResumed();

    void onExportStarted();

    void onExporting(int percentage);

    void onExportCanceled();

    void onExportStopped(JSONObject jsonObject);

    void onError(int code, String msg);

    void onAudioTrackStarted();

    void onJsonParsed(JSONObject jsonObject);
}
