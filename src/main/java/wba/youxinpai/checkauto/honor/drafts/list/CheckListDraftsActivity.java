/*
 * Lists locally stored draft inspection tasks. The Presenter owns the adapter and loads the list,
 * while this activity wires views, forwards network results and errors to the presenter, and shows
 * dialogs. The list reloads on every onResume. The header button opens a car-type picker whose
 * choice asks the presenter to create a draft report. deleteCheck hands deletion to the presenter,
 * and when the presenter reports back through onDeleteSuccessOnServer, the local record and its
 * module data are removed and the list reloads.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Objects;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.LoadMoreRecyclerView;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.checkauto.honor.base.arouter_base.IUploadLog;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.drafts.R;
import wba.youxinpai.checkauto.honor.drafts.data.NewAddDealerBean;

public class CheckListDraftsActivity extends BaseActivity implements View.OnClickListener, CheckListDraftsContract.View {

    /**
     * Created in initPresenter. initData and every refresh dereference it, so it must exist before
     * initData runs.
     */
    public CheckListDraftsContract.Presenter mPresenter;
    private LoadMoreRecyclerView mLmrecyclerview;
    private TextView mTv_title, mTv_empty, mTv_reload;
    private ImageView mIv_back;
    private SwipeRefreshLayout mSwrefresh;
    private LinearLayout mLlNoNet;
    private Button mBtn_find;
    /**
     * Holds the latest delete-confirmation dialog so its button handlers can dismiss it. Each
     * showDeleteDialog call replaces it.
     */
    private CustomDialog mGlsDilaog;


    @Override
    public void initPresenter() {
        mPresenter = new CheckListDraftsContract.Presenter(mContext, this);
    }

    @Override
    public void initViews() {
        mIv_back = findViewById(R.id.base_headback_btn);
        mTv_title = findViewById(R.id.base_headtop_tv);
        mTv_title.setText("草稿箱");
        mBtn_find = findViewById(R.id.base_headnext_btn);
        mBtn_find.setText("新建报告");
        mBtn_find.setVisibility(View.VISIBLE);
        mSwrefresh = findViewById(R.id.swrefresh);
        mLmrecyclerview = findViewById(R.id.lmrecyclerview);
        mLlNoNet = findViewById(R.id.llNoNet);
        mTv_empty = findViewById(R.id.tv_empty);
        mTv_reload = findViewById(R.id.tv_reload);

        mIv_back.setOnClickListener(this);
        mBtn_find.setOnClickListener(this);
        // Auto load-more and pull-to-refresh are both off, so the list changes only through
        // getCheckingList, called from onResume and after a successful delete.
        mLmrecyclerview.setHasFixedSize(true);
        mLmrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLmrecyclerview.setAutoLoadMoreEnable(false);//不启用自动加载
        mSwrefresh.setEnabled(false);
    }

    @Override
    public void initData() {
        // The presenter owns the adapter. This activity only attaches it and listens for row
        // actions.
        CheckListDraftsAdapter adapter = mPresenter.getAdapter();
        mLmrecyclerview.setAdapter(adapter);
        adapter.setOnClickTypeListener(new CheckListDraftsAdapter.OnClickTypeListener() {
            @Override
            public void onClickType(CarInformationBean item, int type) {//删除任务
                // Deletion is not immediate: it waits for the user to confirm in the dialog.
                showDeleteDialog(item, type);
            }

            @Override
            public void onTaskDiagnosis(CarInformationBean item, int type) {//继续检测

            }

            @Override
            public void onItemLongClick(CarInformationBean item, int position) {
                //日志上传
                String fileName = Master.getName() + "_" + item.getTask_id();
                IUploadLog uploadLog = (IUploadLog) ARouter.getInstance().build("/personal/uploadLog").navigation();
                uploadLog.uploadLog(mContext, fileName, 0);
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_check_list_drafts;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that returning to this screen from another one always shows the
        // current local data.
        getCheckingList();//刷新本地数据
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps, as judged by XClickUtil, are dropped before dispatching by view id.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.base_headback_btn) {//返回
            finish();
        } else if (viewId == R.id.base_headnext_btn) {//新建报告
            showReportTypeDialog();
        }

    }

    @Override
    public void onResult(Object data, int requestFlag) {
        // Results and errors both dismiss the progress dialog first, then let the presenter act
        // according to requestFlag.
        dismissProgressDialog();
        mPresenter.proxyOnResult(data, requestFlag);
    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onError(String err, int requestFlag) {
        mSwrefresh.setRefreshing(false);
        dismissProgressDialog();
        mPresenter.proxyOnError(err, requestFlag);
    }

    @Override
    public void onComplete() {
        mSwrefresh.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void proxyShowProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void proxyDismissProgressDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showNetWorkErrorView(String errorMessage) {
        // The network-error view and the list swap visibility, and showNormalView swaps them back.
        mLlNoNet.setVisibility(View.VISIBLE);
        mSwrefresh.setVisibility(View.GONE);
        mTv_empty.setText(errorMessage);
    }

    @Override
    public void showNormalView() {
        mLlNoNet.setVisibility(View.GONE);
        mSwrefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccessOnServer(CarInformationBean bean, int position) {
        dismissProgressDialog();
        //删除本地
        if (CarInformationHelper.getInstance().deleteCarInfoTaskId(bean.getTask_id()) > 0) {
            clearModuleData(bean, position);
            getCheckingList();//刷新本地数据
        } else {
            ToastUtils.showShort("不存在此任务");
        }
    }

    public void clearModuleData(CarInformationBean bean, int position) {
        // MUtils clears every module's stored data for the task before the success toast.
        MUtils.clearAllModuleData(bean);
        ToastUtils.showShort("删除任务成功");
    }

    @Override
    public void getCheckingList() {
        mPresenter.getCheckingList();
    }

    @Override
    public void notifyMoreFinish(boolean isAllLoad) {
        if (mLmrecyclerview != null) {
            mLmrecyclerview.notifyMoreFinish(isAllLoad);
        }
    }

    @Override
    public void showReportTypeDialog() {//选择报告类型
        // A new bean is created each time the picker opens, filled by taskPar and handed to the
        // presenter.
        NewAddDealerBean item = new NewAddDealerBean();
        showSelectCarPopWindow(item);
    }

    public void showSelectCarPopWindow(NewAddDealerBean item) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 40% of the screen width, so 1280 px gives 512 px. The requireNonNull calls
        // below throw if the layout lacks any of the four option views.
        attributes.width = (int) (DisplayUtil.SCREEN_WIDTH_PIXELS * 0.4);
        window.setAttributes(attributes);
        alertDialog.setContentView(R.layout.activity_select_cartype_b2b_dialog);
        // The four options map to (isNew, fuelType) as follows: new car (1,1), used car (2,1),
        // used electric (2,2) and new electric (1,2). The 1/2 meanings follow the inline notes.
        Objects.requireNonNull(alertDialog.<View>findViewById(R.id.tv_newcar)).setOnClickListener(new View.OnClickListener() {//新车
            @Override
            public void onClick(View v) {//1新车 2二手车
                taskPar(item, 1, 1, alertDialog);
            }
        });

        Objects.requireNonNull(alertDialog.<View>findViewById(R.id.tv_oldcar)).setOnClickListener(new View.OnClickListener() {//二手车
            @Override
            public void onClick(View v) {
                taskPar(item, 2, 1, alertDialog);
            }
        });
        Objects.requireNonNull(alertDialog.<View>findViewById(R.id.tv_oldcar_electric)).setOnClickListener(new View.OnClickListener() {//二手电动车
            @Override
            public void onClick(View v) {
                taskPar(item, 2, 2, alertDialog);
            }
        });
        Objects.requireNonNull(alertDialog.<View>findViewById(R.id.tv_newcar_electric)).setOnClickListener(new View.OnClickListener() {//新电动车
            @Override
            public void onClick(View v) {
                taskPar(item, 1, 2, alertDialog);
            }
        });
    }

    /**
     * Both fields are set on the same bean instance before the dialog closes and the presenter
     * receives it.
     */
    private void taskPar(NewAddDealerBean item, int isNew, int fuelType, AlertDialog alertDialog) {
        item.setIsnew(isNew);
        item.setFuelType(fuelType);
        alertDialog.dismiss();
        mPresenter.createDraftReport(item);
    }

    /**
     * Confirm dismisses the dialog and then calls deleteCheck with the item. Cancel only dismisses
     * it.
     */
    private void showDeleteDialog(CarInformationBean item, int type) {
        mGlsDilaog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("提示")
                .setMsg("请确认是否删除此任务？")
                .setCancelable(false)

                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                        deleteCheck(item, type);
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mGlsDilaog.isShowing() && mGlsDilaog != null) {
                            mGlsDilaog.dismiss();
                        }
                    }
                }).build();
    }

    public void deleteCheck(CarInformationBean item, int position) {
        // Without a connection, as judged by checkNet, the delete is abandoned here.
        if (!checkNet()) {
            return;
        }
        // The stored JSON must parse to a CheckCarInfoC2B. Gson returns null for null or empty
        // input, which shows a failure toast instead of reaching the presenter.
        CheckCarInfoC2B checkListItem = GsonUtil.getGson().fromJson(item.getCheckCarInfoC2B(), CheckCarInfoC2B.class);
        if (checkListItem == null) {
            ToastUtils.showShort("删除失败！");
            return;
        }
        mPresenter.handleItem_deleteCheck(item, position);
    }
}
