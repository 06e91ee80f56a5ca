/*
 * Loads the task's modules from the local car record through the presenter each time the screen
 * resumes, and shows them as a grid four columns wide. A tap on a module is routed by its status:
 * open the module, ask before editing, retry a failed upload, or refuse while an upload runs.
 * Module screens opened for a result chain on to the next module in a fixed order when they
 * return. Upload progress arrives through IUploadDataListener and redraws single cells. The
 * jumping flag is set before any navigation and cleared on resume or on every path that ends up
 * not navigating, which keeps a quick double tap from opening two screens.
 */
package wba.youxinpai.checkauto.honor.checklist.ui;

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

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bchecklist.R;
import wba.youxinpai.checkauto.honor.base.common.ARouterPath;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.BMWWeibaoInfoBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.IntentHelper;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.checklist.CommonAdapter2;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.checklist.presenter.ChecklistB2BPresenter;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.checklist.view.IChecklistviewB2B;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;

/**
 * 检测列表 (B2B): the modules of the task being checked, each with its state (0 开始检测, 1 上传中,
 * 2 已完成, 3 上传失败, 4 草稿). Tapping a module opens its screen (/checklistb2b/checklistB2B, extras
 * information_id and business_type); the right button hands a finished check on to the report.
 */
public class UiChecklistB2BAct extends UiChecklistB2BBaseActivity<IChecklistviewB2B, ChecklistB2BPresenter>
        implements IChecklistviewB2B, View.OnClickListener, IUploadDataListener {
    private static final String TAG = UiChecklistB2BAct.class.getSimpleName();
    /**
     * A RESULT_OK from the report screen under this code closes the checklist as well.
     */
    public static final int REQUEST_CODE_REPORT = 1;
    /**
     * Module screens opened under this code send back module_key, which drives the chain to the
     * next module.
     */
    public static final int REQUEST_CODE_B2B = 2;

    /**
     * Rows whose bean is hidden become zero-size placeholders that span a whole grid line.
     */
    private CommonAdapter2<CheckModuleBean> adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by the presenter's list on each load; the adapter is handed the same list object.
     */
    private List<CheckModuleBean> mList = new ArrayList<>();
    /**
     * Stays -1 when the intent carries no information_id.
     */
    private int informationId = -1;
    private String businessType;
    private int taskId;
    /**
     * 1 when a video was recorded; it changes what a tap does on draft and finished modules.
     */
    private int has_video = 0;
    /**
     * Non-zero opens module screens without asking for a result, so no chaining happens while a
     * report is modified.
     */
    private int isModify = 0;
    /** 页面是否正在跳转 */
    private boolean jumping;
    /**
     * Kept in a field so the dialog's own button can dismiss it.
     */
    private Dialog mTaskCanceledDialog;
    private CustomDialog mAlterAlertDialog;
    /** The new broken-vehicle check runs once per screen. */
    private boolean isCheckBroken = true;

    @Override
    public void initPresenter() {
        // The presenter gets the screen both as Context and as its view.
        mPresenter = new ChecklistB2BPresenter(this, this);
        // Passes informationId and businessType as they stand when this runs; they are read from
        // the intent only in initViews.
        mPresenter.setInfoId(informationId, businessType);
    }

    @Override
    public int getResId() {
        return R.layout.base_checklist_b2b_act;
    }

    @Override
    public void initViews() {
        // Missing extras give -1 and null.
        informationId = getIntent().getIntExtra("information_id", -1);
        businessType = getIntent().getStringExtra("business_type");
        recyclerView = findViewById(R.id.recyclerview);
        mTitleTv.setText("检测列表");
        // Four spans per line: a normal row takes one span, and a placeholder row takes all four.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A placeholder row cannot share a line. For example, after two visible cells a
                // hidden row moves to a new line of zero height, and the next visible cell starts
                // at column 0.
                return adapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter2<CheckModuleBean>(this, mList, R.layout.base_checklist_check_item) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, CheckModuleBean checkModuleBean) {
                // Placeholder rows arrive as plain RecyclerView.ViewHolder and are skipped here,
                // so they get no text and no listeners.
                if (holder instanceof CommonViewHolder) {
                    CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                    bindItemData(commonViewHolder, position, checkModuleBean);
                    // isModify is read at bind time, so a change to it only shows on cells bound
                    // after the next reload.
                    if (isModify == 1) {
                        bindListenerModify(commonViewHolder, position, checkModuleBean);
                    } else {
                        bindItemListener(commonViewHolder, position, checkModuleBean);
                    }
                    // Every visible cell gets the long-press handler, whatever its status.
                    bindLongClick(commonViewHolder, position, checkModuleBean);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Reads through getDatas(), so the view type follows whatever list setDatas
                // installed last.
                return getDatas().get(position).isHide() ? 0 : 1;
            }
        };
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Registered once per screen and removed in onStop only when the screen is finishing, so
        // progress keeps arriving while module screens cover this one.
        Master.getCallManager().getUploadDataManagerB2B().registerUploadStateListener(this);
    }

    @Override
    public void initData() {
        // A BMW pre-check (or appointment) opens on its repair order until that is passed or failed.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        // Without a local record, nothing is asked of the presenter.
        if (carInfo != null) {
            mPresenter.getBMWRepairStatus(carInfo);
        }
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the states show what the module screens saved.
        initChecklist();
    }

    private void initChecklist() {
        // Coming back from any module screen always lifts the navigation lock.
        jumping = false;
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        // Without the local record there is nothing to list, so the screen shows a toast and
        // closes.
        if (carInfo == null) {
            ToastUtils.showShort("数据为空");
            finish();
            return;
        }
        // The record's flags are copied into fields here and used by the tap handling and routing
        // below.
        isModify = carInfo.getIsmodify();
        has_video = carInfo.getHas_video();
        taskId = carInfo.getTask_id();
        // Also stored in the static Master.sTaskId.
        Master.sTaskId = taskId;
        // The rows arrive through the callback, and the server checks start only after it, once
        // taskId has been set above.
        mPresenter.initCheckModules(carInfo, new ChecklistB2BPresenter.CheckListB2BModuleListener() {
            @Override
            public void onLoad(List<CheckModuleBean> modules) {
                // The field and the adapter are pointed at the new list, then the whole grid is
                // redrawn.
                mList = modules;
                adapter.setDatas(mList);
                adapter.notifyDataSetChanged();
                echoRightBtn();
                checkTaskStatus();
                // Runs on every load; inside it, the new broken-vehicle check is sent only once.
                checkBroken();
            }
        });
    }

    @Override
    public void echoRightBtn() {
        // The finish button is always shown; whether the check can be finished is decided only
        // when it is pressed.
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("完成检测");
    }

    @Override
    public void bindItemData(CommonViewHolder holder, int position, CheckModuleBean checkModuleBean) {
        // Numbering is position + 1 and counts hidden rows too, so position 0 shows "1.Name", and
        // with a hidden row at position 1 the next visible cell shows "3.".
        holder.setText(R.id.checklist_check_item_tv, (position + 1) + "." + checkModuleBean.getName());
        // The icon is looked up by alias, and an id that is not positive clears the image.
        holder.setImageResource(R.id.checklist_check_item_iv, mPresenter.getIcon(checkModuleBean.getAlias_name()));
        // For example, status 1 with progress 45 shows "上传中(45%)".
        switch (checkModuleBean.getStatus()) {
            case 0:
                holder.setText(R.id.checklist_check_item_btn, "开始检测");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_da5868_color));
                break;
            case 4:
                holder.setText(R.id.checklist_check_item_btn, "草稿");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                break;
            case 2:
                holder.setText(R.id.checklist_check_item_btn, "已完成");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_2486d6_color));
                break;
            case 1:
                holder.setText(R.id.checklist_check_item_btn, "上传中(" + checkModuleBean.getProgress() + "%)");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                break;
            case 3:
                holder.setText(R.id.checklist_check_item_btn, "上传失败");
                holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_9b9b9b_color));
                break;
            default:
                // Only these two aliases get a label outside statuses 0 to 4; any other alias gets
                // empty text, which also wipes a recycled cell's old label.
                if ("maintenance_record".equals(checkModuleBean.getAlias_name())) {
                    holder.setText(R.id.checklist_check_item_btn, "待查询");
                    holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_fcca39_color));
                } else if ("video_manager".equals(checkModuleBean.getAlias_name())) {
                    holder.setText(R.id.checklist_check_item_btn, "查看");
                    holder.setTextColor(R.id.checklist_check_item_btn, getResources().getColor(R.color.base_2486d6_color));
                } else {
                    holder.setText(R.id.checklist_check_item_btn, "");
                }
                break;
        }
    }

    @Override
    public void bindItemListener(CommonViewHolder holder, final int position, final CheckModuleBean checkModuleBean) {
        holder.setOnClickListener(R.id.checklist_check_item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and the bean are the ones captured when this cell was last bound.
                onModuleClick(position, checkModuleBean);
            }
        });
    }

    @Override
    public void bindListenerModify(CommonViewHolder holder, final int position, final CheckModuleBean checkModuleBean) {
        // 修改报告: the same states, the module screens open without chaining to the next one.
        bindItemListener(holder, position, checkModuleBean);
    }

    private void onModuleClick(int position, CheckModuleBean checkModuleBean) {
        // A tap while a navigation is already under way is dropped.
        if (jumping) {
            LogUtils.i(TAG, "jumping=true, return");
            return;
        }
        // CSZT cannot be opened while any of the picture and video modules listed in
        // isMasterPicModuleUploading is still uploading.
        if ("CSZT".equals(checkModuleBean.getAlias_name()) && isMasterPicModuleUploading()) {
            ToastUtils.showShort("存在正上传的模块，请等待上传完成");
            return;
        }
        // Set before the switch; each branch that does not navigate has to clear it again, and
        // handleJumpPage clears it when it cannot open a screen.
        jumping = true;
        switch (checkModuleBean.getStatus()) {
            case 4:
                // 有视频的草稿: 影像资料模块的数据需清除后重新检测
                if (mPresenter.isConditionModule(checkModuleBean.getAlias_name()) && has_video == 1) {
                    mPresenter.clearModuleData(informationId, checkModuleBean.getAlias_name());
                    checkModuleBean.setProgress(0);
                    checkModuleBean.setStatus(0);
                    // Only the tapped cell is redrawn, showing it as not started before the module
                    // screen opens.
                    adapter.notifyItemChanged(position);
                    FileUtils.saveCarLog(taskId, "清除数据模块(有视频草稿状态):" + checkModuleBean.getAlias_name());
                }
                handleJumpPage(checkModuleBean.getAlias_name(), position);
                break;
            case 2:
                // A finished module of a task with video, other than ZBZ, asks for confirmation
                // first, because confirming wipes its data.
                if (has_video == 1 && !"ZBZ".equals(checkModuleBean.getAlias_name())) {
                    showAlterAlertDialog(checkModuleBean, position);
                } else {
                    handleJumpPage(checkModuleBean.getAlias_name(), position);
                }
                break;
            case 1:
                ToastUtils.showShortSafe(checkModuleBean.getName() + "正在上传中...");
                // No screen is opened here, so the lock is lifted at once.
                jumping = false;
                break;
            case 3:
                // A retry needs a network; without one the user only gets a toast.
                if (!NetworkUtils.checkNetworkAvailable(mContext)) {
                    ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
                    jumping = false;
                    return;
                }
                CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
                // Hands only this module to the upload manager again; the screen stays where it
                // is.
                Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, checkModuleBean.getAlias_name());
                jumping = false;
                break;
            // Not started, and any status this switch does not know, opens the module directly.
            case 0:
            default:
                handleJumpPage(checkModuleBean.getAlias_name(), position);
                break;
        }
    }

    /**
     * 长按: a module whose pictures failed to upload may be turned back to draft.
     */
    private void bindLongClick(CommonViewHolder holder, final int position, final CheckModuleBean checkModuleBean) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The decision belongs to changeWhenUploadError; the callback reopens the module's
                // screen if it is called.
                changeWhenUploadError(Master.getMasterId(), informationId, checkModuleBean, new JumpCallBack() {
                    @Override
                    public void jump() {
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                    }
                });
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }

    /** 车辆图片、视频相关模块中是否有正在上传的模块 */
    private boolean isMasterPicModuleUploading() {
        // Returns true on the first listed alias whose status is 1; other statuses and other
        // aliases are ignored.
        for (CheckModuleBean bean : mList) {
            String alias = bean.getAlias_name();
            if (("CT".equals(alias) || "YHCS".equals(alias) || "YQCS".equals(alias) || "CW".equals(alias)
                    || "HBX".equals(alias) || "ZHCS".equals(alias) || "CKSM".equals(alias) || "ZQCS".equals(alias))
                    && bean.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleJumpPage(String moduleAlias, int targetPosition) {
        // The bundle is built before routerPath, which may add step or isFromCompleted to it.
        Bundle params = new Bundle();
        params.putString("module_alias", moduleAlias);
        params.putInt("information_id", informationId);
        params.putString("business_type", businessType);
        String path = routerPath(moduleAlias, params);
        // An empty path means there is nothing to open: an unknown alias, or the maintenance
        // record being fetched as a web address instead.
        if (TextUtils.isEmpty(path)) {
            jumping = false;
            return;
        }
        // Every module except video_manager needs a network before it opens.
        if (!"video_manager".equals(moduleAlias) && !NetworkUtils.checkNetworkAvailable(mContext)) {
            ToastUtils.showShortSafe(getResources().getString(R.string.base_not_net));
            jumping = false;
            return;
        }
        // A first check opens the module for a result, so the next module follows on return.
        if ("video_manager".equals(moduleAlias) || isModify != 0) {
            // Opened without a result, so returning from it never chains to another module.
            ARouter.getInstance().build(path).with(params).navigation(mContext);
        } else {
            ARouter.getInstance().build(path).with(params).navigation(mContext, REQUEST_CODE_B2B);
        }
    }

    private String routerPath(String moduleAlias, Bundle bundle) {
        // A module's index in this array becomes the "step" of the shared detect screen, so the
        // order matters; for example, "YHCS" sits at index 4 and opens step 4.
        String[] detectKeys = {"CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS", "ZQCS", "ZQNS", "HSCJC", "FWZZ"};
        for (int i = 0; i < detectKeys.length; i++) {
            if (detectKeys[i].equals(moduleAlias)) {
                bundle.putInt("step", i);
                return "/b2bcondition/b2b_detect";
            }
        }
        // moduleAlias must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (moduleAlias) {
            case "JDJC":
                return "/b2bcondition/jd_activity_b2b";
            case "ZJSX":
                return "/b2bcondition/b2b_credentials";
            case "CXXX":
                return "/b2bcondition/b2b_cxxx";
            case "CSZT":
                return "/b2bcondition/cszt";
            case "CKSM":
                return "/b2bcondition/b2b_cksm";
            case "GKSPPS":
                return "/b2bcondition/b2b_conditionvideo";
            case "OBD":
                return "/obd/obd";
            // 宝马/奔驰模块 (BMWHelper adds them by the task's customer type)
            case "BMWJC":
                return ARouterPath.CONDITION_B2B_BMW;
            case "BMWZT":
                return ARouterPath.CONDITION_B2B_BMW_MASTER_PIC;
            case "BMWWXD":
                return ARouterPath.CONDITION_B2B_BMW_REPAIR_ORDER;
            case "BCXX":
                return ARouterPath.CONDITION_B2B_BENZ;
            case "maintenance_record":
                // 维保记录: a BMW's records have a screen of their own; for another car the address of
                // its records is asked for, and the answer (onResult 0x0a) opens them
                if (mPresenter.canOpenWeiBaoPage()) {
                    return ARouterPath.BMW_WEI_BAO;
                }
                mPresenter.getWeiBaoUrl(null);
                return "";
            case "video_manager":
                bundle.putBoolean("isFromCompleted", false);
                // Without a video the user only gets a toast, and the manager screen still opens.
                if (has_video == 0) {
                    ToastUtils.showShortSafe("未录制视频");
                }
                return "/common/videomanager";
            default:
                // An unknown alias gives an empty path, and the caller then lifts the navigation
                // lock.
                return "";
        }
    }

    @Override
    public void toNextModule(String moduleAlias, boolean isFromDialog) {
        // The fixed order for chaining. It starts with JDJC and leaves out FWZZ, unlike the step
        // list in routerPath.
        String[] moduleOrder = {"JDJC", "CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS", "ZQCS", "ZQNS", "HSCJC"};
        int index = -1;
        for (int i = 0; i < moduleOrder.length; i++) {
            if (moduleOrder[i].equals(moduleAlias)) {
                index = i;
                break;
            }
        }
        // Nothing follows an unknown alias or the last entry: HSCJC sits at index 13, which equals
        // length - 1.
        if (index == -1 || index >= moduleOrder.length - 1) {
            return;
        }
        String next = moduleOrder[index + 1];
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        // The next module's status is read from the saved car record, not from the grid's list.
        int status = MUtils.getStatus(carInfo, next);
        // 草稿 和 未开始才可以开始检测
        if (status == 0 || status == 4) {
            // Set because a navigation follows; handleJumpPage clears it again if it cannot open
            // the screen.
            jumping = true;
            // The cell position is looked up through the next module's upload key.
            handleJumpPage(next, mPresenter.getIndex(carInfo.getUpLoadKey(next)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing the report also closes the checklist.
        if (requestCode == REQUEST_CODE_REPORT && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_CODE_B2B && resultCode == RESULT_OK && data != null) {
            toNextModule(data.getStringExtra("module_key"), true);
        }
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

    /**
     * 完成检测: every module must be done; failed uploads are handed to the upload again, and a
     * finished check opens the report.
     */
    private void finishCheck() {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        if (carInfo == null) {
            return;
        }
        // The first module found not started or in draft blocks finishing and is named in the
        // toast; hidden modules are checked as well.
        for (CheckModuleBean bean : mList) {
            if (bean.getStatus() == 0 || bean.getStatus() == 4) {
                ToastUtils.showShort(bean.getName() + "未完成检测");
                return;
            }
        }
        // The loop does not stop early, so every failed module is handed back to the upload in the
        // same tap.
        boolean waiting = false;
        for (CheckModuleBean bean : mList) {
            if (bean.getStatus() == 3) {
                Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInfo, bean.getAlias_name());
                waiting = true;
            } else if (bean.getStatus() == 1) {
                waiting = true;
            }
        }
        // With uploads pending, the user has to press the button again once they are done.
        if (waiting) {
            ToastUtils.showShort("存在正上传的模块，请等待上传完成");
            return;
        }
        FileUtils.saveCarLog(taskId, "B2B 检测列表，完成检测，进入报告");
        // The report route depends on the record's source_type, and the report is opened for a
        // result so that it can close this screen as well.
        ARouter.getInstance().build(IntentHelper.getReportPath(carInfo.getSource_type()))
                .withInt("source_type", carInfo.getSource_type())
                .withInt("information_id", informationId)
                .withInt("report_id", carInfo.getReport_id())
                .withInt("task_id", carInfo.getTask_id())
                .withInt("car_id", carInfo.getCarid())
                .navigation(this, REQUEST_CODE_REPORT);
    }

    @Override
    public void updateUpLoadState(String carUploadKey, final int state, final int uploadSize, final int totalSize, String msg) {
        // The upload key is turned into a cell position by the presenter before the cell is
        // redrawn with the new state and sizes.
        showUploadState(adapter, mPresenter.getIndex(carUploadKey), state, uploadSize, totalSize);
    }

    @Override
    public void showAlterAlertDialog(final CheckModuleBean checkModuleBean, final int position) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        mAlterAlertDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("修改数据提醒")
                .setMessage(getResources().getString(R.string.base_edit_content))
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("修改", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The saved data is wiped first; the cell then shows not started before
                        // the module screen opens.
                        mPresenter.clearModuleData(informationId, checkModuleBean.getAlias_name());
                        checkModuleBean.setProgress(0);
                        checkModuleBean.setStatus(0);
                        adapter.notifyItemChanged(position);
                        handleJumpPage(checkModuleBean.getAlias_name(), position);
                        mAlterAlertDialog.dismiss();
                        FileUtils.saveCarLog(taskId, "清除数据模块:" + checkModuleBean.getAlias_name());
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mAlterAlertDialog.dismiss();
                        // Cancelling opens nothing, so the lock has to be lifted here.
                        jumping = false;
                    }
                })
                .build();
    }

    @Override
    public void bmwRepair() {
        // Opens the repair order screen without asking for a result.
        ARouter.getInstance().build("/b2bcondition/b2b_bwm_repair_order")
                .withInt("information_id", informationId).navigation(mContext);
    }

    @Override
    public void checkBroken() {
        Map<String, String> params = new HashMap<>();
        // The task id is sent as text.
        params.put("task_id", taskId + "");
        mPresenter.checkBrokenInfo(params);
        if (isCheckBroken) {
            mPresenter.checkNewBrokenInfo(params);
            isCheckBroken = false;
        }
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
        // Not cancelable and shows no cancel button, so the only way out is the confirm button,
        // which closes the screen.
        mTaskCanceledDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // The record is read again, and both its queued uploads and its saved
                        // module data are dropped, so nothing of this task is left to send.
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
        switch (requestCode) {
            case 80012:
                checkBrokenVehicle(result);
                break;
            case 80013:
                checkBrokenTotalVehicle(result);
                break;
            case 0x0a:
                // The unchecked cast relies on answer 0x0a being a
                // BaseResponseVo<BMWWeibaoInfoBean>; the web page opens only when the address is
                // present and non-empty.
                BMWWeibaoInfoBean weibao = ((BaseResponseVo<BMWWeibaoInfoBean>) result).getRes_data();
                if (weibao != null && !TextUtils.isEmpty(weibao.getCheckoutPageUrl())) {
                    ARouter.getInstance().build("/base/h5").withString("url", weibao.getCheckoutPageUrl())
                            .withString("title", "维保记录").navigation(mContext);
                }
                break;
            case 100304:
                RespTaskStatusBean taskStatus = ((BaseResponseVo<RespTaskStatusBean>) result).getRes_data();
                // A null body, or any status not listed below, shows nothing. Status 2 closes the
                // screen only when another tester holds the task, so a task held by the current
                // master leaves the screen open.
                if (taskStatus != null) {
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
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, int requestCode) {
        // Every failed request, whatever its code, hides the progress dialog and shows its message
        // as a toast.
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onComplete() {
        // The progress dialog is hidden once a request has completed.
        dismissProgressDialog();
    }

    @Override
    public void onTokenInvalid() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a finishing screen unregisters, so a stopped screen that stays behind a module
        // screen keeps taking upload progress.
        if (isFinishing()) {
            Master.getCallManager().getUploadDataManagerB2B().unRegisterUploadStateListener(this);
        }
    }
}
