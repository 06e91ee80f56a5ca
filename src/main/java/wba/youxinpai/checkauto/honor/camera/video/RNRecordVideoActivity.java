/*
 * Records video clips through a RecorderPresenter, composes them, burns a per-type watermark image
 * onto the composed file with an FFmpeg command, and finally reports the watermarked video as JSON
 * through an event. Launch extras set the output size, frame rate, bit rate, duration limits, save
 * directory, camera and orientation. onCreate rejects a missing or non-directory save path before
 * any view or presenter exists. The presenter drives the screen through the IRecorderView
 * callbacks for clip progress, clip add and delete, and compose progress, while the activity
 * forwards lifecycle calls, button clicks and touch gestures for focus and zoom back to it. The
 * first compose that finishes triggers the watermark step and sets RESULT_OK. After a watermark
 * succeeds, the next compose completion instead saves the first frame as a PNG and posts the
 * result bean before finishing.
 */
package wba.youxinpai.checkauto.honor.camera.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.valvato.checkautodiscernlib.utils.DateUtils;
import com.wbvideo.core.other.ReadOnlyList;
import com.wbvideo.core.preview.CustomGLSurfaceView;
import com.wbvideo.core.preview.SquareLayout;
import com.wbvideo.core.recorder.BaseFrame;
import com.wbvideo.recorder.RecorderParameters;
import com.wbvideo.recorder.video.Clip;
import com.wbvideo.recorder.wrapper.IRecorderView;
import com.wbvideo.recorder.wrapper.RecorderPresenter;
import com.wbvideo.recorder.wrapper.ui.ClipBean;
import com.wbvideo.recorder.wrapper.ui.ProgressView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import processing.ffmpeg.videokit.AsyncCommandExecutor;
import processing.ffmpeg.videokit.FFmpegCommand;
import processing.ffmpeg.videokit.ProcessingListener;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.check.ConditionVideoBean;
import wba.youxinpai.checkauto.honor.base.event.RnVideoOperationEvent;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.camera.R;

/**
 * Record Video Activity. The view associated with this activity is camera_activity_record_video_rn.xml.
 */
public class RNRecordVideoActivity extends FragmentActivity implements IRecorderView {
    /**
     * 视频宽
     */
    public static final String WIDTH = "width";
    /**
     * 视频高
     */
    public static final String HEIGHT = "height";
    /**
     * 帧率
     */
    public static final String FRAME_RATE = "frame_rate";
    /**
     * 码率
     */
    public static final String BIT_RATE = "bit_rate";
    /**
     * 最小录制时长，单位毫秒
     */
    public static final String MIN_TIME = "min_time";
    /**
     * 最大录制时长，单位毫秒
     */
    public static final String MAX_TIME = "max_time";
    /**
     * 存储地址
     */
    public static final String SAVE_PATH = "save_path";
    /**
     * 是否使用前摄像头
     */
    public static final String USE_FRONT_CAMERA = "use_front_camera";
    /**
     * 是否横屏
     */
    public static final String USE_LANDSCAPE = "use_landscape";

    /**
     * 最小录制时长，单位毫秒
     */
    public static final int DEFAULT_MIN_TIME = 3000;
    /**
     * 最大录制时长，单位毫秒
     */
    public static final int DEFAULT_MAX_TIME = 20000;

    /**
     * Views bound in findView; mBorderSl wraps the preview and also hosts the short-lived
     * focus-circle image added by focusOnRect.
     */
    protected SquareLayout mBorderSl;
    protected CustomGLSurfaceView mPreview;
    protected ImageView mCloseView;
    protected ImageView mSwitchCameraView;
    protected ImageView mEffectView;
    protected ImageView mFlashCameraView;
    protected ImageView mRollbackView;
    protected ImageView mRecordView;
    protected ImageView mComposeView;
    protected Button mBtnPreview;
    protected TextView mSecondView;
    protected ProgressView mProgressView;

    /**
     * Output width, height, frame rate and bit rate from the intent; width and height also set the
     * border ratio and size frameV and mBitmap in initView.
     */
    protected int mWidth;
    protected int mHeight;
    protected int mFrameRate;
    protected int mBitRate;

    /**
     * 最小录制时长，单位毫秒
     */
    protected int mMinTime;
    /**
     * 最大录制时长，单位毫秒
     */
    protected int mMaxTime;

    /**
     * 存储地址
     */
    protected String mSavePath;

