/*
 * Wraps MediaActionSound to play the shutter click. The sound is loaded up front in the
 * constructor and freed by release.
 */
package wba.youxinpai.checkauto.honor.camera.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaActionSound;

/**
 * 拍照快门声，静音或震动模式下不出声
 */
public class CameraSoundPlayer {
    private final AudioManager audioManager;
    private MediaActionSound sound;

    public CameraSoundPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
    }

    public void playShutterSound() {
        if (sound == null) {
            return;
        }
        // Silent and vibrate modes both differ from RINGER_MODE_NORMAL, so either one suppresses
        // the click. Without an AudioManager the sound always plays.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }

    public void release() {
        // After release, sound is null and playShutterSound does nothing. A second release is also
        // a no-op.
        if (sound != null) {
            sound.release();
            sound = null;
        }
    }
}
