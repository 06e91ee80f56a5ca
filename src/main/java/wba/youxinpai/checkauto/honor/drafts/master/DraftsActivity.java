/*
 * Shows the check modules of one locally stored car record as a four-column grid and routes each
 * tap to the page for that module, choosing what to do from the module's status. onResume reloads
 * the record through CarInformationHelper, copies its flags into fields and asks the presenter for
 * the module list; the presenter answers through a callback that fills the adapter and then starts
 * the server-side task-status and broken-vehicle checks. Upload progress reaches updateUpLoadState
 * from the B2B upload manager, which is registered in initViews and unregistered when the activity
 * finishes. The shared jumping flag blocks further taps from the moment a navigation starts until
 * onResume or a non-navigating branch clears it. When a module page returns RESULT_OK for
 * REQUEST_CODE_B2B, toNextModule opens the next module in a fixed order.
 */
package wba.youxinpai.checkauto.honor.drafts.master;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingMagnetView;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingView;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.base.widget.floatview.MagnetViewListener;
import wba.youxinpai.checkauto.honor.checklist.CommonAdapter2;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistB2BAct;
import wba.youxinpai.checkauto.honor.checklist.ui.UiChecklistB2BBaseActivity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;

@FloatingViewPage
public class DraftsActivity extends UiChecklistB2BBaseActivity<DraftsContract.View, DraftsContract.Presenter<DraftsContract.View>>
    implements DraftsContract.View, View.OnClickListener, IUploadDataListener {
    /**
     * Log tag built from UiChecklistB2BAct's simple name, so log lines from this screen carry that
     * class's tag.
     */
    private static final String TAG = UiChecklistB2BAct.class.getSimpleName();
    /**
     * Built in initViews over mList; after each load its data is replaced by the showList built in
     * onLoad.
     */
    private CommonAdapter2<CheckModuleBean> adapter;
    private RecyclerView recyclerView;
    /**
     * Full module list from the last presenter load, replaced in onLoad. getItemViewType and
     * checkCarMasterPic read it instead of the adapter data.
     */
    private List<CheckModuleBean> mList = new ArrayList<>();
    /**
     * -1 until initData reads the "information_id" extra. The floating-button click does nothing
     * while it is still -1.
     */
    private int informationId = -1;
    private Dialog mTaskCanceledDialog;
    private CustomDialog mSecondConfirmDialog;
    /**
     * Copied from the record on each load. When it is 1, tapping a draft condition module clears
     * that module's data, and editing a completed module other than ZBZ needs confirmation first.
     * video_manager shows a toast when it is 0.
     */
    private int has_video = 0;
    private CustomDialog mAlterAlertDialog;
    /**
     * Copied from the record on each load. In modify mode, the value 2 blocks the condition
     * modules the presenter recognises.
     */
    private int reportType = 0;
    /**
     * Result code that ends this screen when the report page returns RESULT_OK.
     */
    public static final int REQUEST_CODE_REPORT = 1;
    /**
     * Request code for opening module pages. A RESULT_OK reply carries a "module_key" that
     * onActivityResult passes to toNextModule.
     */
    public static final int REQUEST_CODE_B2B = 2;

    /**
     * 任务Id
     */
    private int taskId;
    /**
     * 页面是否正在跳转
     */
    private boolean jumping;
    /**
     * 任务来源
     */
    private int sourceType;
    /**
     * 修改任务
     */
    private int isModify = 0;
    /**
     * Built by showGKDialog. Its button handlers dismiss it through this field, so the field
     * always holds the dialog whose buttons are showing.
     */
    private CustomDialog GKConfirmDialog;

    @Override
    public void initPresenter() {
        mPresenter = new DraftsContract.Presenter<DraftsContract.View>(this, this);
    }

    @Override public void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        mTitleTv.setText("检测列表(草稿箱)");
        // Four columns. The span lookup below gives hidden items all 4 spans, so they fill a row
        // alone, and every other item 1 span.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads adapter, which is assigned a few lines later. That works because the
                // lookup runs only at layout time, and the adapter is set by then.
                return adapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter's bindData runs on each bind, so it picks up the current value of isModify.
        // onResume sets isModify before the adapter is refilled.
        adapter = new CommonAdapter2<CheckModuleBean>(mContext, mList,
            wba.youxinpai.checkauto.honor.b2bchecklist.R.layout.base_checklist_check_item) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, CheckModuleBean checkModuleBean) {
                if (holder instanceof CommonViewHolder) {
                    CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                    bindItemData(commonViewHolder, position, checkModuleBean);
                    bindOnClickListener(commonViewHolder, position, checkModuleBean);
                    // Modify mode (isModify == 1) gets the stricter listener with the small-report
                    // rule. Any other value gets the listener that checks the V9 flag for GKSPPS.
                    if(isModify == 1){
                        bindListenerModify(commonViewHolder, position, checkModuleBean);
                    }else{
                        bindItemListener(commonViewHolder, position, checkModuleBean);
                    }
                }

            }

            @Override
            public int getItemViewType(int position) {
                // Indexes mList while the adapter holds showList. onLoad adds every bean of mList
                // to showList in the same order, so the positions match.
                return DraftsActivity.this.mList.get(position).isHide() ? 0 : 1;
            }
        };
        recyclerView.setAdapter(adapter);
        // All animation durations are set to zero and change animations are turned off, so the
        // frequent notifyItemChanged calls from upload progress redraw in place without
        // cross-fades.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        initFloatingView();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Registers this activity for upload progress callbacks. The matching unregister is in
        // onStop once the activity is finishing.
        Master.getCallManager().getUploadDataManagerB2B().registerUploadStateListener(this);
    }

    @Override public void initData() {
        // The default of -1 marks a missing extra. A record lookup with it returns null, and
        // initDraftsBaseParameter then closes the screen.
        informationId = getIntent().getIntExtra("information_id", -1);
    }

    private void initFloatingView() {
        // Adds the floating button. The listener's click opens the CKSM module through the same
        // route and request code as the list items, so its result also advances through
        // toNextModule.
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override public void onClick(FloatingMagnetView magnetView) {
                if (informationId != -1) {
                    Bundle params = new Bundle();
                    params.putString("module_alias", "CKSM");
                    params.putInt("information_id", informationId);
                    ARouter.getInstance()
                        .build("/react_native/mainPage")
                        .with(params)
                        .navigation(DraftsActivity.this, REQUEST_CODE_B2B);
                    // Sets the floating button to status 4, the code the list uses for drafts; the
                    // next load syncs it from the CKSM bean again.
                    FloatingView.get().changeBtnStatus(4);
                }
            }
        });
    }

    /**
     * 草稿箱页面点击item
     */
    @Override
    public void bindListenerModify(CommonViewHolder commonViewHolder, final int position, final CheckModuleBean checkModuleBean) {
        // Tap handler for modify mode. It sets jumping before the status switch. Every branch that
        // does not navigate clears it again, so one tap cannot start two navigations and a refused
        // tap does not lock the list.
        commonViewHolder.setOnClickListener(R.id.checklist_check_item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumping) {
                    LogUtils.i(TAG, "jumping=true, return");
                    return;
                }
                // In modify mode with report type 2, the condition modules the presenter reports
                // are refused with a toast. jumping is still false at this point, so nothing needs
                // resetting.
                if (isModify == 1 && reportType == 2) {//小报告时影像资料模块不可点击，其它均不限制
                    if (mPresenter.isConditionModule(checkModuleBean.getAlias_name())) {
                        ToastUtils.showShort("当前为小报告，无法检测该模块");
                        return;
                    }
                }
                // CSZT may not be opened while any picture or video module found by
                // checkCarMasterPic still has status 1.
                if ("CSZT".equals(checkModuleBean.getAlias_name())) {
                    if (checkCarMasterPic()) {
                        ToastUtils.showShort("存在正上传的模块，请等待上传完成");
                        return;
                    }
                }
                jumping = true;
                switch (checkModuleBean.getStatus()) {
                    case 0:
                        //开始检测
                        if (isConditionModule(checkModuleBean.getAlias_name())) {
                            jumping = false;
                        } else {
                            handleJumpPage(checkModuleBean.getAlias_name(), position);
                        }
                        break;
                    case 4:
                        //草稿
                        //有视频草稿状态并且点击影像资料,需要清除数据
                        if (mPresenter.isConditionModule(checkModuleBean.getAlias_name()) && has_video == 1) {
                            mPresenter.clearModuleData(informationId, checkModuleBean.getAlias_name());
                            adapter.getDatas().get(position).setProgress(0);
                            adapter.getDatas().get(position).setStatus(0);
                            adapter.notifyItemChanged(position);
                            FileUtils.saveCarLog(taskId, "清除数据模块(有视频草稿状态):" + checkModuleBean.getAlias_name());
                        }
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        break;
                    case 2:
                        //已完成(可修改)
                        CarInformationBean carInformationBean = CarInformationHelper.getInstance()
                            .queryCarInfo(Master.getMasterId(), informationId);
                        // With video present, editing any completed module except ZBZ goes through
                        // showAlterAlertDialog. That dialog clears the module's data before
                        // navigating, or clears jumping if cancelled.
                        if (has_video == 1 && !"ZBZ".equals(checkModuleBean.getAlias_name())) {
                            showAlterAlertDialog(checkModuleBean, position);
                        } else {
                            if ("GKSPPS".equals(checkModuleBean.getAlias_name()) && TextUtils.isEmpty(carInformationBean.getV8())) {
                                handleJumpPage(checkModuleBean.getAlias_name(), position);
                            } else {
                                handleJumpPage(checkModuleBean.getAlias_name(), position);
                            }
                        }
                        break;
                    case 1:
                        //上传中
                        ToastUtils.showShortSafe(checkModuleBean.getName() + "正在上传中...");
                        jumping = false;
                        break;
                    case 3:
                        //上传失败
                        if (!NetworkUtils.checkNetworkAvailable(mContext)) {
                            ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
                            jumping = false;
                            return;
                        }
                        CarInformationBean carInformationBean1 = CarInformationHelper.getInstance()
                            .queryCarInfo(Master.getMasterId(), informationId);
                        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInformationBean1, checkModuleBean.getAlias_name());
                        jumping = false;
                        break;
                    default:
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        break;
                }
            }
        });
    }

    /**
     * 车辆图片、视频相关模块中是否有正在上传的模块
     */
    private boolean checkCarMasterPic() {
        // Returns false for a null or empty list.
        if (mList == null || mList.size() == 0) {
            return false;
        }
        for (CheckModuleBean bean : mList) {
            String aliasName = bean.getAlias_name();
            // Checks eight aliases. For example, if "CW" has status 1 the result is true, whatever
            // the other modules' statuses are.
            if ("CT".equals(bean.getAlias_name())
                || "YHCS".equals(aliasName)
                || "YQCS".equals(aliasName)
                || "CW".equals(aliasName)
                || "HBX".equals(aliasName)
                || "ZHCS".equals(aliasName)
                || "CKSM".equals(aliasName)
                || "ZQCS".equals(aliasName)) {
                if (bean.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindItemListener(CommonViewHolder commonViewHolder, final int position, final CheckModuleBean checkModuleBean) {
        // Tap handler outside modify mode. Compared with bindListenerModify it has no report-type
        // rule, refuses GKSPPS when the record's V9 is "0", and opens status-0 modules directly.
        commonViewHolder.setOnClickListener(R.id.checklist_check_item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumping) {
                    LogUtils.i(TAG, "jumping=true, return");
                    return;
                }
                if ("CSZT".equals(checkModuleBean.getAlias_name())) {
                    if (checkCarMasterPic()) {
                        ToastUtils.showShort("存在正上传的模块，请等待上传完成");
                        return;
                    }
                }
                // The record is read before the status switch because the GKSPPS rule needs its V9
                // value.
                CarInformationBean carInformationBean = CarInformationHelper.getInstance()
                    .queryCarInfo(Master.getMasterId(), informationId);
                if ("GKSPPS".equals(checkModuleBean.getAlias_name())) {
                    //工况视频模块 不可编辑
                    if (carInformationBean.getV9().equals("0")) {
                        ToastUtils.showShortSafe("工况视频模块不可编辑");
                        return;
                    }
                }
                jumping = true;
                switch (checkModuleBean.getStatus()) {
                    case 0:
                        //开始检测
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        LogUtils.d("Drafts");
                        break;
                    case 4:
                        //草稿
                        //有视频草稿状态并且点击影像资料,需要清除数据
                        if (mPresenter.isConditionModule(checkModuleBean.getAlias_name()) && has_video == 1) {
                            mPresenter.clearModuleData(informationId, checkModuleBean.getAlias_name());
                            adapter.getDatas().get(position).setProgress(0);
                            adapter.getDatas().get(position).setStatus(0);
                            adapter.notifyItemChanged(position);
                            FileUtils.saveCarLog(taskId, "清除数据模块(有视频草稿状态):" + checkModuleBean.getAlias_name());
                        }
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        break;
                    case 2:
                        //已完成(可修改)
                        if (has_video == 1 && !"ZBZ".equals(checkModuleBean.getAlias_name())) {
                            showAlterAlertDialog(checkModuleBean, position);
                        } else {
                            handleJumpPage(checkModuleBean.getAlias_name(), position);
                        }
                        break;
                    case 1:
                        //上传中
                        ToastUtils.showShortSafe(checkModuleBean.getName() + "正在上传中...");
                        jumping = false;
                        break;
                    case 3:
                        //上传失败
                        if (!NetworkUtils.checkNetworkAvailable(mContext)) {
                            ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
                            jumping = false;
                            return;
                        }
                        carInformationBean = CarInformationHelper.getInstance()
                            .queryCarInfo(Master.getMasterId(), informationId);
                        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInformationBean, checkModuleBean.getAlias_name());
                        jumping = false;
                        break;
                    default:
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        break;
                }
            }
        });
    }

    @Override
    public void bindItemData(CommonViewHolder holder, int position, CheckModuleBean checkModuleBean) {
        // Labels are numbered from position + 1, so the item at position 0 reads "1.<name>". The
        // hidden CKSM row counts in this numbering.
        holder.setText(R.id.checklist_check_item_tv, (position + 1) + "." + checkModuleBean.getName());
        holder.setImageResource(R.id.checklist_check_item_iv, mPresenter.getIcon(checkModuleBean.getAlias_name()));
        // Maps the status codes 0, 4, 2, 1 and 3 to a button text and colour. Any other status
        // gets a label only for maintenance_record and video_manager.
        switch (checkModuleBean.getStatus()) {
            case 0:
                //开始检测
                holder.setText(R.id.checklist_check_item_btn, "开始检测");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_da5868_color));
                break;

            case 4:
                //草稿
                holder.setText(R.id.checklist_check_item_btn, "草稿");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                break;

            case 2:
                //已完成(可修改)
                holder.setText(R.id.checklist_check_item_btn, "已完成");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_2486d6_color));
                break;

            case 1:
                //上传中
                holder.setText(R.id.checklist_check_item_btn, "上传中");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                break;

            case 3:
                //上传失败
                holder.setText(R.id.checklist_check_item_btn, "上传失败");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_9b9b9b_color));
                break;

            default:
                if ("maintenance_record".equals(checkModuleBean.getAlias_name())) {
                    holder.setText(R.id.checklist_check_item_btn, "待查询");
                    holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                } else if ("video_manager".equals(checkModuleBean.getAlias_name())) {
                    holder.setText(R.id.checklist_check_item_btn, "查看");
                    holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_2486d6_color));
                }
                break;
        }

    }

    @Override
    public void initListener() {
        // Both header buttons share onClick, which acts only on the back button's id by finishing.
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public int getResId() {
        return R.layout.drafts_checklist_recyclerview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_headback_btn) {
            finish();
        }
    }

    public static final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime = 0;
    /**
     * Confirmation for a change that means recording the video again. Confirm navigates and then
     * dismisses. Cancel dismisses and clears jumping so the list accepts taps again.
     */
    private void showGKDialog(String module_alias,int position){
        GKConfirmDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("提示")
                .setMessage("如果修改需要重新录制视频，请确认是否修改？")
                .setCancelBtnVisblity(true)
                .setConfirmbutton(getResources().getString(R.string.base_back_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        handleJumpPage(module_alias,position);
                        GKConfirmDialog.dismiss();
                    }
                })
                .setCancelmbutton(getResources().getString(R.string.base_back_cancel_btn), new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        GKConfirmDialog.dismiss();
                        jumping = false;
                    }
                })
                .build();
    }

    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            case 80012:
                checkBrokenVehicle(result);
                break;
            case 80013:
                checkBrokenTotalVehicle(result);
                break;
            case 100304:
                // The cast relies on the presenter delivering a BaseResponseVo<RespTaskStatusBean>
                // for request code 100304.
                BaseResponseVo<RespTaskStatusBean> checkTaskStatusData = (BaseResponseVo<RespTaskStatusBean>) result;
                RespTaskStatusBean task_status = checkTaskStatusData.getRes_data();
                // A reply without res_data is ignored, and so is any status value not handled
                // below.
                if (task_status != null) {
                    if (task_status.getStatus() == 4) {
                        showTaskIsCanceledDialog("此任务已完成");
                    } else if (task_status.getStatus() == 30) {
                        showTaskIsCanceledDialog("此任务已删除");
                    } else if (task_status.getStatus() == 6) {
                        showTaskIsCanceledDialog("此任务已取消");
                    } else if (task_status.getStatus() == 1) {
                        showTaskIsCanceledDialog("任务已在后台退回请重新领取");
                    } else if (task_status.getStatus() == 2) {
                        // Status 2 ends the session only when the task's current tester is not the
                        // logged-in master; the master's own task continues.
                        if (task_status.getCurrent_tester_id() != Master.getMasterId()) {
                            showTaskIsCanceledDialog("此任务已被他人领取");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int requestCode) {
        // Closes any progress dialog first, so a failed request does not leave the screen blocked.
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void updateUpLoadState(String carUploadKey, final int state, final int uploadSize, final int totalSize, String msg) {
        LogUtils.e(TAG, "carUploadKey=" + carUploadKey + ",\nstate=" + state + ",\nuploadSize=" + uploadSize + ",\ntotalSize=" + totalSize +
            ",\nmsg=" + msg);
        final int index = mPresenter.getIndex(carUploadKey);
        if (index == -1) {
            LogUtils.e("UiCheckList", "updateUpLoadState -> not find the correct index: " + index);
            return;
        }
        LogUtils.e("UiCheckList", "adapter notifyItemChanged -> " + index);
        // The adapter is changed on the UI thread, because RecyclerView data must not be touched
        // from the upload callback's thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // The bounds check is repeated inside the Runnable because onLoad may replace the
                // adapter data between posting and running.
                if (adapter.getDatas() != null && adapter.getDatas().size() > index) {
                    adapter.getDatas().get(index).setStatus(state);
                    int percent = 0;
                    if (totalSize != 0) {
                        // Integer percent. For example, 512 of 2048 gives 51200 / 2048 = 25, and a
                        // totalSize of 0 leaves 0.
                        percent = uploadSize * 100 / totalSize;
                    }
                    // At 100 percent or more the row is forced to status 2 and the value is
                    // capped. For example, 2100 of 2000 gives 105, which is shown as 100 and
                    // completed.
                    if (percent >= 100) {//强制上传成功，修改上传狀態為 --成功--；
                        adapter.getDatas().get(index).setStatus(2);
                        percent = 100;
                    }
                    adapter.getDatas().get(index).setProgress(percent);
                    adapter.notifyItemChanged(index);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatingView.get().show();
        initDraftsBaseParameter();

    }

    /**
     * Clears jumping first. This is the point where the guard set by a navigating tap is released
     * once the user comes back.
     */
    private void initDraftsBaseParameter() {
        jumping = false;
        CarInformationBean carInformationBean = CarInformationHelper.getInstance()
            .queryCarInfo(Master.getMasterId(), informationId);
        // A missing record, for example from an information_id of -1, closes the screen after a
        // toast.
        if (carInformationBean == null) {
            ToastUtils.showShort("数据为空");
            finish();
            return;
        }
        isModify = carInformationBean.getIsmodify();
        has_video = carInformationBean.getHas_video();
        taskId = carInformationBean.getTask_id();
        sourceType = carInformationBean.getSource_type();
        reportType = carInformationBean.getReport_type();
        // Publishes the task id through the shared Master.sTaskId field for code outside this
        // class.
        Master.sTaskId = taskId;
        // The list and the follow-up checks are handled in the presenter's callback, so the
        // adapter is refreshed once the presenter delivers the modules.
        mPresenter.initCheckModules(carInformationBean, new DraftsContract.Presenter.CheckListB2BModuleListener() {

            @Override
            public void onLoad(List<CheckModuleBean> list) {
                mList = list;
                List<CheckModuleBean> showList = new ArrayList<>();
                for (CheckModuleBean bean : mList) {
                    // Every bean is shown. CKSM is flagged hidden, which makes it take a full row
                    // through the span lookup, and its status is copied to the floating button.
                    if (!"CKSM".equals(bean.getAlias_name())) {
                        showList.add(bean);
                        bean.setHide(false);
                    } else {
                        bean.setHide(true);
                        showList.add(bean);
                        //同步悬浮按钮状态
                        handleCKSM(bean);
                    }
                }
                adapter.setDatas(showList);
                adapter.notifyDataSetChanged();
                // Both server checks run after each load: the task status reply lands in onResult
                // under 100304.
                checkTaskStatus();
                checkBroken();
            }
        });
    }

    private void handleCKSM(CheckModuleBean bean) {
        if (bean != null) {
            FloatingView.get().changeBtnStatus(bean.getStatus());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            LogUtils.i(TAG, "onStop()(finishing) --> unRegisterUploadStateListener");
            Master.getCallManager().getUploadDataManagerB2B().unRegisterUploadStateListener(this);
        }
    }

    /**
     * A report result closes this screen. A module result moves on to the module after the one
     * named by "module_key".
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REPORT && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_CODE_B2B && resultCode == RESULT_OK) {
            toNextModule(data.getStringExtra("module_key"), true);
        }

    }

    /**
     * 跳转页面
     * 页面跳转
     */
    @Override public void handleJumpPage(String final_module_alias, int position) {
        // Builds the route arguments; routerPath may add "step" or "isFromCompleted" to the same
        // Bundle before navigation.
        Bundle params = new Bundle();
        params.putString("module_alias", final_module_alias);
        params.putInt("information_id", informationId);

        // The path is resolved before the network check. For video_manager without video,
        // routerPath shows a toast and clears jumping but still returns the path.
        String finalPath = routerPath(final_module_alias, params);
        // Offline, video_manager is the one alias allowed through; every other alias is refused
        // and jumping is cleared.
        if (!NetworkUtils.checkNetworkAvailable(mContext)) {
            if (!final_module_alias.equals("video_manager")) {
                ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
                jumping = false;
                return;
            }
        }

        // An empty path, as returned for maintenance_record or an unknown alias, stops here and
        // clears jumping so the list stays usable.
        if (StringUtils.isNullOrEmpty(finalPath)) {
            jumping = false;
            return;
        } else {
            // For this route the permission request comes first, and navigation happens inside the
            // Consumer callback. The return then keeps the code below from navigating a second
            // time.
            if ("/b2bcondition/b2b_conditionvideo".equals(finalPath)) {//地址如果是影像资料，先申请权限
                requestSignPermission(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        if ("video_manager".equals(final_module_alias) || isModify != 0) {
                            ARouter.getInstance().build(finalPath).with(params).navigation();
                        } else {
                            ARouter.getInstance().build(finalPath).with(params).navigation(mContext, REQUEST_CODE_B2B);
                        }
                    }
                });
                return;
            }
            // video_manager and modify mode open the page without a result. Other modules open for
            // REQUEST_CODE_B2B, so their RESULT_OK chains to the next module.
            if ("video_manager".equals(final_module_alias) || isModify != 0) {
                ARouter.getInstance().build(finalPath).with(params).navigation();
            } else {
                ARouter.getInstance().build(finalPath).with(params).navigation(mContext, REQUEST_CODE_B2B);
            }
        }
    }

    @Override
    public void toNextModule(String final_module_alias, boolean b) {
        // Fixed inspection order. The next module is the entry after the given alias; for example,
        // "YQCS" at index 3 leads to "YQNS" at index 4.
        String[] moduleAlias = {
            "JDJC",
            "CT",
            "FDJC",
            "YQCS",
            "YQNS",
            "YHCS",
            "YHNS",
            "CW",
            "HBX",
            "ZHCS",
            "ZHNS",
            "ZQCS",
            "ZQNS",
            "HSCJC"
        };

        int index = -1;
        String routerModuleAlias = "";
        for (int i = 0; i < moduleAlias.length; i++) {
            if (final_module_alias.equals(moduleAlias[i])) {
                index = i;
                break;
            }
        }
        // No next alias for the last entry "HSCJC" or for an alias not in the list;
        // routerModuleAlias then stays "".
        if (index != -1 && index < moduleAlias.length - 1) {
            routerModuleAlias = moduleAlias[index + 1];
        }
        CarInformationBean carInformationBean = CarInformationHelper.getInstance()
            .queryCarInfo(Master.getMasterId(), informationId);
        int status = MUtils.getStatus(carInformationBean, routerModuleAlias);
        // Auto-advance opens the next module only if it is not started (0) or a draft (4). The
        // position passed along is index + 1.
        if (status == 0 || status == 4) {//草稿 和 未开始才可以开始检测
            handleJumpPage(routerModuleAlias, index + 1);
        }
    }

    /**
     * The task id is sent as a string. The reply comes back through onResult with request code
     * 100304.
     */
    @Override public void checkTaskStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId + "");
        mPresenter.checkTaskStatus(params);
    }

    @Override
    public void showTaskIsCanceledDialog(final String message) {
        // Blocking dialog with one button and no cancel. Confirm re-reads the record, removes its
        // pending uploads, clears all module data, logs the message under the task id and closes
        // the screen.
        mTaskCanceledDialog = new CustomDialog.Bulider().createDialog(mContext)
            .setMessage(message)
            .setCancelable(false)
            .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                @Override public void onClick() {
                    CarInformationBean carInformationBean = CarInformationHelper.getInstance()
                        .queryCarInfo(Master.getMasterId(), informationId);
                    Master.getCallManager().getUploadDataManagerB2B().removeAllUploadTask(carInformationBean);
                    MUtils.clearAllModuleData(carInformationBean);
                    mTaskCanceledDialog.dismiss();
                    FileUtils.saveCarLog(carInformationBean.getTask_id(), message);
                    finish();
                }
            })
            .setCancelBtnVisblity(false)
            .build();
    }

    /**
     * Starts true so that checkNewBrokenInfo runs on the first load of this activity instance;
     * checkBrokenInfo runs on every load.
     */
    boolean isCheckBroken = true;

    @Override public void checkBroken() {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId + "");
        mPresenter.checkBrokenInfo(params);
        if (isCheckBroken) {
            mPresenter.checkNewBrokenInfo(params);
            isCheckBroken = false;
        }
    }

    /**
     * Confirm clears the module's stored data, resets its row to status 0 and progress 0, and then
     * opens it. Cancel dismisses the dialog and clears jumping.
     */
    @Override public void showAlterAlertDialog(final CheckModuleBean checkModuleBean, final int position) {
        mAlterAlertDialog = new CustomDialog.Bulider().createDialog(mContext)
            .setTitle("修改数据提醒")
            .setMessage(getResources().getString(R.string.base_edit_content))
            .setCancelable(false)
            .setConfirmbuttonColor(R.color.base_e0142d_color)
            .setConfirmbutton("修改", new CustomDialog.OnConfirmbuttonClick() {
                @Override public void onClick() {
                    mPresenter.clearModuleData(informationId, checkModuleBean.getAlias_name());
                    adapter.getDatas().get(position).setProgress(0);
                    adapter.getDatas().get(position).setStatus(0);
                    adapter.notifyItemChanged(position);
                    handleJumpPage(checkModuleBean.getAlias_name(), position);
                    mAlterAlertDialog.dismiss();
                    FileUtils.saveCarLog(taskId, "清除数据模块:" + checkModuleBean.getAlias_name());
                }
            })
            .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                @Override public void onClick() {
                    mAlterAlertDialog.dismiss();
                    jumping = false;
                }
            })
            .build();
    }

    /**
     * 是否为B2C视频模块
     */
    private boolean isConditionModule(String alias) {
        // Linear search of M.ModuleAlias.VIDEO_MODULE_KEYS_B2C; the alias must not be null,
        // because equals is called on it.
        for (int i = 0; i < M.ModuleAlias.VIDEO_MODULE_KEYS_B2C.length; i++) {
            if (alias.equals(M.ModuleAlias.VIDEO_MODULE_KEYS_B2C[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 长按条目时处理上传失败的模块
     */
    private void bindOnClickListener(CommonViewHolder holder, final int position, final CheckModuleBean checkModuleBean) {
        // GKSPPS and maintenance_record get no long-press handler. For other modules, the
        // inherited changeWhenUploadError decides and may call back into handleJumpPage with the
        // same alias and position.
        if (!"GKSPPS".equals(checkModuleBean.getAlias_name()) && !"maintenance_record".equals(checkModuleBean.getAlias_name())) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    changeWhenUploadError(Master.getMasterId(), informationId, checkModuleBean, new UiChecklistB2BBaseActivity.JumpCallBack() {
                        @Override public void jump() {
                            handleJumpPage(checkModuleBean.getAlias_name(), position);
                        }
                    }, true);
                    return true;
                }
            });
        }
    }

    /**
     * Maps an alias to a route and may add extras to the given Bundle. An empty string means there
     * is no page to open.
     */
    private String routerPath(String module_alias, Bundle bundle) {
        String path = "";
        switch (module_alias) {
            // The detection pages share one route and tell modules apart by "step". The steps 0 to
            // 12 follow the order of toNextModule's list after JDJC; for example, "HBX" is step 7.
            case "CT":
                bundle.putInt("step", 0);
                path = "/b2bcondition/b2b_detect";
                break;
            case "FDJC":
                bundle.putInt("step", 1);
                path = "/b2bcondition/b2b_detect";
                break;
            case "YQCS":
                bundle.putInt("step", 2);
                path = "/b2bcondition/b2b_detect";
                break;
            case "YQNS":
                bundle.putInt("step", 3);
                path = "/b2bcondition/b2b_detect";
                break;
            case "YHCS":
                bundle.putInt("step", 4);
                path = "/b2bcondition/b2b_detect";
                break;
            case "YHNS":
                bundle.putInt("step", 5);
                path = "/b2bcondition/b2b_detect";
                break;
            case "CW":
                bundle.putInt("step", 6);
                path = "/b2bcondition/b2b_detect";
                break;
            case "HBX":
                bundle.putInt("step", 7);
                path = "/b2bcondition/b2b_detect";
                break;
            case "ZHCS":
                bundle.putInt("step", 8);
                path = "/b2bcondition/b2b_detect";
                break;
            case "ZHNS":
                bundle.putInt("step", 9);
                path = "/b2bcondition/b2b_detect";
                break;
            case "ZQCS":
                bundle.putInt("step", 10);
                path = "/b2bcondition/b2b_detect";
                break;
            case "ZQNS":
                bundle.putInt("step", 11);
                path = "/b2bcondition/b2b_detect";
                break;
            case "HSCJC":
                bundle.putInt("step", 12);
                path = "/b2bcondition/b2b_detect";
                break;
            case "video_manager":
                bundle.putBoolean("isFromCompleted", false);
                path = "/common/videomanager";
                // With no recorded video a toast is shown and jumping is cleared, but the path is
                // still returned to the caller.
                if (has_video == 0) {
                    ToastUtils.showShortSafe("未录制视频");
                    jumping = false;
                }
                break;
            case "JDJC":
                path = "/b2bcondition/jd_activity_b2b";
                break;
            case "CXXX":
            case "ZJSX":
            case "CSZT":
            case "GKSPPS":
            case "CKSM":
                // These aliases return the React Native route at once, without adding anything to
                // the Bundle.
                return "/react_native/mainPage";
            case "maintenance_record":
            default:
                break;
        }
        return path;
    }


    @Override
    protected boolean isCustomRorate() {
        return false;
    }

    @Override
    public void onTokenInvalid() {

    }

    @Override public void onDestroy() {
        // Removes the floating button added in initViews before the base class tears down.
        FloatingView.get().remove();
        super.onDestroy();
    }
}
