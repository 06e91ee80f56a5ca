/*
 * Screen that lists in-progress inspection tasks and acts as the view half of a presenter pair. It
 * builds the widgets, attaches the adapter the presenter owns, and forwards every network result
 * and error to the presenter, which calls back into the view methods here. The list is requested
 * in initData, again on each resume after defect module caches are cleared, and again after a
 * successful delete. Deleting or returning a task goes from a confirm dialog to deleteCheck
 * (network and JSON checks), then to the presenter, then to onDeleteSuccessOnServer, which removes
 * the local database row, clears module caches and reloads. A long press on a row uploads a log;
 * diagnosis only shows a toast.
 */
package wba.checktask.b2b.checkingtask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import wba.checktask.b2b.R;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.arouter_base.IUploadLog;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.ModuleConfigure;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;

/**
 * 检测中
 *
 */

public class CheckingB2BAct extends BaseActivity implements View.OnClickListener, ICheckingB2BView {
    private ImageView mIv_back;
    private TextView mTv_title;
    private Button mBtn_find;
    private SwipeRefreshLayout mSwrefresh;
    private LoadMoreRecyclerView mLmrecyclerview;
    private LinearLayout mLlNoNet;
    private TextView mTv_empty;
    private TextView mTv_reload;
    /**
     * Holds whichever dialog was built last. Both dialog builders assign it, and their button
     * handlers read it back to dismiss.
     */
    private CustomDialog mGlsDilaog;
    /**
     * initData reads the adapter from it, so initPresenter has to run before initData.
     */
    public CheckingB2BPresenter mPresenter;


    @Override
    public void initPresenter() {
        mPresenter = new CheckingB2BPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        mIv_back = findViewById(R.id.base_headback_btn);
        mTv_title = findViewById(R.id.base_headtop_tv);
        mTv_title.setText("检测中");
        mBtn_find = findViewById(R.id.base_headnext_btn);
        mBtn_find.setText("找回任务");
        mBtn_find.setVisibility(View.VISIBLE);
        mSwrefresh = findViewById(R.id.swrefresh);
        mLmrecyclerview = findViewById(R.id.lmrecyclerview);
        mLlNoNet = findViewById(R.id.llNoNet);
        mTv_empty = findViewById(R.id.tv_empty);
        mTv_reload = (TextView) findViewById(R.id.tv_reload);
        mIv_back.setOnClickListener(this);
        mBtn_find.setOnClickListener(this);

        //内容布局
        mLmrecyclerview.setHasFixedSize(true);
        mLmrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With auto load-more and pull-to-refresh both off, the list reloads only when
        // getCheckingList is called.
        mLmrecyclerview.setAutoLoadMoreEnable(false);
        //禁用刷新
        mSwrefresh.setEnabled(false);
    }

    @Override
    public void initData() {
        //绑定adapter
        CheckingB2BAdapter adapter = mPresenter.getAdapter();
        // The adapter is attached before the first request, so results the presenter delivers land
        // in a list that is already on screen.
        mLmrecyclerview.setAdapter(adapter);
        //获取数据显示到界面
        getCheckingList();
        adapter.setOnClickTypeListener(new CheckingB2BAdapter.OnClickTypeListener() {
            @Override
            public void onClickType(CarInformationBean carInformationBean, int position) {
                // The int the adapter passes as position is used as a task kind code by the dialog
                // and by deleteCheck.
                showDeleteDialog(carInformationBean, position);
            }

            /**
             * 长按日志上传
             *
             * @param carInformationBean 任务详情
             * @param position           item的position
             */
            @Override
            public void onItemLongClick(CarInformationBean carInformationBean, int position) {
                // Combines the name Master returns with the task id, for example name "abc" and
                // task 42 give "abc_42".
                String logName = Master.getName() + "_" + carInformationBean.getTask_id();
                // The upload service is looked up by its route path on every long press.
                IUploadLog iUploadLog = ((IUploadLog) ARouter.getInstance().build("/personal/uploadLog").navigation());
                iUploadLog.uploadLog(mContext, logName, 0);
            }

            /**
             * 任务诊断
             *
             * @param carInformationBean
             * @param position
             */
            @Override
            public void onTaskDiagnosis(CarInformationBean carInformationBean, int position) {
                showTaskDiagnosisDialog(String.valueOf(carInformationBean.getTask_id()));
            }
        });


    }


    @Override
    public int getResId() {
        return R.layout.checktask_b2b_checking_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //清空所有缺陷模块缓存数据
        ModuleConfigure.get().clearAllDefectModuleData();
        //重新加载数据
        getCheckingList();
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view within the guard's interval returns here without doing
        // anything.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.base_headback_btn) {
            finish();
        } else if (id == R.id.base_headnext_btn) {
            // The header button labelled for task recovery asks the presenter for the backstage
            // task list.
            getCheckingBackstageList();
        }
    }


