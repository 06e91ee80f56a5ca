/*
 * Screen with a task-diagnosis switch and a button that re-runs the configuration download tasks.
 * The switch mirrors the static ExperimentSwitcher.isOpenTaskDiagnosis flag: onResume copies the
 * flag into it, and each click flips the flag. The button hands off to
 * ExperimentPresenter.loadModuleTask, which reports back through showDownloadDialog,
 * dismissDownloadDialog and showTaskMsgDialog. The generic BaseView callbacks have empty bodies.
 */
package wba.youxinpai.checkauto.honor.login.experiment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import wba.youxinpai.chake.library.utils.ExperimentSwitcher;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.login.R;

public class ExperimentActivity extends BaseActivity<ExperimentView, ExperimentPresenter> implements ExperimentView {
    private Switch sw_task_diagnosis;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared static flag each time the screen comes to the front, so the switch
        // matches it even if another screen changed it.
        sw_task_diagnosis.setChecked(ExperimentSwitcher.isOpenTaskDiagnosis);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ExperimentPresenter(mContext, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        sw_task_diagnosis = findViewById(R.id.sw_task_diagnosis);
        TextView headtopTv = findViewById(R.id.base_headtop_tv);
        headtopTv.setText("实验室");
        sw_task_diagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag instead of reading isChecked(), so this relies on onResume having
                // synced the switch to the flag. If the two drifted apart, they would stay
                // inverted.
                ExperimentSwitcher.isOpenTaskDiagnosis = !ExperimentSwitcher.isOpenTaskDiagnosis;
            }
        });
        findViewById(R.id.base_headback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_update_configure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadModuleTask();
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_expirement;
    }

    @Override
    public void onResult(Object data, int type) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void showDownloadDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissDownloadDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showTaskMsgDialog(String msg) {
        ToastUtils.showShortSafe(msg);
    }
}
