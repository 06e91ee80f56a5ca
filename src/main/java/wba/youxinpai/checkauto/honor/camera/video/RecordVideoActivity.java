/*
 * Hosts a camera screen that records video in clips and returns the path of the composed result.
 * onCreate reads size, rate, time limits and a save directory from the launching Intent, and
 * finishes at once if the directory is unusable. It then builds recorder parameters and hands
 * control to a RecorderPresenter, which calls back through the IRecorderView methods. Those
 * callbacks update the progress bar, seconds label, buttons and compose dialog. Touch input is
 * turned into tap-to-focus and pinch zoom requests on the presenter. The outcome goes back to the
 * caller as an Intent extra named "data".
 */
package wba.youxinpai.checkauto.honor.camera.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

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

import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.checkauto.honor.camera.R;

public class RecordVideoActivity extends FragmentActivity implements IRecorderView {
    /**
     * Keys of the Intent extras read in parseInputParameters; a launching caller must use these
     * names for its values to take effect.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String FRAME_RATE = "frame_rate";
    public static final String BIT_RATE = "bit_rate";
    public static final String MIN_TIME = "min_time";
    public static final String MAX_TIME = "max_time";
    /**
     * Clip limits in milliseconds, used when MIN_TIME or MAX_TIME is absent: 3000 and 20000.
     */
    public static final int DEFAULT_MIN_TIME = 3 * 1000;
    public static final int DEFAULT_MAX_TIME = 20 * 1000;
    public static final String SAVE_PATH = "save_path";
    public static final String USE_FRONT_CAMERA = "use_front_camera";
    public static final String USE_LANDSCAPE = "use_landscape";

    protected SquareLayout mBorderSl;
    protected CustomGLSurfaceView mPreview;
    protected ImageView mCloseView;
    protected ImageView mEffectView;
    protected ImageView mSwitchCameraView;
    protected ImageView mFlashCameraView;
    protected ImageView mRollbackView;
    protected ImageView mRecordView;
    protected ImageView mComposeView;
    protected TextView mSecondView;
    protected ProgressView mProgressView;

    protected RecorderPresenter mPresenter;
    protected ProgressDialog mProgressDialog;

    protected int mWidth;
    protected int mHeight;
    protected int mFrameRate;
    protected int mBitRate;
    protected int mMinTime;
    protected int mMaxTime;
    protected String mSavePath;
    protected boolean mUseFrontCamera;
    protected boolean mUseLandscape;

    /**
     * Screen position of the last single-finger ACTION_DOWN; the focus point used when that finger
     * lifts.
     */
    protected float mPosX;
    protected float mPosY;
    /**
     * Finger spacing at the last zoom step, or at the second finger's touch-down; handleZoom
     * measures pinch change against it.
     */
    protected float mCurFingersDist;
    /**
     * Zoom level last sent to the presenter, kept between 0 and the presenter's getMaxZoom().
     */
    protected int mCurrentZoom;

    /**
     * Pinch zoom only acts while the fingers are at least 200 px apart. A tap focuses only if the
     * finger moved under 20 px. Each zoom step needs a spacing change of at least 5 px.
     */
    private static final double DEFAULT_MIN_FINGER_DISTANCE = 200.0;
    private static final double DEFAULT_MIN_FINGER_FOCUS_DISTANCE = 20.0;
    private static final double DEFAULT_MIN_FINGER_MOVE_DISTANCE = 5.0;
    /**
     * Margin used by needUpdateCurrentTime: a total within one second of mMaxTime counts as
     * reaching it.
     */
    private static final long TIME_1000_MS = 1000L;


    public RecorderParameters mRecorderParams;
    /**
     * Set to 1 when a focus request is sent. onFocused moves it from 1 to 2 on success or to 3 on
     * failure, and ignores results in any other state.
     */
    private int mFocusState;

    /**
     * False while a focus-circle animation plays; focusOnRect drops new focus requests until the
     * animation ends.
     */
    private boolean animationEnd = true;