//****************************** ***请求回调*******************************************************

    /**
     * 请求回调在此代理执行
     *
     * @param data
     * @param type
     */
    @Override
    public void onResult(Object data, int type) {
        // Dismissed before forwarding, so the presenter can show it again through
        // proxyShowProgressDialog if it starts a follow-up request.
        dismissProgressDialog();
        mPresenter.proxyOnResult(data, type);
    }

    @Override
    public void onError(String msg, int type) {
        mSwrefresh.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnError(msg, type);
    }

    @Override
    public void onComplete() {
        mSwrefresh.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * presenter显示dialog
     */
    @Override
    public void proxyShowProgressDialog() {
        showProgressDialog();
    }

    /**
     * presenter隐藏dialog
     */
    @Override
    public void proxyDismissProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * 无网的时候的操作
     *
     * @param msg
     */
    @Override
    public void showNetWorkErrorView(String msg) {
        // Swaps the list container for the no-network layout and puts the message in mTv_empty.
        // showNormalView reverses the visibilities but leaves that text unchanged.
        mLlNoNet.setVisibility(View.VISIBLE);
        mSwrefresh.setVisibility(View.GONE);
        mTv_empty.setText(msg);
    }

    /**
     * 有网的时候的操作
     */
    @Override
    public void showNormalView() {
        mLlNoNet.setVisibility(View.GONE);
        mSwrefresh.setVisibility(View.VISIBLE);
    }

    /**
     * 删除服务器数据成功后逻辑
     *
     * @param carInfo
     * @param fromKind 来源  15.退回
     */
    @Override
    public void onDeleteSuccessOnServer(CarInformationBean carInfo, int fromKind) {
        // Closes the progress dialog that deleteCheck opened before the presenter call.
        dismissProgressDialog();
        CarInformationHelper carInformationHelper = CarInformationHelper.getInstance();
        // Returns the number of local rows removed. At 0 there is only a toast: no cache clearing,
        // no log and no reload.
        int delete_result = carInformationHelper.deleteCarInfoTaskId(carInfo.getTask_id());
        if (delete_result > 0) {
            clearModuleData(carInfo, fromKind);
            // Kind 15 writes the return wording to the task log; every other kind writes the
            // delete wording.
            if (fromKind == 15) {
                FileUtils.saveCarLog(carInfo.getTask_id(), "检测中,退回任务 服务器返回成功后，本地删除任务成功");
            } else {
                FileUtils.saveCarLog(carInfo.getTask_id(), "检测中,删除任务 服务器返回成功后，本地删除任务成功");
            }

            //刷新页面
            getCheckingList();
        } else {
            ToastUtils.showShort("不存在此任务");
        }
    }

    /**
     * 清除各个模块缓存的数据
     *
     * @param carInfo
     * @param fromKind 15.退回
     */
    public void clearModuleData(CarInformationBean carInfo, int fromKind) {
        MUtils.clearAllModuleData(carInfo); //清除其他模块缓存的数据
        // Only fromKind 15 shows the return toast; every other value shows the delete toast.
        if (fromKind == 15) { //退回
            ToastUtils.showShort("退回任务成功");
        } else {
            ToastUtils.showShort("删除任务成功");
        }
    }


    /**
     * desc   : 获取检测中数据
     */
    @Override
    public void getCheckingList() {
        mPresenter.getCheckingList();
    }

    /**
     * desc   : 获取后台任务
     */
    @Override
    public void getCheckingBackstageList() {
        mPresenter.getCheckingBackstageList();
    }

    /**
     * desc   : 通知adapter刷新
     */
    @Override
    public void notifyMoreFinish(boolean isDataEnd) {
        // Guarded so a call made before initViews has set the field does nothing.
        if (mLmrecyclerview != null) {
            mLmrecyclerview.notifyMoreFinish(isDataEnd);
        }

    }


    /**
     * desc   : 显示是否确认弹框
     */
    private void showDeleteDialog(final CarInformationBean item, final int position) {
        String showText = "没有此任务？";
        // The codes listed first choose the delete prompt, and 15, 23, 18 and 19 choose the return
        // prompt. Any other value keeps the default text, but confirming still calls deleteCheck
        // with that value.
        switch (position) {
            case 14:
            case 28:
            case 16:
            case 30:
            case 35:
            case 36:
            case 31:
            case 37:
            case 39:
            case 33:
            case 34:
            case 17:
                showText = "请确认是否删除此任务？";
                break;
            case 15:
            case 23:
            case 18:
            case 19:
                showText = "请确认是否退回此任务？";
                break;
        }
        // Not cancelable, so only the two buttons close it. Confirm dismisses first and then
        // starts the delete.
        mGlsDilaog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMsg(showText)
                .setCancelable(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                        deleteCheck(item, position);
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                    }
                })
                .build();
    }

    /**
     * 退回或删除任务
     */
    public void deleteCheck(CarInformationBean carInforBean, int fromKind) {
        // With no network, nothing is sent and no progress dialog appears.
        if (!checkNet()) return;
        String checkedCarJson = carInforBean.getCheckCarInfoC2B();
        // The stored JSON is parsed only as a check; the presenter receives the bean, not the
        // parsed object. If parsing yields null the request stops, with the failure toast worded
        // by fromKind == 15.
        CheckCarInfoC2B checkedCar = GsonUtil.getGson().fromJson(checkedCarJson, CheckCarInfoC2B.class);
        if (checkedCar == null) {
            if (fromKind == 15) {
                ToastUtils.showShort("退回失败！");
            } else {
                ToastUtils.showShort("删除失败！");
            }
            return;
        }

        // Shown here and closed by onResult, onError, onComplete or onDeleteSuccessOnServer.
        showProgressDialog();
        //处理项目操作
        mPresenter.handleItem_deleteCheck(carInforBean, fromKind);
    }

    /**
     * 任务诊断确认弹框
     *
     * @param taskId
     */
    private void showTaskDiagnosisDialog(String taskId) {
        // Same dialog pattern as the delete prompt; it replaces the reference in mGlsDilaog.
        mGlsDilaog = new CustomDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMsg("诊断之前请您确认报告所有检测项是否已全部完成")
                .setCancelable(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                        taskDiagnosis(taskId);
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                    }
                })
                .build();
    }

    /**
     * 任务诊断
     *
     * @param taskId 任务id
     */
    private void taskDiagnosis(String taskId) {
        // Diagnosis here only shows a toast with the task id; no request is made.
        ToastUtils.showShort("开始诊断任务" + taskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the base class teardown runs first.
        ToastUtils.cancel();


    }
}
