/*
 * Lists the check modules of one car record, found by the information_id extra, in a four-column
 * grid. Each tap opens a module's page, re-sends a failed upload or reports an upload in progress.
 * Each resume reloads the record, rebuilds the list through the presenter, registers for
 * upload-state callbacks and asks the server for the task status. Upload callbacks find their grid
 * row through the presenter's key-to-index lookup. The finish button opens the report only when no
 * module is unstarted, a draft, failed or uploading, and the report's OK result closes this screen
 * too.
 */
package wba.youxinpai.checkauto.honor.checklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.IntentHelper;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.checklist.CommonAdapter2;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.checklist.presenter.ChecklistLittleReportPresenter;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.checklist.view.IChecklistviewB2B;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;

/**
 * 检测列表(小报告) for source type 25 (/checklistb2b/checklistB2BLittleReport, extra information_id):
 * only the paper, model, main photo, rating and remark modules of the bundled "modules_c2b" list.
 */
public class UiChecklistLittleReportAct extends UiChecklistB2BBaseActivity<IChecklistviewB2B, ChecklistLittleReportPresenter>
        implements IChecklistviewB2B, View.OnClickListener, IUploadDataListener {
    /**
     * Request code for the report page; onActivityResult finishes this screen when that page
     * returns RESULT_OK with it.
     */
    public static final int REQUEST_CODE_REPORT = 1;

    private CommonAdapter2<CheckModuleBean> adapter;
    /**
     * Replaced, not refilled, on every resume by the presenter's list, so the adapter has to be
     * handed the new reference each time.
     */
    private List<CheckModuleBean> mList = new ArrayList<>();
    /**
     * Stays -1 when the intent has no information_id extra.
     */
    private int informationId = -1;
    private int taskId;
    /**
     * Guard against double navigation: set true just before a module page opens and cleared in
     * onResume, so taps in between are ignored.
     */
    private boolean jumping;
    private CustomDialog mTaskCanceledDialog;

    @Override
    public void initPresenter() {
        mPresenter = new ChecklistLittleReportPresenter(this, this);
    }

    @Override
    public int getResId() {
        return R.layout.base_checklist_b2b_act;
    }

    @Override
    public void initViews() {
        // Read here because onResume, which runs after this, queries the record with it.
        informationId = getIntent().getIntExtra("information_id", -1);
        mTitleTv.setText("检测列表(小报告)");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CommonAdapter2<CheckModuleBean>(this, mList, R.layout.base_checklist_check_item) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, CheckModuleBean bean) {
                if (holder instanceof CommonViewHolder) {
                    bindItemData((CommonViewHolder) holder, position, bean);
                    bindItemListener((CommonViewHolder) holder, position, bean);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        jumping = false;
        // Queried on each resume because module states may have changed while a module page was on
        // top.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null) {
            ToastUtils.showShort("数据为空");
            // Returns before the adapter or listener are touched, since everything below needs the
            // record.
            finish();
            return;
        }
        taskId = carInfo.getTask_id();
        // Kept in a static field of Master, readable outside this screen.
        Master.sTaskId = taskId;
        mList = mPresenter.initCheckModules(carInfo);
        // Needed because mList now points to a new list the adapter has not seen.
        adapter.setDatas(mList);
        adapter.notifyDataSetChanged();
        // The states change as the uploads go on; the presenter knows the modules' upload keys from now on.
        Master.getCallManager().getUploadDataManagerB2B().registerUploadStateListener(this);
        echoRightBtn();
        // The answer comes back through onResult under request code 100304.
        checkTaskStatus();
    }

    @Override
    public void echoRightBtn() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("完成检测");
    }

    @Override
    public void bindItemData(CommonViewHolder holder, int position, CheckModuleBean bean) {
        // Rows are numbered from 1, so position 0 with name N shows "1.N".
        holder.setText(R.id.checklist_check_item_tv, (position + 1) + "." + bean.getName());
        holder.setImageResource(R.id.checklist_check_item_iv, mPresenter.getIcon(bean.getAlias_name()));
        String state;
        int color;
        // Status 0 means not started, 1 uploading, 2 done, 3 upload failed and 4 draft. Any other
        // value shows nothing, except "待查询" for the maintenance_record module.
        switch (bean.getStatus()) {
            case 0:
                state = "开始检测";
                color = R.color.base_da5868_color;
                break;
            case 1:
                state = "上传中";
                color = R.color.base_fcca39_color;
                break;
            case 2:
                state = "已完成";
                color = R.color.base_2486d6_color;
                break;
            case 3:
                state = "上传失败";
                color = R.color.base_9b9b9b_color;
                break;
            case 4:
                state = "草稿";
                color = R.color.base_fcca39_color;
                break;
            default:
                state = "maintenance_record".equals(bean.getAlias_name()) ? "待查询" : "";
                color = R.color.base_fcca39_color;
                break;
        }
        holder.setText(R.id.checklist_check_item_btn, state);
        holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(color));
    }

    @Override
    public void bindItemListener(CommonViewHolder holder, final int position, final CheckModuleBean bean) {
        holder.setOnClickListener(R.id.checklist_check_item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumping) {
                    return;
                }
                // An uploading module cannot be opened until its upload ends.
                if (bean.getStatus() == 1) {
                    ToastUtils.showShortSafe(bean.getName() + "正在上传中...");
                    return;
                }
                // A failed module is re-sent directly instead of reopened; its new state arrives
                // through updateUpLoadState.
                if (bean.getStatus() == 3) {
                    CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
                    Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, bean.getAlias_name());
                    return;
                }
                // Statuses 0, 2, 4 and any other value open the module's page for editing.
                handleJumpPage(bean.getAlias_name(), position);
            }
        });
    }

    @Override
    public void bindListenerModify(CommonViewHolder holder, int position, CheckModuleBean obj) {
        bindItemListener(holder, position, obj);
    }

    @Override
    public void handleJumpPage(String moduleAlias, int targetPosition) {
        String path;
        // Only these five aliases have pages. Any other alias gets an empty path, so nothing opens
        // and jumping stays false.
        switch (moduleAlias) {
            case "ZJSX":
                path = "/b2bcondition/b2b_credentials";
                break;
            case "CXXX":
                path = "/b2bcondition/b2b_cxxx";
                break;
            case "CSZT":
                path = "/b2bcondition/cszt";
                break;
            case "CLPJ":
                path = "/b2bcondition/b2b_car_rate";
                break;
            case "CKSM":
                path = "/b2bcondition/b2b_cksm";
                break;
            default:
                path = "";
                break;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Set before navigating so further taps are dropped until this screen resumes.
        jumping = true;
        Bundle params = new Bundle();
        params.putString("module_alias", moduleAlias);
        params.putInt("information_id", informationId);
        ARouter.getInstance().build(path).with(params).navigation(mContext);
    }

    @Override
    public void toNextModule(String businessCode, boolean isFromDialog) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            finishCheck();
        }
    }

    /** 完成检测: every module done (failed uploads handed to the upload again), then the report. */
    private void finishCheck() {
        // Read again so any re-upload below sends the stored record, not the copy from the last
        // resume.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null) {
            return;
        }
        boolean waiting = false;
        // Stops at the first unstarted or draft module, but failed modules before it are already
        // re-sent. With statuses [2, 3, 0], the second module is re-uploaded and then the toast
        // names the third.
        for (CheckModuleBean bean : mList) {
            if (bean.getStatus() == 0 || bean.getStatus() == 4) {
                ToastUtils.showShort(bean.getName() + "未完成检测");
                return;
            }
            if (bean.getStatus() == 3) {
                Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, bean.getAlias_name());
                waiting = true;
            } else if (bean.getStatus() == 1) {
                waiting = true;
            }
        }
        // With statuses [2, 3, 2], the failed module is re-sent and the user is told to wait; a
        // later press can proceed once it reports done.
        if (waiting) {
            ToastUtils.showShort("存在正上传的模块，请等待上传完成");
            return;
        }
        FileUtils.saveCarLog(taskId, "B2B 小报告检测列表，完成检测，进入报告");
        // The report route is chosen by the record's source type, and the result comes back under
        // REQUEST_CODE_REPORT.
        ARouter.getInstance().build(IntentHelper.getReportPath(carInfo.getSource_type()))
                .withInt("source_type", carInfo.getSource_type())
                .withInt("information_id", informationId)
                .withInt("report_id", carInfo.getReport_id())
                .withInt("task_id", carInfo.getTask_id())
                .withInt("car_id", carInfo.getCarid())
                .navigation(this, REQUEST_CODE_REPORT);
    }

    @Override
    public void updateUpLoadState(String carUploadKey, int state, int uploadSize, int totalSize, String msg) {
        // The presenter turns the upload key into the module's grid position so only that row's
        // state changes.
        showUploadState(adapter, mPresenter.getIndex(carUploadKey), state, uploadSize, totalSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REPORT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showAlterAlertDialog(CheckModuleBean checklistInfo, int targetPositon) {
    }

    @Override
    public void bmwRepair() {
    }

    @Override
    public void checkBroken() {
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void checkTaskStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId + "");
        mPresenter.checkTaskStatus(params);
    }

    @Override
    public void showTaskIsCanceledDialog(final String message) {
        // With setCancelable(false) and the cancel button hidden, the confirm button is the only
        // way out of the dialog.
        mTaskCanceledDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Confirming drops the record's queued uploads and module data, logs the
                        // message under the task id and closes the screen.
                        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
                        Master.getCallManager().getUploadDataManagerB2B().removeAllUploadTask(carInfo);
                        MUtils.clearAllModuleData(carInfo);
                        mTaskCanceledDialog.dismiss();
                        FileUtils.saveCarLog(carInfo.getTask_id(), message);
                        finish();
                    }
                })
                .setCancelBtnVisblity(false)
                .build();
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // Only the task-status request is handled here; other request codes are ignored.
        if (requestCode == 100304) {
            RespTaskStatusBean taskStatus = ((BaseResponseVo<RespTaskStatusBean>) result).getRes_data();
            if (taskStatus != null) {
                // Completed (4), deleted (30), cancelled (6) and returned (1) tasks, or status 2
                // held by another tester, lock the screen. Any other status, or a null body,
                // leaves it usable.
                if (taskStatus.getStatus() == 4) {
                    showTaskIsCanceledDialog("此任务已完成");
                } else if (taskStatus.getStatus() == 30) {
                    showTaskIsCanceledDialog("此任务已删除");
                } else if (taskStatus.getStatus() == 6) {
                    showTaskIsCanceledDialog("此任务已取消");
                } else if (taskStatus.getStatus() == 1) {
                    showTaskIsCanceledDialog("任务已在后台退回请重新领取");
                } else if (taskStatus.getStatus() == 2 && taskStatus.getCurrent_tester_id() != Master.getMasterId()) {
                    showTaskIsCanceledDialog("此任务已被他人领取");
                }
            }
        }
    }

    @Override
    public void onError(String msg, int requestCode) {
        // Closes the progress dialog from showDialog before showing the server's message.
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered only when the screen is closing, so progress updates keep arriving while a
        // module page covers it.
        if (isFinishing()) {
            Master.getCallManager().getUploadDataManagerB2B().unRegisterUploadStateListener(this);
        }
    }
}
