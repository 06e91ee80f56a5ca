/*
 * Lets the user record, replay and retake two condition videos for one car record, then save or
 * start uploading them. The presenter's videoBeans holds the two slots: index 0 for the fdj views
 * and index 1 for the wq views. Record and retake buttons open a recorder route with request code
 * 1 or 2. The saved path comes back through onActivityResult, and saveVideo2 measures the file,
 * updates that slot's views and bean, and persists it through the presenter. A second path, driven
 * by the Editor export callback, does the same work for an exported copy through dealCompressFile
 * and also deletes the previous file. The finish button validates the slots and then either saves
 * and closes, or for drafts starts the upload and opens the video manager.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvato.checkautodiscernlib.utils.DateUtils;
import com.wbvideo.editor.Editor;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.resp.RespVideoConfigBean;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;

@FloatingViewPage
public class B2BConditionvideoActivity extends BaseActivity<IB2BConditionVideoView, B2BConditionVideoPresenter>
        implements IB2BConditionVideoView, View.OnClickListener {
    private String Tag = B2BConditionvideoActivity.class.getSimpleName();
    private ImageView back_btn;
    private TextView base_botitle_tv;
    private TextView right_btn;
    private TextView title_tv;
    private TextView tv_fdjgk;
    private TextView tv_wqgk;
    private TextView tv_fdjlz;
    private TextView tv_fdjbf;
    private TextView tv_fdjcl;
    private LinearLayout condition_normal_ll;
    private TextView tv_fdjsize;
    private TextView tv_wqlz;
    private TextView tv_wqbf;
    private TextView tv_wqcl;
    private TextView tv_wqsize;
    private TextView tv_fdjtime;
    private TextView tv_wqtime;
    private TextView tv_fdjtimelong;
    private TextView tv_wqtimelong;
    private TextView tv_wcjg;
    /**
     * Id of the car record being worked on. It is read from the intent's "information_id" extra,
     * which defaults to 0, and is used for every database query, storage folder and route extra.
     */
    private int information_id;
    private CustomDialog mNopartDialog;
    /**
     * Editor whose export callback is set up in initListener; a successful export is handed to
     * dealCompressFile.
     */
    private Editor mEditor;
    private CustomDialog vinVerifyDialog;
    /**
     * Path and file of the latest successful export, set in onExportStopped just before
     * dealCompressFile reads them.
     */
    String mExportVideoPath;
    File mTmpCompressFile;
    /**
     * Shot times stamped when a record or retake button is tapped, before the recorder opens; they
     * are shown and stored only once a matching result arrives.
     */
    private String fdjlzTime;
    private String wqlzTime;
    /**
     * Slot of the last returned recording, 1 or 2, set in onActivityResult; dealCompressFile and
     * saveVideo2 index videoBeans with mRequestCode - 1.
     */
    int mRequestCode;

    @Override
    public void initPresenter() {
        mPresenter = new B2BConditionVideoPresenter(this, this);
    }

    @Override
    public void initViews() {
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_tv = (TextView) findViewById(R.id.title_tv);
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        title_tv.setText("工况视频拍摄");
        right_btn.setText("完成");
        right_btn.setTextSize(16);
        tv_fdjgk = (TextView) findViewById(R.id.tv_fdjgk);
        tv_wqgk = (TextView) findViewById(R.id.tv_wqgk);
        title_tv.setCompoundDrawables(null, null, null, null);
        tv_fdjlz = (TextView) findViewById(R.id.tv_fdjlz);
        tv_fdjbf = (TextView) findViewById(R.id.tv_fdjbf);
        tv_fdjcl = (TextView) findViewById(R.id.tv_fdjcl);
        tv_fdjtime = (TextView) findViewById(R.id.tv_fdjtime);
        tv_fdjtimelong = (TextView) findViewById(R.id.tv_fdjtimelong);
        tv_fdjsize = (TextView) findViewById(R.id.tv_fdjsize);
        tv_wqlz = (TextView) findViewById(R.id.tv_wqlz);
        tv_wqbf = (TextView) findViewById(R.id.tv_wqbf);
        tv_wqcl = (TextView) findViewById(R.id.tv_wqcl);
        tv_wqtime = (TextView) findViewById(R.id.tv_wqtime);
        tv_wqtimelong = (TextView) findViewById(R.id.tv_wqtimelong);
        tv_wqsize = (TextView) findViewById(R.id.tv_wqsize);
        tv_wcjg = (TextView) findViewById(R.id.tv_wcjg);
    }

    @Override
    public void initData() {
        // The presenter must be initialised with the id before videoBeans is read below; entries 0
        // and 1 are both read, so at least two beans are expected.
        information_id = getIntent().getIntExtra("information_id", 0);
        mPresenter.initData(information_id);
        if (mPresenter.isDrafts()) {
            tv_wcjg.setVisibility(View.GONE);
        }
        // A non-empty begin time marks slot 0 as recorded: record is hidden and play and retake
        // show the stored details. DuringTime is parsed as milliseconds and cut to whole seconds,
        // so "15800" shows 15s; it must hold an integer string here.
        if (!TextUtils.isEmpty(mPresenter.videoBeans.get(0).getBeginTime())) {
            tv_fdjlz.setVisibility(View.GONE);
            tv_fdjbf.setVisibility(View.VISIBLE);
            tv_fdjcl.setVisibility(View.VISIBLE);
            tv_fdjtime.setText("拍摄时间:" + mPresenter.videoBeans.get(0).getBeginTime());
            tv_fdjtimelong.setText("时长:" + Integer.parseInt(mPresenter.videoBeans.get(0).getDuringTime()) / 1000 + "s");
            tv_fdjsize.setText("视频大小:" + mPresenter.videoBeans.get(0).getVideoSize() + "M");

        } else {
            // Nothing recorded yet: only the record button shows, and the detail labels keep their
            // bare prefixes.
            tv_fdjlz.setVisibility(View.VISIBLE);
            tv_fdjbf.setVisibility(View.GONE);
            tv_fdjcl.setVisibility(View.GONE);
            tv_fdjtime.setText("拍摄时间:");
            tv_fdjtimelong.setText("时长:");
            tv_fdjsize.setText("视频大小:");
        }

        // Same rules for slot 1, using the wq views.
        if (!TextUtils.isEmpty(mPresenter.videoBeans.get(1).getBeginTime())) {
            tv_wqlz.setVisibility(View.GONE);
            tv_wqbf.setVisibility(View.VISIBLE);
            tv_wqcl.setVisibility(View.VISIBLE);
            tv_wqtime.setText("拍摄时间:" + mPresenter.videoBeans.get(1).getBeginTime());
            tv_wqtimelong.setText("时长:" + Integer.parseInt(mPresenter.videoBeans.get(1).getDuringTime()) / 1000 + "s");
            tv_wqsize.setText("视频大小:" + mPresenter.videoBeans.get(1).getVideoSize() + "M");
        } else {
            tv_wqlz.setVisibility(View.VISIBLE);
            tv_wqbf.setVisibility(View.GONE);
            tv_wqcl.setVisibility(View.GONE);
            tv_wqtime.setText("拍摄时间:");
            tv_wqtimelong.setText("时长:");
            tv_wqsize.setText("视频大小:");
        }
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2bconditionvideo;
    }

    @Override
    public void initListener() {
        title_tv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        tv_fdjlz.setOnClickListener(this);
        tv_fdjbf.setOnClickListener(this);
        tv_fdjcl.setOnClickListener(this);
        tv_wqlz.setOnClickListener(this);
        tv_wqbf.setOnClickListener(this);
        tv_wqcl.setOnClickListener(this);
        tv_wcjg.setOnClickListener(this);
        // Export callback: only a successful result changes anything; on failure the progress
        // dialog is just closed.
        mEditor = new Editor(this, null, null, new SimpleEditorListener() {
            @Override
            public void onExporting(int progress) {
            }

            @Override
            public void onExportStopped(JSONObject result) {
                dismissProgressDialog();
                // The JSON is mapped onto CompressVideoResult by field name, so its keys must
                // match success and videoSavePath.
                CompressVideoResult compressVideoResult = GsonUtil.fromJsonObject(result.toString(), CompressVideoResult.class);
                if (compressVideoResult.success) {
                    ToastUtils.showShort("压缩完成");
                    mExportVideoPath = compressVideoResult.videoSavePath;
                    mTmpCompressFile = new File(mExportVideoPath);
                    dealCompressFile();
                }
            }

            @Override
            public void onExportCanceled() {

            }
        });

    }

    private void dealCompressFile() {
        // Like saveVideo2, but for an exported file: it also swaps the stored path to the export
        // and deletes the previous file. A null player gives a duration of 0.
        MediaPlayer player = getVideoMediaPlayer(mTmpCompressFile);
        long videoDura = player == null ? 0 : player.getDuration();
        if (mRequestCode == 1) {
            tv_fdjtime.setText("拍摄时间:" + fdjlzTime);
            tv_fdjtimelong.setText("时长:" + videoDura / 1000 + "s");
            // Size is bytes divided by 1,024,000 in integer math: 5,120,000 bytes shows 5M, and
            // anything below 1,024,000 bytes shows 0M.
            tv_fdjsize.setText("视频大小:" + mTmpCompressFile.length() / (1000 * 1024) + "M");
            tv_fdjlz.setVisibility(View.GONE);
            tv_fdjcl.setVisibility(View.VISIBLE);
            tv_fdjbf.setVisibility(View.VISIBLE);
            mPresenter.videoBeans.get(mRequestCode - 1).setBeginTime(fdjlzTime);
        } else if (mRequestCode == 2) {
            tv_wqtime.setText("拍摄时间:" + wqlzTime);
            tv_wqtimelong.setText("时长:" + videoDura / 1000 + "s");
            tv_wqsize.setText("视频大小:" + mTmpCompressFile.length() / (1000 * 1024) + "M");
            tv_wqlz.setVisibility(View.GONE);
            tv_wqcl.setVisibility(View.VISIBLE);
            tv_wqbf.setVisibility(View.VISIBLE);
            mPresenter.videoBeans.get(mRequestCode - 1).setBeginTime(wqlzTime);
        }
        // Must run while the bean still holds the pre-export path, which is the file to delete.
        // The bean is repointed only if the exported file exists.
        saveCompressAndDeleteOrigin(mRequestCode, mPresenter.videoBeans.get(mRequestCode - 1).getLocationPath(), mTmpCompressFile.getAbsolutePath());
        mPresenter.videoBeans.get(mRequestCode - 1).setDuringTime("" + videoDura);
        mPresenter.videoBeans.get(mRequestCode - 1).setVideoSize("" + mTmpCompressFile.length() / (1000 * 1024));
        // The bean changes above are written with the false flag, then this slot's check item is
        // saved by its index.
        mPresenter.saveVideoToDB(false);
        mPresenter.saveCheckitemData(mRequestCode - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Record and retake for a slot do the same thing: stamp the current time, then open the
        // recorder with code 1 for fdj or 2 for wq. The bean keeps its earlier recording until a
        // new result arrives.
        if (id == R.id.tv_fdjlz) {
            fdjlzTime = DateUtils.getDateEN();
            beginVideo2(1);
        } else if (id == R.id.back_btn) {
            onBack();
        } else if (id == R.id.tv_fdjbf) {
            // Plays whatever path slot 0 currently holds, which is the latest saved recording.
            playVideo(mPresenter.videoBeans.get(0).getLocationPath());
        } else if (id == R.id.tv_fdjcl) {
            fdjlzTime = DateUtils.getDateEN();
            beginVideo2(1);
        } else if (id == R.id.tv_wqlz || id == R.id.tv_wqcl) {
            wqlzTime = DateUtils.getDateEN();
            beginVideo2(2);
        } else if (id == R.id.tv_wqbf) {
            playVideo(mPresenter.videoBeans.get(1).getLocationPath());
        } else if (id == R.id.right_btn) {
            // For drafts, finishing starts the upload. The car record gets a video config whose
            // type is "wos", is updated, and is handed to the upload processor before the video
            // manager opens.
            if (mPresenter.isDrafts()) {
                if (!mPresenter.verifyData()) {
                    return;
                }
                CarInformationBean detailBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                RespVideoConfigBean respVideoConfigBean = new RespVideoConfigBean();
                respVideoConfigBean.setType("wos");
                String videoConfig = GsonUtil.getGson().toJson(respVideoConfigBean);
                detailBean.setVideo_config(videoConfig);
                CarInformationHelper.getInstance().updateCarInfo(detailBean);
                Master.getCallManager().getUploadProcesser().startUploadOnePlatType(detailBean);
                // Database work runs off the main thread while navigation goes ahead. Videos are
                // first saved with true; the flag is then recomputed as the AND of status == 4
                // over every stored video and saved again. A null or empty list leaves it true.
                ExecutorUtils.runInSubThred(() -> {
                    mPresenter.saveVideoToDB(true);
                    // 所有视频均已上传（状态 4）才算完成
                    boolean isUploaded = true;
                    List<VideoItemBean> videoItemBeans = VideoInfoHelper.getInstance().getAllVideoInfos(Master.getMasterId(), information_id);
                    if (videoItemBeans != null) {
                        for (VideoItemBean videoItem : videoItemBeans) {
                            isUploaded &= videoItem.getStatus() == 4;
                        }
                    }
                    mPresenter.saveVideoToDB(isUploaded);
                });
                // Opens the video manager route, passing which record to show and that it was
                // reached by finishing.
                ARouter.getInstance()
                        .build("/common/videomanager")
                        .withBoolean("isFromCompleted", true)
                        .withInt("information_id", information_id)
                        .navigation();

            } else {
                // Outside drafts, a failed verifyData keeps the screen open; success saves with
                // true and closes.
                if (mPresenter.verifyData()) {
                    mPresenter.saveVideoToDB(true);
                    finish();
                }
            }
        } else if (id == R.id.tv_wcjg) {
            showNopartDialog();
        }
    }

    /**
     * Non-cancelable confirmation dialog. Confirming saves the no-video state through the
     * presenter and closes the screen; cancelling only closes the dialog.
     */
    public void showNopartDialog() {
        mNopartDialog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setMessage("请确认此车是否无法录制视频？")
                .setCancelable(false)
                .setTitle("提示")
                .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mPresenter.saveNoVideoToDB();
                        mNopartDialog.dismiss();
                        finish();
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mNopartDialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves with the false flag and finishes without calling super, so default
        // back handling never runs. Unlike onBack, it does not read upload status first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.saveVideoToDB(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String msg, int code) {
        // Closes any progress dialog left open by an export or capture before showing the message.
        dismissProgressDialog();
        ToastUtils.showLongSafe(msg);
    }

    @Override
    public void onBack() {
        // Back button path: reads the upload status for this record, then saves with the false
        // flag and closes.
        mPresenter.readVideoUploadStatus(information_id);
        mPresenter.saveVideoToDB(false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two recorder request codes with RESULT_OK are handled, so a cancelled recording
        // leaves the slot as it was. mRequestCode is set first because saveVideo2 reads it.
        if ((requestCode == 1 || requestCode == 2)
                && resultCode == RESULT_OK) {
            mRequestCode = requestCode;
            showProgressDialog();
            // The recorder returns the saved file path in the "data" extra. An empty value shows
            // the failure toast and stores nothing.
            String result = data.getStringExtra("data");
            ToastUtils.showLongSafe(TextUtils.isEmpty(result) ? "视频存储失败！" : "视频存储成功！");
            dismissProgressDialog();
            if (!TextUtils.isEmpty(result)) {
                saveVideo2(requestCode, result);
            }
        }
    }

    /**
     * 获取视频文件对应的 MediaPlayer
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer player = null;
        // A plain file Uri is tried first; if that throws, a FileProvider content Uri is used
        // instead. MediaPlayer.create returns null when it cannot open the media, and callers
        // treat a null player as 0 ms.
        try {
            Uri uri = Uri.fromFile(file);
            player = MediaPlayer.create(this, uri);
        } catch (Exception e) {
            Uri uri = FileProvider.getUriForFile(this, "wba.youxinpai.checkauto.honor.provider", file);
            player = MediaPlayer.create(this, uri);
        }
        return player;
    }

    /**
     * 获取视频时长
     */
    public static int getLocalVideoDuration(String file) {
        int duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file);
           duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    private void playVideo(String locationPath) {
        // Hands the file to an external player through a content Uri with a read grant, so the
        // viewing app needs no direct access to the path.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(locationPath);
        Uri uri = FileProvider.getUriForFile(this, "wba.youxinpai.checkauto.honor.provider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        startActivity(intent);
    }


    private void beginVideo(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        File oriPath = new File(Config.VIDEOPATH + Master.getMasterId() + "/" + information_id);
        if (!oriPath.exists()) {
            oriPath.mkdirs();
        }
        mPresenter.videoBeans.get(requestCode - 1).setLocationPath(Config.VIDEOPATH
                + Master.getMasterId() + "/"
                + information_id + "/"
                + System.currentTimeMillis()
                + ".mp4");
        Uri uri = Uri.parse(mPresenter.videoBeans.get(requestCode - 1).getLocationPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces a slot's stored recording with its compressed copy. It returns false and changes
     * nothing when either path is empty, the two paths are equal, the original is missing, or the
     * slot index is out of range. Otherwise it repoints the bean if the compressed file exists and
     * returns whether deleting the original succeeded.
     */
    private boolean saveCompressAndDeleteOrigin(int requestCode, String originLocationPath, String compressPath) {
        if (TextUtils.isEmpty(originLocationPath)) {
            return false;
        }
        if (TextUtils.isEmpty(compressPath)) {
            return false;
        }
        if (originLocationPath.equals(compressPath)) {
            return false;
        }
        File originFile = new File(originLocationPath);
        if (!originFile.exists()) {
            return false;
        }
        File compressFile = new File(compressPath);
        if (mPresenter.videoBeans.size() <= requestCode - 1) {
            return false;
        }
        if (compressFile.exists()) {
            mPresenter.videoBeans.get(requestCode - 1).setLocationPath(compressPath);
        }
        return originFile.delete();
    }

    /**
     * Opens the recorder for slot 1 or 2 in a per-type folder under
     * VIDEOPATH/masterId/information_id. The route is started for a result with requestCode, so
     * the saved path returns through onActivityResult. Any other code leaves videoType empty and
     * uses the record folder itself.
     */
    private void beginVideo2(int requestCode) {
        String videoType = "";
        if (requestCode == 1) {
            videoType = "fdjgksp/";
        } else if (requestCode == 2) {
            videoType = "wqkgsp/";
        }
        // 判断存放路径 目录是否存在 并打开录制视频窗口
        File oriPath = new File(Config.VIDEOPATH + Master.getMasterId() + "/" + information_id + "/" + videoType);
        // exists() is checked first because mkdirs() returns false for a folder that is already
        // there. This way mkdirs() only decides the outcome when the folder is missing.
        if (oriPath.exists() || oriPath.mkdirs()) {
            // Recorder settings: 1280x720 in landscape, 30 fps, bit rate 1,800,000, and a length
            // of 10,000 to 60,000 ms.
            ARouter.getInstance()
                    .build("/RecordVideoActivity/video")
                    .withInt("width", 1280)
                    .withInt("height", 720)
                    .withInt("min_time", 10 * 1000)
                    .withInt("max_time", 60 * 1000)
                    .withInt("frame_rate", 30)
                    .withInt("bit_rate", 1800000)
                    .withBoolean("use_landscape", true)
                    .withString("save_path", oriPath.getAbsolutePath())
                    .navigation(mContext, requestCode);
        } else {
            ToastUtils.showShort("录制视频失败，请重试");
        }
    }

    /**
     * Stores a new recording in a slot. The bean gets the returned path, shot time, duration and
     * size, and the slot's views switch to the recorded state. Branches and indexes use
     * mRequestCode, which onActivityResult sets equal to requestCode just before this call.
     */
    private void saveVideo2(int requestCode, String result) {
        mPresenter.videoBeans.get(requestCode - 1).setLocationPath(result);
        File file = new File(result);
        MediaPlayer player = getVideoMediaPlayer(file);
        // Duration is in ms and shown in whole seconds: 42,700 ms shows 42s, and a player that
        // failed to open shows 0s.
        long videoDura = player == null ? 0 : player.getDuration();
        if (mRequestCode == 1) {
            tv_fdjtime.setText("拍摄时间:" + fdjlzTime);
            tv_fdjtimelong.setText("时长:" + videoDura / 1000 + "s");
            tv_fdjsize.setText("视频大小:" + (file.length() / (1000 * 1024)) + "M");
            tv_fdjlz.setVisibility(View.GONE);
            tv_fdjcl.setVisibility(View.VISIBLE);
            tv_fdjbf.setVisibility(View.VISIBLE);
            mPresenter.videoBeans.get(mRequestCode - 1).setBeginTime(fdjlzTime);
        } else if (mRequestCode == 2) {
            tv_wqtime.setText("拍摄时间:" + wqlzTime);
            tv_wqtimelong.setText("时长:" + videoDura / 1000 + "s");
            tv_wqsize.setText("视频大小:" + file.length() / (1000 * 1024) + "M");
            tv_wqlz.setVisibility(View.GONE);
            tv_wqcl.setVisibility(View.VISIBLE);
            tv_wqbf.setVisibility(View.VISIBLE);
            mPresenter.videoBeans.get(mRequestCode - 1).setBeginTime(wqlzTime);
        }
        mPresenter.videoBeans.get(mRequestCode - 1).setDuringTime("" + videoDura);
        mPresenter.videoBeans.get(mRequestCode - 1).setVideoSize("" + file.length() / (1000 * 1024));
        // Saved with the false flag, then this slot's check item is saved by index, in the same
        // order as after an export.
        mPresenter.saveVideoToDB(false);
        mPresenter.saveCheckitemData(mRequestCode - 1);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onResult(Object result, int requestFlag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads upload status every time the screen resumes, including on return from the
        // recorder or an external player.
        mPresenter.readVideoUploadStatus(information_id);
    }

    @Override
    public void showDraftVideoStatus(List<VideoItemBean> videoItemBeans) {
        // Each item's alias chooses the title it updates: "FDJ" updates tv_fdjgk and "WQ" updates
        // tv_wqgk. The flag is the AND of status == 4 over every item: an empty list stays true,
        // and statuses 4 and 2 give false. The result is passed to the presenter.
        boolean isUploaded = true;
        for (VideoItemBean videoItemBean : videoItemBeans) {
            boolean fdjStatus = "FDJ".equals(videoItemBean.getModule_item_alias_name());
            boolean wqStatus = "WQ".equals(videoItemBean.getModule_item_alias_name());
            if (fdjStatus) {
                tv_fdjgk.setText("发动机工况(" + draftVideoStatus(videoItemBean.getStatus()) + ")");
            }
            if (wqStatus) {
                tv_wqgk.setText("尾气工况(" + draftVideoStatus(videoItemBean.getStatus()) + ")");
            }
            isUploaded &= videoItemBean.getStatus() == 4;
        }
        mPresenter.saveDraftVideoStatus(isUploaded);
    }

    /**
     * Maps an upload status code to its label. Codes 2, 3, 4 and 5 each have their own text; any
     * other value, such as 0 or 1, gets the default label the variable starts with.
     */
    private String draftVideoStatus(int status) {
        String statusDesc = "未上传";
        switch (status) {
            case 2:
                statusDesc = "上传中";
                break;
            case 3:
                statusDesc = "暂停上传";
                break;
            case 5:
                statusDesc = "上传失败";
                break;
            case 4:
                statusDesc = "已上传";
                break;
            default:
                statusDesc = "未上传";
                break;
        }
        return statusDesc;
    }
}
