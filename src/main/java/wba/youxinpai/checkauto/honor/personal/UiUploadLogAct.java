/*
 * Offers buttons that hand the crash log, the vehicle log or the database file to
 * UploadLogPresenter for upload. Another button deletes the app's ChakeHonor folder and then exits
 * the app. The back button, right button and title come from BaseActivity. Every presenter
 * callback here is left empty, so upload progress and results are handled outside this screen.
 */
package wba.youxinpai.checkauto.honor.personal;

import android.view.View;
import android.widget.Button;

import wba.youxinpai.chake.library.utils.ActivityStackManager;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.personal.presenter.UploadLogPresenter;
import wba.youxinpai.checkauto.honor.personal.view.IUploadLogView;

/**
 * 上传日志
 */
public class UiUploadLogAct extends BaseActivity<IUploadLogView, UploadLogPresenter> implements IUploadLogView, View.OnClickListener {

    private Button personal_feedback_errlog_btn;
    private Button personal_feedback_carlog_btn;
    private Button personal_feedback_db_btn;

    @Override
    public void initPresenter() {
        mPresenter = new UploadLogPresenter(this, this);
    }

    @Override
    public void initViews() {
        personal_feedback_errlog_btn = (Button) findViewById(R.id.personal_feedback_errlog_btn);
        personal_feedback_carlog_btn = (Button) findViewById(R.id.personal_feedback_carlog_btn);
        personal_feedback_db_btn = (Button) findViewById(R.id.personal_feedback_db_btn);
        // mBackIv, mRightBtn and mTitleTv are fields of BaseActivity. The right button is hidden
        // further down, after its listener is set.
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        personal_feedback_errlog_btn.setOnClickListener(this);
        personal_feedback_carlog_btn.setOnClickListener(this);
        personal_feedback_db_btn.setOnClickListener(this);
        // The second database button has no field; only its click listener is set.
        findViewById(R.id.personal_feedback_db_btn2).setOnClickListener(this);

        mRightBtn.setVisibility(View.GONE);
        mTitleTv.setText("上传日志");
    }


    @Override
    public void initData() {

    }

    @Override
    public int getResId() {
        return R.layout.personal_upload_log;
    }

    /**
     * 反馈意见结果回调
     */
    @Override
    public void doTaskFeedBack() {
    }

    /**
     * 数据加载成功返回的数据
     */
    @Override
    public void onResult(Object obj, int type) {

    }

    /**
     * 获取数据失败返回的数据
     *
     * @param errMsg
     */
    @Override
    public void onError(String errMsg, int type) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_headback_btn) {
            finish();

        } else if (i == R.id.personal_feedback_errlog_btn) {
            // Each upload passes an integer as given, a path from Config, the message to show when
            // the file is missing, and the file extension.
            mPresenter.startUpload(1, Config.CrashLog, "错误日志文件不存在，无法上传", "txt");


        } else if (i == R.id.personal_feedback_carlog_btn) {
            mPresenter.startUpload(2, Config.LogPath, "车辆日志文件不存在，无法上传", "txt");


        } else if (i == R.id.personal_feedback_db_btn) {
            mPresenter.startUpload(0, Config.DBPath, "数据库文件不存在，无法上传", "db");

        } else if (i == R.id.personal_feedback_db_btn2) {
            // The folder is deleted on a worker thread from ExecutorUtils. The toast and the app
            // exit are then issued from that same thread.
            ExecutorUtils.runInSubThred(new Runnable() {
                @Override
                public void run() {
                    // Deletes the whole ChakeHonor directory under Config.path, not just one file.
                    String filePath = Config.path + "/ChakeHonor/";
                    deleteFilenew(filePath);
                    ToastUtils.showLongSafe("文件删除成功，请重启APP");
                    ActivityStackManager.getInstance().AppExit(UiUploadLogAct.this);
                }
            });

        }
    }

    /**
     * Each given path is removed with FileUtils.deleteDir. An exception stops the remaining paths
     * and is only printed, so the caller always goes on to its success toast.
     */
    public void deleteFilenew(String... path) {
        try {
            for (String path1 : path) {
                FileUtils.deleteDir(path1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
