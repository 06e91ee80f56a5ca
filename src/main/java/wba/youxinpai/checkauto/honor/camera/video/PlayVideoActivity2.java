/*
 * Activity that plays one video, given by a path in its launch intent, with the system
 * MediaController for play, pause and seek. start() builds that intent. onCreate finishes at once
 * when the path is missing or empty.
 */
package wba.youxinpai.checkauto.honor.camera.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import wba.youxinpai.checkauto.honor.camera.R;

/**
 * 预览刚录制的视频
 */
public class PlayVideoActivity2 extends Activity {
    private static final String EXTRA_PATH = "video_path";

    private VideoView mVideoView;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PlayVideoActivity2.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_play_video);
        mVideoView = findViewById(R.id.camera_play_video_vv);
        findViewById(R.id.camera_play_video_close).setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the player when the page goes away, including after the early
        // finish for an empty path.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