    /**
     * Target directory for saveToFile; when null or empty it is set on first use to a TESTFIR
     * folder under external storage.
     */
    protected String mSaveDir;
    /**
     * 是否使用前置摄像头
     */
    protected boolean mUseFrontCamera = false;
    /**
     * 是否横屏
     */
    protected boolean mUseLandscape = false;
    /**
     * Read from the "video_type" extra with default 1. Types 1 and 2 each get their own start-time
     * field and watermark asset, and every other value shares the third.
     */
    protected int mVideoType = 0;

    /**
     * Built once in onCreate before the presenter is attached, so getRecorderParameters returns a
     * non-null value from then on.
     */
    public RecorderParameters mRecorderParams;

    protected RecorderPresenter mPresenter;

    /**
     * 聚焦相关
     */
    private static final long TIME_1000_MS = 1000;
    /**
     * Tap-focus state: focusOnRect sets 1 while a focus is pending, and onFocused moves 1 to 2 on
     * success or 3 on failure.
     */
    private int mFocusState;
    /**
     * Thresholds in touch pixels: pinch zoom is ignored while the fingers are under 200 apart, a
     * tap focuses only if the finger moved under 20 between down and up, and a zoom step needs at
     * least a 5 change in spacing.
     */
    private static final double DEFAULT_MIN_FINGER_DISTANCE = 200;
    private static final double DEFAULT_MIN_FINGER_FOCUS_DISTANCE = 20;
    private static final double DEFAULT_MIN_FINGER_MOVE_DISTANCE = 5;
    /**
     * 多触摸间距
     */
    protected float mCurFingersDist;
    /**
     * 当前缩放比
     */
    protected int mCurrentZoom;
    /**
     * Position of the single-finger ACTION_DOWN, compared with ACTION_UP to tell a tap from a
     * drag.
     */
    protected float mPosX;
    protected float mPosY;

    /**
     * 视频合成进度框
     */
    protected ProgressDialog mProgressDialog;
    /**
     * False while a focus circle is animating; focusOnRect ignores new taps until onAnimationEnd
     * sets it back to true.
     */
    private boolean animationEnd = true;
    /**
     * Outcome flag written by saveBitmapToLocalStorage: 1 after the PNG was written and 2 after an
     * IOException. It is a field, so it keeps its value between calls.
     */
    int cameraPath = 0;
    private Bitmap mBitmap;
    /**
     * Allocated once in initView. For 360x360, frameV holds 360*360*4 = 518400 bytes.
     */
    private byte[] frameV;
    /**
     * Start-time strings for video types 1, 2 and all others, taken from DateUtils.getDateEN in
     * onRecordStart and read by sendRnVideoOperationResult.
     */
    private String fdjlzTime;
    private String wqlzTime;
    private String zcwgTime;
    /**
     * Path returned by the last successful watermark run, and the flag set with it.
     * onComposeFinish uses the flag to choose between watermarking and sending the result, and
     * onRecordStart clears the flag.
     */
    private String saveVideoPath;
    private boolean isRecordSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, so the no-title and
        // fullscreen flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView();
        // Parameters are parsed and checked before any view lookup. With an invalid save path the
        // activity finishes with a toast and no presenter is created, which is why the lifecycle
        // methods null-check mPresenter.
        parseInputParameters();
        if (!checkInputParameters()) {
            finish();
            return;
        }
        setOrientation();
        findView();