    /**
     * Folder that saveToFile writes into; filled in with a default on first use if empty.
     */
    protected String mSaveDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and feature request come before setContentView, because
        // requestWindowFeature must precede adding content.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView();

        // Parameters must be parsed and checked before findView, which passes mMinTime and
        // mMaxTime to the progress view. On failure the activity finishes before mPresenter is
        // created, so the lifecycle methods below must tolerate a null presenter.
        parseInputParameters();
        if (!checkInputParameters()) {
            finish();
            return;
        }

        setOrientation();

        findView();

        // mRecorderParams is built before the presenter is attached, so getRecorderParameters
        // already has a value when the presenter is set up.
        mRecorderParams = new RecorderParameters.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setFrameRate(mFrameRate)
                .setBitRate(mBitRate)
                .setUseEffect(false)
                .setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                .setInputPixelFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                .build();

        mPresenter = createPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate(savedInstanceState);

        initView();
    }

    private void setOrientation() {
        // Only forces landscape; when mUseLandscape is false the manifest or user orientation
        // stays in effect. The comparison avoids re-requesting an orientation already set.
        if (mUseLandscape) {
            if (!(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null guard covers the case where onCreate finished early on invalid input and no
        // presenter exists.
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        // The snapshot bitmap is created in initView and freed here. The check keeps a second
        // recycle from happening and covers the early-finish path where it was never allocated.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    protected void setContentView() {
        setContentView(R.layout.camera_activity_record_video);
    }

    /**
     * Defaults when an extra is absent: 360 x 360, 15 fps, 800000 bit/s, and 3000/20000 ms. The
     * save path has no default, so checkInputParameters rejects a missing one.
     */
    protected void parseInputParameters() {
        mWidth = getIntent().getIntExtra(WIDTH, 360);
        mHeight = getIntent().getIntExtra(HEIGHT, 360);
        mFrameRate = getIntent().getIntExtra(FRAME_RATE, 15);
        mBitRate = getIntent().getIntExtra(BIT_RATE, 800000);
        mMinTime = getIntent().getIntExtra(MIN_TIME, DEFAULT_MIN_TIME);
        mMaxTime = getIntent().getIntExtra(MAX_TIME, DEFAULT_MAX_TIME);
        mSavePath = getIntent().getStringExtra(SAVE_PATH);
        mUseFrontCamera = getIntent().getBooleanExtra(USE_FRONT_CAMERA, false);
        mUseLandscape = getIntent().getBooleanExtra(USE_LANDSCAPE, false);
    }

    /**
     * Accepts only a path that exists and is a directory, checked in that order. Each failure
     * shows a short toast naming the problem, and false makes onCreate finish.
     */
    protected boolean checkInputParameters() {
        if (TextUtils.isEmpty(mSavePath)) {
            Toast.makeText(this, "存储路径为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        File file = new File(mSavePath);
        if (!file.exists()) {
            Toast.makeText(this, "存储路径不存在：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!file.isDirectory()) {
            Toast.makeText(this, "存储路径不是文件夹：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    protected void findView() {
        mBorderSl = findViewById(R.id.wbvideo_recorder_border_sl);
        mPreview = findViewById(R.id.wbvideo_recorder_preview);
        mCloseView = findViewById(R.id.wbvideo_recorder_close_btn);
        mEffectView = findViewById(R.id.wbvideo_recorder_effect_btn);
        mSwitchCameraView = findViewById(R.id.wbvideo_recorder_switch_camera_btn);
        mFlashCameraView = findViewById(R.id.wbvideo_recorder_flash_btn);
        mRollbackView = findViewById(R.id.wbvideo_recorder_rollback_btn);
        mRecordView = findViewById(R.id.wbvideo_recorder_record_btn);
        mComposeView = findViewById(R.id.wbvideo_recorder_compose_btn);
        mSecondView = findViewById(R.id.wbvideo_recorder_second_tv);
        mProgressView = findViewById(R.id.wbvideo_recorder_progress_pv);

        // The dialog is created here but styled in initView, and shown only when composing begins.
        mProgressDialog = new ProgressDialog(this);

        mProgressView.setMinDuration(mMinTime);
        mProgressView.setMaxDuration(mMaxTime);
    }

    protected void initView() {
        // The preview border takes the height-to-width ratio of the output. For example, the 360 x
        // 360 default gives 1.0.
        mBorderSl.setRatio(mHeight * 1.0f / (mWidth * 1.0f));
        if (mUseLandscape) {
            mBorderSl.setOrientation(1);
            // In landscape the progress bar is stretched to the full display width in pixels.
            ViewGroup.LayoutParams params = mProgressView.getLayoutParams();
            params.width = this.getResources().getDisplayMetrics().widthPixels;
            mProgressView.setLayoutParams(params);
        }

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwitchCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchCameraClick();
            }
        });

        mFlashCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.flashClick();
            }
        });

        mRollbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteClick();
            }
        });
        mRollbackView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing rollback opens the pick-a-clip delete dialog, but only in record
                // state 0 with at least one clip. Otherwise the press is consumed without effect.
                if (mPresenter.getRecordState() == 0
                        && mProgressView.getProgressClipList().size() > 0) {
                    showDeleteDialog();
                }
                return true;
            }
        });

        mRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single button toggle: state 0 starts a clip and state 1 stops it. A click in any
                // other state does nothing.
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
                // Long press in state 0 opens the dialog for choosing where a new clip is
                // inserted.
                if (mPresenter.getRecordState() == 0) {
                    showAddDialog();
                }
                return true;
            }
        });

        mComposeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.composeClick();
            }
        });

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在合成视频");
        mProgressDialog.setCancelable(false);

        // The frame buffer holds 4 bytes per pixel, so 360 x 360 gives 518400 bytes. Both buffers
        // are allocated once per activity instance.
        if (frameV == null) {
            frameV = new byte[mWidth*mHeight*4];
        }
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        }
    }

    protected RecorderPresenter createPresenter() {
        // Passes the parsed time limits, save directory and camera choice; subclasses can override
        // this to supply another presenter.
        return new RecorderPresenter<>(
                mMinTime, mMaxTime, mSavePath, mUseFrontCamera);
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
    public void onCameraOpened(boolean useFrontCamera) {
        // Opening and switching the camera share one UI update so the icon and flash button always
        // follow the active camera.
        onCameraChange(useFrontCamera);
    }

    @Override
    public void onCameraSwitched(boolean isSwitchToFrontCamera) {
        onCameraChange(isSwitchToFrontCamera);
    }

    @Override
    public void onCameraClosed(boolean isClosedFrontCamera) {

    }

    @Override
    public void onFlashChanged(boolean isOpened) {
        // Reflects the presenter's reported flash state rather than toggling locally, so the icon
        // stays right even if a flashClick is refused.
        if (isOpened) {
            mFlashCameraView.setImageResource(R.mipmap.wbvideo_recorder_flash_on);
        } else {
            mFlashCameraView.setImageResource(R.mipmap.wbvideo_recorder_flash_off);
        }
    }

    @Override
    public void onFocused(boolean isSuccessful) {
        Log.e("mira-focus", "success=" + isSuccessful);
        if(mFocusState == 1) {
            if(isSuccessful) {
                mFocusState = 2;
            } else {
                mFocusState = 3;
            }
        }
    }

    //图片
    private Bitmap mBitmap;
    private byte[] frameV;

    private int count;
    private long curTime;

    @Override
    public void onRecording(int camera, long time) {
        // Progress is advanced before the label so refreshSecondText sums the clip list with the
        // newest time included.
        mProgressView.recording(camera, time);
        refreshSecondText();
    }

    @Override
    public void onRecordingFrame(BaseFrame frame) {
    }


    @Override
    public void onRecordStart(int camera) {
        mRecordView.setImageResource(R.mipmap.wbvideo_recorder_record_p);

        mRollbackView.setVisibility(View.GONE);
        mComposeView.setVisibility(View.GONE);
    }

    public String saveToFile(Bitmap bitmap) {

        // When no folder is set, falls back to a fixed folder under external storage and creates
        // it with any missing parents.
        if (mSaveDir == null || mSaveDir.isEmpty()) {
            mSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TESTFIR/";
            File dir = new File(mSaveDir);
            if(!dir.exists()) {
                dir.mkdirs();
            }
        }
        String fileName = null;
        //系统时间
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        //年月日时分秒
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        fileName = dateFormat.format(date);
        String filePath = new File(mSaveDir, fileName + ".jpg").getPath();

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            // JPEG at quality 100, written through the buffered stream and flushed before the
            // streams are closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bos != null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // the path is returned even when writing failed
            return filePath;
        }
    }

    @Override
    public void onRecordStop(int camera) {
        // Restores the idle record icon and shows rollback and compose again, which onRecordStart
        // hid while a clip was being captured.
        mRecordView.setImageResource(R.mipmap.wbvideo_recorder_record_n);

        mRollbackView.setVisibility(View.VISIBLE);
        mComposeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClipAdded(int clipIndex) {
        mProgressView.add(clipIndex);
    }

    @Override
    public void onClipStateChanged(int clipIndex, int state) {
        // Clip states 2 and 3 are both shown as progress state 1; other states leave the progress
        // bar unchanged.
        if (state == 2 || state == 3) {
            mProgressView.changeState(clipIndex, 1);
        }
    }

    @Override
    public void onClipDeleted(int clipIndex) {
        // The seconds label is refreshed after removal so it shows the remaining total.
        mProgressView.remove(clipIndex);
        refreshSecondText();
    }

    @Override
    public void onComposeBegin() {
        mProgressDialog.show();
    }

    @Override
    public void onComposing(int progress) {
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onComposeFinish(String completeInfo) {
        // completeInfo is expected to be JSON with an "out_path" string. If parsing fails or the
        // key is missing, outPath stays empty.
        mProgressDialog.cancel();
        String outPath = "";
        try {
            JSONObject jsonObject = new JSONObject(completeInfo);
            outPath = jsonObject.getString("out_path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty path returns RESULT_OK with the path under "data". Otherwise the caller gets
        // RESULT_CANCELED with the raw completion text under the same key. Both branches close the
        // activity.
        if(!TextUtils.isEmpty(outPath)) {
            Intent intent = new Intent();
            intent.putExtra("data", outPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", completeInfo);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onError(int error, String des) {
        // The error code is shown in hex before the description, so 255 appears as "ff:" followed
        // by the text.
        Toast.makeText(this, Integer.toHexString(error) + ":" + des, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the label from the progress view's clip list and truncates to tenths of a second
     * using integer division first. For example, 12345 ms gives 12345/100 = 123, then 12.3. An
     * empty or null list shows 0.0.
     */
    protected void refreshSecondText() {
        float time = 0.0f;
        List<ClipBean> clipBeanList = mProgressView.getProgressClipList();
        if (clipBeanList != null && clipBeanList.size() > 0) {
            //计算出所有视频片段的时长总和，单位是毫秒
            long timeInterval = 0;
            for (ClipBean clipBean : clipBeanList) {
                timeInterval += clipBean.getTimeInterval();
            }
            //核对当前录制的总时长
            if (timeInterval >= mMaxTime) {
                // At or past the limit the label is pinned to the maximum: 20000 ms gives 20.0.
                time = mMaxTime / 100 / 10.0f;

            } else if (needUpdateCurrentTime(timeInterval)) {
                //核对当前录制的总时长，是否差1s以内就会达到总长度，如果是，则需要更新
                time = mMaxTime / 100 / 10.0f;
                // The gap is added to the last bean so the progress total becomes exactly
                // mMaxTime. For example, with a 20000 ms limit and beans totalling 19400, the last
                // bean grows by 600.
                ClipBean clipBean = clipBeanList.get(clipBeanList.size() - 1);
                clipBean.setTimeInterval(clipBean.getTimeInterval() + (mMaxTime - timeInterval));
            } else {
                time = timeInterval / 100 / 10.0f;
            }
        } else {
            //没有视频片段
            time = 0;
        }
        mSecondView.setText(time + "");
    }

    /**
     * True only when the progress total is within one second of the limit and the presenter's own
     * clip durations already reach it. For example, with max 20000, beans at 19400 (19400 + 1000 >
     * 20000) and presenter clips at 20000 both hold.
     */
    private boolean needUpdateCurrentTime(long clipsDuration) {
        boolean isInDiffRange = (clipsDuration + TIME_1000_MS) > mMaxTime;
        boolean isOverCurrentTime = getRecordLength() >= mMaxTime;
        return isInDiffRange && isOverCurrentTime;
    }

    /**
     * Sums durations of the presenter's clips, skipping null entries. This is a separate source
     * from the progress view's beans, and it returns 0 when no presenter exists.
     */
    public long getRecordLength() {
        long recordLength = 0L;
        if (mPresenter == null) {
            return 0L;
        }
        ReadOnlyList clips = mPresenter.getClips();
        for (int i = 0; i < clips.size(); i++) {
            Clip clip = (Clip) clips.get(i);
            if (clip != null) {
                recordLength += clip.getDuration();
            }
        }
        return recordLength;
    }

    protected void onCameraChange(boolean isFront) {
        // The front camera gets the pressed icon and a dimmed, disabled flash button; the back
        // camera restores both.
        if (isFront) {
            mSwitchCameraView.setImageResource(R.mipmap.wbvideo_recorder_camera_p);
            mFlashCameraView.setEnabled(false);
            mFlashCameraView.setAlpha(0.3f);
        } else {
            mSwitchCameraView.setImageResource(R.mipmap.wbvideo_recorder_camera_n);
            mFlashCameraView.setEnabled(true);
            mFlashCameraView.setAlpha(1.0f);
        }
    }

    protected void showAddDialog() {
        // With n clips there are n + 1 insertion points, labelled 0 to n. The chosen index is
        // passed straight to recordClick, and the dialog closes on the first pick.
        String[] item = new String[mProgressView.getProgressClipList().size() + 1];
        for (int i = 0; i <= mProgressView.getProgressClipList().size(); i++) {
            item[i] = "从第 " + i + " 点位置插入新录制视频";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("指定录制")
                .setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.recordClick(which);
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    protected void showDeleteDialog() {
        // Labels are numbered from 1 for display, but the chosen index passed to deleteClick
        // counts from 0.
        String[] item = new String[mProgressView.getProgressClipList().size()];
        for (int i = 0; i <= mProgressView.getProgressClipList().size() - 1; i++) {
            item[i] = "删除第 " + (i + 1) + " 段视频";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("指定删除")
                .setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteClick(which);
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The single-pointer branch tests the raw action, so only ACTION_DOWN and ACTION_UP matter
        // here. Every event is consumed by returning true.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录点击坐标
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    //计算抬起时的坐标距离点击坐标的距离
                    float uplen = (float) Math.sqrt((event.getX() - mPosX) * (event.getX() - mPosX) + (event.getY() - mPosY) * (event.getY() - mPosY));
                    Log.d("mira-focus", "dst=" + uplen);
                    if (uplen < DEFAULT_MIN_FINGER_FOCUS_DISTANCE) {
                        focus((int) mPosX, (int) mPosY);
                    }
                    break;
            }
        } else {
            // The mask strips the pointer index so a second finger's ACTION_POINTER_DOWN is
            // recognised. That event records the baseline spacing that later move events compare
            // against.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    mCurFingersDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleZoom(event);
                    break;
            }
        }
        return true;
    }

    /**
     * Uses only the first two pointers, so any extra fingers are ignored.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x1 = event.getX(0) - event.getX(1);
        float y1 = event.getY(0) - event.getY(1);
        double distance = x1 * x1 + y1 * y1;
        Log.e("Camera", "getFingerSpacing ，计算距离 = " + (float) Math.sqrt(distance));
        return (float) Math.sqrt(distance);
    }

    private void handleZoom(MotionEvent event) {
        if (mPresenter != null) {
            float newDist = getFingerSpacing(event);
            // Below 200 px spacing, moves are ignored, which keeps close fingers from jittering
            // the zoom.
            if (newDist >= DEFAULT_MIN_FINGER_DISTANCE) {
                int maxZoom = mPresenter.getMaxZoom();
                float detDist = newDist - mCurFingersDist;
                if (Math.abs(detDist) >= DEFAULT_MIN_FINGER_MOVE_DISTANCE) {
                    // Each qualifying move changes zoom by exactly one step, clamped to
                    // 0..maxZoom. The baseline resets only when a step is taken: from a baseline
                    // of 300, a spacing of 306 zooms in one step and becomes the new baseline. The
                    // zoom call is still sent when already at a bound.
                    if (detDist > 0 && mCurrentZoom < maxZoom) {
                        mCurrentZoom++;
                    } else if (detDist < 0 && mCurrentZoom > 0) {
                        mCurrentZoom--;
                    }
                    mCurFingersDist = newDist;
                    mPresenter.zoom(mCurrentZoom);
                }
            }
        }
    }


    private void focus(int x, int y) {
        // A 200 px square centred on the tap is mapped from view pixels to the -1000..1000 range.
        // For example, on a 1000 px wide preview a tap at x = 500 gives left -200 and right 200. A
        // tap at x = 50 gives left -1100, which the clamp raises to -1000.
        Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        int left = focusRect.left * 2000 / mPreview.getWidth() - 1000;
        int top = focusRect.top * 2000 / mPreview.getHeight() - 1000;
        int right = focusRect.right * 2000 / mPreview.getWidth() - 1000;
        int bottom = focusRect.bottom * 2000 / mPreview.getHeight() - 1000;
        //如果超出了(-1000,1000)到(1000, 1000)的范围，则会导致相机崩溃
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        final Rect targetFocusRect = new Rect(left, top, right, bottom);
        this.focusOnRect(x,y,targetFocusRect);
    }

    protected void focusOnRect(int x,int y,Rect targetFocusRect) {
        // Drops the request while the previous focus animation is still running.
        if(!animationEnd) {
            return;
        }
        animationEnd = false;
        if (mPresenter != null) {
            mPresenter.focus(targetFocusRect);
            // State 1 marks a pending focus so that onFocused records the result.
            mFocusState = 1;
            final ImageView focusCircle = new ImageView(this);
            focusCircle.setImageResource(R.drawable.focus_circle_view);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Offset of 50 px places the circle around the tap point in the border layout's
            // coordinates, which assumes the circle drawable is about 100 px across.
            rl.setMargins(x-50,y-50,0,0);
            mBorderSl.addView(focusCircle,rl);
            Animation focusAnimation = AnimationUtils.loadAnimation(this, R.anim.focus_circle_scale);
            focusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the circle and re-enabling focus both wait for the animation end,
                    // so at most one focus request and circle is active at a time.
                    mBorderSl.removeView(focusCircle);
                    animationEnd = true;
                }
            });
            focusCircle.startAnimation(focusAnimation);
        }
    }

    /**
     * Joins all lines without line separators, so "a\nb" becomes "ab". A read error returns
     * whatever was read so far, and the reader is closed in every case.
     */
    protected String inputStream2String(InputStream is) {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuffer buf = new StringBuffer();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buf.toString();
    }



    @Override
    public void onCameraPreviewed(boolean isSuccessful) {

    }

    @Override
    public void onJsonLoaded(JSONObject json) {

    }
}
