/*
 * Sets and reads the system microphone mute state through AudioManager, using the application
 * context. A null context or a missing service makes both methods do nothing, and the getter then
 * returns false.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioManagerUtil {

    public static void switchMic(Context context, boolean mute) {
        if (context == null) return;

        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }

        // setMicrophoneMute is only called when the current state differs from the requested one.
        if (am.isMicrophoneMute() != mute) {
            am.setMicrophoneMute(mute);
        }
    }

    /**
     * Returns true when the microphone is muted. It also returns false when the state cannot be
     * read, so false does not prove the microphone is live.
     */
    public static boolean getMicStatus(Context context) {
        if (context == null) return false;

        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }

        boolean isMic = am.isMicrophoneMute();
        Log.e("Audio","getMicStatus microphoneMute="+isMic);
        return isMic;
    }

}