        // Effects are off, audio comes from the camcorder source, and the input pixel format is
        // passed as the raw value shown.
        mRecorderParams = new RecorderParameters.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setFrameRate(mFrameRate)
                .setBitRate(mBitRate)
                .setUseEffect(false)
                .setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                .setInputPixelFormat(21)
                .build();
        // The view is attached before the presenter's onCreate. initView runs last because its
        // click listeners call into mPresenter.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate(savedInstanceState);
        initView();
    }

    private void setOrientation() {
        // Requests landscape only when it is not already the requested orientation.
        if (mUseLandscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // mBitmap stays null when the input checks failed and initView never ran, so both
        // conditions are checked before recycling.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }

    }

    protected void setContentView() {
        setContentView(R.layout.camera_activity_record_video_rn);
    }

    protected void parseInputParameters() {
        Intent intent = getIntent();
        // Missing extras fall back to 360x360, 15 fps, 800000 bps, 3000 to 20000 ms, video type 1,
        // rear camera and portrait. The save path has no default and is validated next.
        mWidth = intent.getIntExtra(WIDTH, 360);
        mHeight = intent.getIntExtra(HEIGHT, 360);
        mFrameRate = intent.getIntExtra(FRAME_RATE, 15);
        mBitRate = intent.getIntExtra(BIT_RATE, 800000);
        mMinTime = intent.getIntExtra(MIN_TIME, DEFAULT_MIN_TIME);
        mMaxTime = intent.getIntExtra(MAX_TIME, DEFAULT_MAX_TIME);
        mVideoType = intent.getIntExtra("video_type", 1);
        mSavePath = intent.getStringExtra(SAVE_PATH);
        mUseFrontCamera = intent.getBooleanExtra(USE_FRONT_CAMERA, false);
        mUseLandscape = intent.getBooleanExtra(USE_LANDSCAPE, false);
    }

    protected boolean checkInputParameters() {
        // Accepts only an existing directory. Each failure shows a toast with the reason and
        // returns false, so onCreate finishes.
        if (TextUtils.isEmpty(mSavePath)) {
            Toast.makeText(this, "存储路径为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        File saveDirectory = new File(mSavePath);
        if (!saveDirectory.exists()) {
            Toast.makeText(this, "存储路径不存在：" + saveDirectory.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!saveDirectory.isDirectory()) {
            Toast.makeText(this, "存储路径不是文件夹：" + saveDirectory.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    protected void findView() {
        mBorderSl = (SquareLayout) findViewById(R.id.wbvideo_recorder_border_sl);
        mPreview = (CustomGLSurfaceView) findViewById(R.id.wbvideo_recorder_preview);
        mCloseView = (ImageView) findViewById(R.id.wbvideo_recorder_close_btn);
        mEffectView = (ImageView) findViewById(R.id.wbvideo_recorder_effect_btn);
        mSwitchCameraView = (ImageView) findViewById(R.id.wbvideo_recorder_switch_camera_btn);
        mFlashCameraView = (ImageView) findViewById(R.id.wbvideo_recorder_flash_btn);
        mRollbackView = (ImageView) findViewById(R.id.wbvideo_recorder_rollback_btn);
        mRecordView = (ImageView) findViewById(R.id.wbvideo_recorder_record_btn);
        mComposeView = (ImageView) findViewById(R.id.wbvideo_recorder_compose_btn);
        mBtnPreview = findViewById(R.id.btnPreview);
        mLlPreview = findViewById(R.id.llPreview);
        mSecondView = (TextView) findViewById(R.id.wbvideo_recorder_second_tv);
        mProgressView = (ProgressView) findViewById(R.id.wbvideo_recorder_progress_pv);
        mProgressDialog = new ProgressDialog(this);
        // The progress bar takes its limits from mMinTime and mMaxTime, so parseInputParameters
        // must run before findView.
        mProgressView.setMinDuration(mMinTime);
        mProgressView.setMaxDuration(mMaxTime);
    }
    protected LinearLayout  mLlPreview;

    protected void initView() {
        // Ratio is height over width: 360x360 gives 1.0, and 720 wide by 1280 high gives about
        // 1.78.
        mBorderSl.setRatio(mHeight * 1.0f / (mWidth * 1.0f));
        if (mUseLandscape) {
            // In landscape the border switches orientation and the progress bar is stretched to
            // the full display width in pixels.
            mBorderSl.setOrientation(1);
            ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            mProgressView.setLayoutParams(layoutParams);
        }
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwitchCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.switchCameraClick();
            }
        });
        mFlashCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.flashClick();
            }
        });
        mRollbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.deleteClick();
            }
        });
        mRollbackView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Delete-by-index is offered only while idle (state 0) and when at least one clip
                // exists, so the dialog never lists zero entries.
                if (mPresenter.getRecordState() == 0
                        && mProgressView.getProgressClipList().size() > 0) {
                    showDeleteDialog();
                }
                return true;
            }
        });
        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 0 starts a clip and state 1 stops it; a click in any other state does
                // nothing.
                if (mPresenter.getRecordState() == 0) {
                    mPresenter.recordClick();
                } else if (mPresenter.getRecordState() == 1) {
                    mPresenter.stopClick();
                }
            }
        });
        mRecordView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press while idle lets the user pick the position where the next clip is
                // inserted.
                if (mPresenter.getRecordState() == 0) {
                    showAddDialog();
                }
                return true;
            }
        });
        mComposeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.composeClick();
            }
        });
        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens only once a watermark run has stored saveVideoPath.
                if (!TextUtils.isEmpty(saveVideoPath)){
                    PlayVideoActivity2.start(RNRecordVideoActivity.this,saveVideoPath);
                }
            }
        });
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);
        // Allocated only if still null. A 360x360 setting yields a 518400-byte array and a 360x360
        // ARGB_4444 bitmap.
        if (frameV == null) {
            frameV = new byte[mWidth * mHeight * 4];
        }
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        }
    }

    protected RecorderPresenter createPresenter() {
        return new RecorderPresenter(mMinTime, mMaxTime, mSavePath, mUseFrontCamera);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return mPreview;
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        return mRecorderParams;
    }

    @Override
    public void onCameraOpened(boolean success) {
        // Passes the success flag on, and onCameraChange styles the switch and flash buttons from
        // it.
        onCameraChange(success);
    }

    @Override
    public void onCameraSwitched(boolean success) {
        onCameraChange(success);
    }

    @Override
    public void onCameraClosed(boolean success) {
    }

    @Override
    public void onCameraPreviewed(boolean success) {

    }

    @Override
    public void onFlashChanged(boolean open) {
        if (open) {
            mFlashCameraView.setImageResource(R.mipmap.wbvideo_recorder_flash_on);
        } else {
            mFlashCameraView.setImageResource(R.mipmap.wbvideo_recorder_flash_off);
        }
    }

    @Override
    public void onFocused(boolean success) {
        Log.e("cam-focus", "success=" + success);
        // Only a pending tap focus (state 1) is resolved. Results that arrive when nothing is
        // pending leave the state as it is.
        if (mFocusState == 1) {
            if (success) {
                mFocusState = 2;
            } else {
                mFocusState = 3;
            }
        }
    }

    @Override
    public void onRecordStart(int currentClipState) {
        if (mVideoType == 1){
            // Stamped at every clip start, so with several clips the time of the last start is the
            // one reported.
            fdjlzTime = DateUtils.getDateEN();
        } else if (mVideoType == 2){
            wqlzTime = DateUtils.getDateEN();
        } else {
            zcwgTime = DateUtils.getDateEN();
        }
        mRecordView.setImageResource(R.mipmap.wbvideo_recorder_record_p);
        // Delete, compose and preview controls are hidden while recording. Clearing
        // isRecordSuccess makes the next compose watermark the new footage instead of reporting
        // the earlier file.
        mRollbackView.setVisibility(View.GONE);
        mComposeView.setVisibility(View.GONE);
        mLlPreview.setVisibility(View.GONE);
        isRecordSuccess = false;
    }

    /**
     * 将图片以 JPEG 格式保存到 mSaveDir 目录，返回文件路径
     */
    public String saveToFile(Bitmap bitmap) {
        // The directory is resolved only once, and the result of mkdirs is not checked.
        if (mSaveDir == null || mSaveDir.isEmpty()) {
            mSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TESTFIR/";
            File dir = new File(mSaveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG prefix plus a timestamp down to milliseconds gives distinct names for
        // saves at least one millisecond apart.
        String fileName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS").format(date);
        String path = new File(mSaveDir, fileName + ".jpg").getPath();
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // JPEG at quality 100. If opening or writing fails, the exception is printed and the
            // path is still returned, so the return value does not show whether the file exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    @Override
    public void onRecording(int clipDuration, long totalDuration) {
        // The progress bar is updated first so that refreshSecondText sums the updated clip list.
        mProgressView.recording(clipDuration, totalDuration);
        refreshSecondText();
    }

    String firstFramePicPath;
    @Override
    public void onRecordStop(int totalDuration) {
        mRecordView.setImageResource(R.mipmap.wbvideo_recorder_record_n);
        mRollbackView.setVisibility(View.VISIBLE);
        mComposeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int what, String msg) {
        Toast.makeText(this, Integer.toHexString(what) + ":" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClipAdded(int currentClipState) {
        // Mirrors the presenter's clip list in the progress bar, which the dialogs and
        // refreshSecondText read back.
        mProgressView.add(currentClipState);
    }

    @Override
    public void onClipDeleted(int currentClipState) {
        mProgressView.remove(currentClipState);
        // Refreshes the seconds text because the summed clip time shrank.
        refreshSecondText();
    }

    @Override
    public void onClipStateChanged(int currentClipState, int operation) {
        // Only operations 2 and 3 are reflected, and both set that clip's bar state to 1; other
        // operations are ignored here.
        if (operation == 2 || operation == 3) {
            mProgressView.changeState(currentClipState, 1);
        }
    }

    @Override
    public void onComposeBegin() {
        // The horizontal compose dialog is not cancelable, so it stays until onComposeFinish
        // cancels it.
        mProgressDialog.show();
    }

    @Override
    public void onComposing(int progress) {
        // Progress is passed straight to the dialog.
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onComposeFinish(String result) {
        // The compose dialog closes first. The result is parsed as JSON and out_path is taken as
        // the composed video. A missing key, unparsable JSON or an empty path falls through to
        // RESULT_CANCELED carrying the raw result, and the activity finishes.
        mProgressDialog.cancel();
        Log.d("recorder","onComposeFinish result ");
        String s = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            s = jsonObject.getString("out_path");
            if (!TextUtils.isEmpty(s)){
                // Once a watermarked file exists, a later compose skips watermarking and reports
                // that stored file instead. With no stored path nothing is done and the activity
                // stays open.
                if (isRecordSuccess) {
                    if (!TextUtils.isEmpty(saveVideoPath)) {
                        saveVideo2(saveVideoPath);
                    }
                    return;
                }
                //拼接录屏水印
                Intent intent = new Intent();
                intent.putExtra("data", s);
                setResult(Activity.RESULT_OK, intent);
                try {
                    String water_pic_path = null;

                    String temp_water_pic_path = null;
                    // The watermark asset follows the same type split as the start-time fields: 1,
                    // 2, or anything else.
                    if (mVideoType == 1){
                        temp_water_pic_path = "fdjgksp_water_pic.png";
                    } else if (mVideoType == 2){
                        temp_water_pic_path = "wqlzgksp_water_pic.png";

                    } else {
                        temp_water_pic_path = "qcspgksp_water_pic.png";
                    }
                    // The asset is copied to the cache directory so it can be passed to
                    // FFmpegCommand as a plain file path.
                    water_pic_path = getAssetsCacheFile(this, temp_water_pic_path);
                    Log.d("recorder"," water_pic_path = "+water_pic_path);
                    Log.d("recorder"," mSavePath = "+mSavePath);
                    Log.d("recorder"," inputVideoPath = "+s);
                    showProgressDialog();
                    // AsyncCommandExecutor runs the command with the composed path and the
                    // watermark path. The listener touches views only through runOnUiThread, and
                    // the dialog helpers post themselves to the UI thread.
                    new AsyncCommandExecutor(new FFmpegCommand(s,water_pic_path), new ProcessingListener() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("recorder","FFmpegCommand onSuccess  path= "+s);
                            dismissProgressDialog();
                            // Success stores the output path and shows the preview row. The
                            // activity stays open so the user can preview the video, and composing
                            // again then sends the result.
                            isRecordSuccess = true;
                            saveVideoPath = s;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLong("录制视频成功，点击预览按钮可以查看刚录制的视频");
                                    mLlPreview.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i) {
                            // isRecordSuccess stays false here, so the next compose retries the
                            // watermark.
                            dismissProgressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLong("视频生成水印失败，请重试！returnCode ="+i);
                                    Log.d("recorder","FFmpegCommand onFailure  returnCode= "+i);
                                }
                            });
                        }
                    }).execute();
                } catch (Exception e) {
                    // Any exception while starting the watermark is only logged. The RESULT_OK set
                    // above remains, and the activity stays open.
                    Log.e("recorder", "Error processing video: " + e.getMessage());
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when out_path is missing or empty, or when JSON parsing fails.
        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
    /**
     * Copies an asset to the cache directory under the same name in 1024-byte chunks, overwriting
     * any earlier copy. On IOException the trace is printed and the path is still returned, so it
     * may point to a missing or partial file.
     */
    public String getAssetsCacheFile(Context context, String fileName) {
        // 在缓存目录中创建同名文件
        File cacheFile = new File(context.getCacheDir(), fileName);
        try (InputStream is = context.getAssets().open(fileName);
             FileOutputStream fos = new FileOutputStream(cacheFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }
    /**
     * Grabs the frame at time 0 of the watermarked video and saves it as first_frame.png. The
     * result, which also finishes the activity, is sent only if that save succeeds; any exception
     * is printed and the activity stays open.
     */
    private void saveVideo2(String locationPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置数据源
            retriever.setDataSource(locationPath);
            // 获取第一帧的时间，通常为0
            long timeUs = 0;
            // 获取第一帧图像
            Bitmap bitmap = retriever.getFrameAtTime(timeUs);
            // saveBitmapToLocalStorage also sets firstFramePicPath, which is read on the next
            // line.
            boolean b = saveBitmapToLocalStorage(bitmap, "first_frame.png");
            if (b) {
                sendRnVideoOperationResult(firstFramePicPath, locationPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 释放资源
            try { retriever.release(); } catch (IOException ignored) { }
        }

    }

    /**
     * Fills a ConditionVideoBean with the path, type, first-frame path, start time, duration and
     * size. Duration comes from MediaPlayer in milliseconds and uses integer division, so 12850 ms
     * becomes "12", and a null player gives "0". Size is the file length in bytes as a string.
     */
    private void sendRnVideoOperationResult(String firstFramePicPath, String locationPath) {
        ConditionVideoBean bean = new ConditionVideoBean();
        bean.setLocationPath(locationPath);
        bean.setVideoType(mVideoType);
        bean.setFirstFramePicPath(firstFramePicPath);
        File file = new File(locationPath);
        MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        if (mVideoType == 1){
            bean.setBeginTime(fdjlzTime);
        }else if (mVideoType == 2){
            bean.setBeginTime(wqlzTime);
        } else {
            bean.setBeginTime(zcwgTime);
        }
        bean.setDuringTime(duration / 1000+"");
        bean.setVideoSize(file.length()+"");
        // The bean's JSON goes out through EventBusUtils, and then the activity finishes with the
        // RESULT_OK set during the watermark step.
        EventBusUtils.post(new RnVideoOperationEvent(mVideoType,bean.toJson()));
        finish();
    }


    /**
     * Writes the PNG inside a Callable given to ExecutorUtils.runInSubThredForResult and returns
     * its Boolean, treating null as false. The file goes into mSavePath and replaces any earlier
     * file of the same name.
     */
    private boolean saveBitmapToLocalStorage(Bitmap bitmap, final String fileName) {

        Boolean b = ExecutorUtils.runInSubThredForResult(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                FileOutputStream fileOutputStream = null;
                try {
                    Environment.getExternalStorageDirectory();
                    // 创建新的文件
                    File imageFile = new File(mSavePath, fileName);
                    Log.d("recorder","saveBitmapToLocalStorage imageFile ="+imageFile);
                    // 打开文件输出流
                    fileOutputStream = new FileOutputStream(imageFile);
                    // 保存 Bitmap 到文件
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // Set before flush and close, so the path is kept even if either of them
                    // throws afterwards.
                    firstFramePicPath = imageFile.getAbsolutePath();
                    Log.d("recorder","saveBitmapToLocalStorage firstFramePicPath ="+imageFile.getAbsolutePath());
                    // 刷新流
                    fileOutputStream.flush();
                    // 关闭流
                    fileOutputStream.close();
                    cameraPath = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    cameraPath = 2;
                } finally {
                    // 确保流被关闭
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The try and the IOException catch each assign cameraPath, so after either one
                // the value read here comes from this call.
                if (cameraPath == 1) {
                    return true;
                }
                return false;
            }
        });

        return b == null ? false : b;

    }
    /**
     * Tries a plain file Uri first and, only if that throws, retries with a FileProvider content
     * Uri under the authority shown. MediaPlayer.create returns null when it fails without
     * throwing, and the caller turns that into a duration of 0.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try {
            Uri uri = Uri.fromFile(file);
            mediaPlayer = MediaPlayer.create(this, uri);
        } catch (Exception e) {
            Uri uri = FileProvider.getUriForFile(this, "wba.youxinpai.checkauto.honor.provider", file);
            mediaPlayer = MediaPlayer.create(this, uri);
        }
        return mediaPlayer;
    }
    /**
     * Shows the summed clip time in seconds, truncated to one decimal. An empty or null list shows
     * 0.0.
     */
    protected void refreshSecondText() {
        List<ClipBean> list = mProgressView.getProgressClipList();
        float second;
        if (list == null || list.size() <= 0) {
            second = 0;
            mSecondView.setText(second + "");
            return;
        }
        int sum = 0;
        for (ClipBean clipBean : list) {
            sum += clipBean.getTimeInterval();
        }
        // Integer division truncates: a sum of 12345 ms gives 123, then 12.3.
        second = (sum / 100) / 10f;
        // At or above the limit the text is held at the limit, so 20000 ms shows 20.0.
        if (sum >= mMaxTime) {
            second = (mMaxTime / 100) / 10f;
        } else if (needUpdateCurrentTime(sum)) {
            second = (mMaxTime / 100) / 10f;
            int lastIndex = list.size() - 1;
            long lastInterval = list.get(lastIndex).getTimeInterval();
            list.get(lastIndex).setTimeInterval(lastInterval + (mMaxTime - sum));
        }
        mSecondView.setText(second + "");
    }

    /**
     * 当前录制视频总时长是否已达到拍摄上限
     */
    private boolean needUpdateCurrentTime(long dispatchTime) {
        // Both conditions must hold: the displayed sum is within 1000 ms of the limit, and the
        // presenter's recorded length has reached the limit.
        return dispatchTime + TIME_1000_MS > mMaxTime && getRecordLength() >= mMaxTime;
    }

    /**
     * 获取已经录制的视频时长
     */
    public long getRecordLength() {
        // Adds the durations of the presenter's clips, skipping null entries, and compares the
        // total with mMaxTime as milliseconds. Returns 0 before a presenter exists.
        if (mPresenter == null) {
            return 0;
        }
        long recordDuration = 0;
        ReadOnlyList<Clip> cilpList = mPresenter.getClips();
        for (int i = 0; i < cilpList.size(); i++) {
            Clip clip = cilpList.get(i);
            if (clip != null) {
                recordDuration += clip.getDuration();
            }
        }
        return recordDuration;
    }

    protected void onCameraChange(boolean isUsingFrontCamera) {
        // True shows the pressed switch icon and disables the flash button, dimming it to 30
        // percent alpha; false restores both.
        if (isUsingFrontCamera) {
            mSwitchCameraView.setImageResource(R.mipmap.wbvideo_recorder_camera_p);
            mFlashCameraView.setEnabled(false);
            mFlashCameraView.setAlpha(0.3f);
        } else {
            mSwitchCameraView.setImageResource(R.mipmap.wbvideo_recorder_camera_n);
            mFlashCameraView.setEnabled(true);
            mFlashCameraView.setAlpha(1.0f);
        }
    }

    /**
     * 弹出插入视频弹窗
     */
    protected void showAddDialog() {
        // Offers one more slot than there are clips, numbered from 0, so two clips give positions
        // 0, 1 and 2. The chosen index goes straight to recordClick.
        String[] strings = new String[mProgressView.getProgressClipList().size() + 1];
        for (int i = 0; i <= mProgressView.getProgressClipList().size(); i++) {
            strings[i] = "从第 " + i + " 点位置插入新录制视频";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(RNRecordVideoActivity.this);
        builder.setTitle("指定录制")
                .setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.recordClick(which);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 弹出删除视频弹窗
     */
    protected void showDeleteDialog() {
        // Entries are numbered from 1 for display, but deleteClick receives the zero-based index,
        // so choosing segment 2 deletes index 1.
        String[] strings = new String[mProgressView.getProgressClipList().size()];
        for (int i = 0; i <= mProgressView.getProgressClipList().size() - 1; i++) {
            strings[i] = "删除第 " + (i + 1) + " 段视频";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(RNRecordVideoActivity.this);
        builder.setTitle("指定删除")
                .setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //在这里从集合中取出对应的短视频
                        mPresenter.deleteClick(which);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {

    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {

    }

    //处理多点触屏
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One pointer is handled as a possible tap-to-focus. With more pointers, the
        // ACTION_POINTER_DOWN case stores the current spacing as the zoom baseline and ACTION_MOVE
        // adjusts the zoom.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float nowPosX = event.getX();
                    float nowPosY = event.getY();
                    // Straight-line distance between down and up. A down at (100,100) and an up at
                    // (112,109) gives 15, which is under 20, so focus happens at (100,100).
                    float dst = (float) Math.sqrt((nowPosX - mPosX) * (nowPosX - mPosX) + (nowPosY - mPosY) * (nowPosY - mPosY));
                    Log.d("cam-focus", "dst=" + dst);

                    if (dst < DEFAULT_MIN_FINGER_FOCUS_DISTANCE) {
                        focus((int) mPosX, (int) mPosY);
                    }
                    break;
                default:
                    break;
            }

        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    mCurFingersDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleZoom(event);
                    break;
            }
        }
        // Every touch is consumed, whichever branch ran.
        return true;
    }

    //处理变焦
    private void handleZoom(MotionEvent event) {
        // Each qualifying move changes the zoom by one step within 0 to getMaxZoom(). The baseline
        // advances whenever the change passes 5 pixels, even when the zoom is already at a bound.
        if (mPresenter == null) {
            return;
        }
        float fingersDist = getFingerSpacing(event);
        if (fingersDist < DEFAULT_MIN_FINGER_DISTANCE) {
            return;
        }
        int maxZoom = mPresenter.getMaxZoom();
        float distOffset = fingersDist - mCurFingersDist;
        if (Math.abs(distOffset) < DEFAULT_MIN_FINGER_MOVE_DISTANCE) {
            return;
        }
        if (distOffset > 0 && mCurrentZoom < maxZoom) {
            mCurrentZoom++;
        } else {
            if (distOffset < 0 && mCurrentZoom > 0) {
                mCurrentZoom--;
            }
        }
        mCurFingersDist = fingersDist;
        mPresenter.zoom(mCurrentZoom);
    }

    /**
     * 触屏聚焦
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void focus(int x, int y) {
        // Builds a 200-pixel square around the tap and maps it into -1000 to 1000 focus
        // coordinates. On a 1080-wide preview, x=540 gives left 440*2000/1080-1000 = -186 and
        // right 640*2000/1080-1000 = 185.
        Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        int left = (focusRect.left * 2000 / mPreview.getWidth()) - 1000;
        int top = (focusRect.top * 2000 / mPreview.getHeight()) - 1000;
        int right = (focusRect.right * 2000 / mPreview.getWidth()) - 1000;
        int bottom = (focusRect.bottom * 2000 / mPreview.getHeight()) - 1000;
        // 如果超出了范围，则截取1000
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        Rect targetRect = new Rect(left, top, right, bottom);
        this.focusOnRect(x, y, targetRect);
    }

    /**
     * 在矩形框内聚焦
     *
     * @param targetRect 矩形框
     */
    protected void focusOnRect(int x, int y, Rect targetRect) {
        // Taps are dropped while a circle is still animating.
        if (!animationEnd) {
            return;
        }
        animationEnd = false;
        if (mPresenter != null) {
            mPresenter.focus(targetRect);
            // State 1 marks a pending focus for onFocused to resolve.
            mFocusState = 1;
            final ImageView circleView = new ImageView(this);
            circleView.setImageResource(R.drawable.focus_circle_view);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.
                    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins of 50 put the circle's top-left 50 pixels up and left of the tap.
            layoutParams.setMargins(x - 50, y - 50, 0, 0);
            mBorderSl.addView(circleView, layoutParams);
            Animation focusAnimation = AnimationUtils.loadAnimation(RNRecordVideoActivity.this, R.anim.focus_circle_scale);
            focusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The circle is removed and taps are accepted again only when the animation
                    // ends.
                    mBorderSl.removeView(circleView);
                    animationEnd = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            circleView.startAnimation(focusAnimation);
        }
    }

    //求两指触摸点的距离
    private float getFingerSpacing(MotionEvent event) {
        // Uses pointers 0 and 1 only. It is called solely from the multi-pointer branch, where
        // index 1 exists.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(x * x + y * y);
        Log.e("Camera", "getFingerSpacing ，计算距离 = " + distance);
        return distance;
    }

    /**
     * Joins lines with no separators, so line breaks are dropped. Closing the reader also closes
     * the stream that was passed in.
     */
    protected String inputStream2String(InputStream in) {
        StringBuffer out = new StringBuffer();
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toString();
    }

    /**
     * Watermark progress dialog, created lazily on the UI thread and reused across runs.
     */
    private ProgressDialog mDialog;

    /**
     * 显示加载遮罩层
     */
    public void showProgressDialog() {
        // Can be called from any thread. The dialog is shown only if it is not already showing and
        // the activity is not finishing, and the loading layout replaces its content after show.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = new ProgressDialog(RNRecordVideoActivity.this, wba.youxinpai.checkauto.honor.base.R.style.base_CustomDialog);
                        mDialog.setTitle("正在生成水印");
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!mDialog.isShowing() && !isFinishing()) {
                        mDialog.show();
                        mDialog.setContentView(wba.youxinpai.checkauto.honor.base.R.layout.base_dialog_loading);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏加载遮罩层
     */
    public void dismissProgressDialog() {
        // Posted to the UI thread so the FFmpeg listener can call it directly. Dismissing is
        // skipped when no dialog was ever shown.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
