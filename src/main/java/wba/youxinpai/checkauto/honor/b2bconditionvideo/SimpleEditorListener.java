/*
 * Implements every IEditorListener callback of the video editor with an empty body, so a caller
 * can pass an instance and override only the playback or export events it needs; any event it does
 * not override is dropped.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

import com.wbvideo.editor.IEditorListener;

import org.json.JSONObject;

public class SimpleEditorListener implements IEditorListener {
    @Override
    public void onPlayPrepared() {
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlaying(long position) {

    }

    @Override
    public void onPlayFinished() {

    }

    @Override
    public void onPlayStopped() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayResumed() {

    }

    @Override
    public void onExportStarted() {

    }

    /**
     * The percentage reported by the editor arrives here, but nothing in this class reads it.
     */
    @Override
    public void onExporting(int percentage) {

    }

    @Override
    public void onExportCanceled() {

    }

    @Override
    public void onExportStopped(JSONObject jsonObject) {

    }

    /**
     * Unless a subclass overrides this, editor errors and their code and message are discarded.
     */
    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onAudioTrackStarted() {

    }

    @Override
    public void onJsonParsed(JSONObject jsonObject) {

    }
}
