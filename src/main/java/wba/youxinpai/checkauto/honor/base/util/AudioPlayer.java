/*
 * Plays a single audio URL once with MediaPlayer. The constructor creates the player and play()
 * sets the source and prepares it in the background. onPrepared then starts playback and calls
 * callback.onPlay. On completion, stopAndRelease calls callback.reset and releases the player.
 * Once released, the player field is null and play() does nothing, so each playback needs a new
 * AudioPlayer.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private String url;
    private MediaPlayer mMediaPlayer;
    private PlayCallback callback;

    public interface PlayCallback {
        void onPlay();
        void reset();
    }

    public AudioPlayer(String url, PlayCallback callback) {
        this.url = url;
        this.callback = callback;
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * prepareAsync returns at once and playback begins in onPrepared. Exceptions from an invalid
     * source or player state are only printed.
     */
    public void play() {
        try {
          if(mMediaPlayer!=null) {
              mMediaPlayer.setDataSource(url);
              mMediaPlayer.prepareAsync();
          }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike stopAndRelease, this does not call callback.reset and does not catch exceptions.
     */
    public void stopMediaPlayer() {
        if(mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
    }

    public void stopAndRelease() {
        try {
            if(callback!=null) {
                callback.reset();
            }
            if(mMediaPlayer!=null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            }
            mMediaPlayer = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing url makes getUrl return null after playback finishes on its own.
        url = null;
        stopAndRelease();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skips starting when the player was released before preparation finished.
        if(mMediaPlayer == null)
            return;
        mMediaPlayer.start();
        if(callback!=null) {
            callback.onPlay();
        }
    }

}
