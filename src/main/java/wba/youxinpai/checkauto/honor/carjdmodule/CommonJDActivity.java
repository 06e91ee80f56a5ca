/*
 * Runs a paged check screen whose pages are the presenter's mJDJCBeans list, with the presenter's
 * currenIndex marking the page on screen. The user moves on with clickNext, jumps between pages
 * from a popup list, adds configuration items through a picker dialog and marks dashboard
 * sub-defects. A kill or silver-kill defect can end the whole check early through a fuse dialog.
 * Every page change first calls refreshType and then the subclass's saveCurrentJDJCBean, and the
 * move stops if the save returns false. The fields maxIndex, isModify, videoState and
 * curFuseStatus decide where the next page is, whether the screen closes, and which upload flag is
 * sent.
 */
package wba.youxinpai.checkauto.honor.carjdmodule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.chake.library.imageloader.ImageLoader;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.widget.WrapContentLinearLayoutManager;
import wba.youxinpai.chake.library.widget.radiolayout.CompoundLayout;
import wba.youxinpai.chake.library.widget.radiolayout.RadioGroupHelper;
import wba.youxinpai.chake.library.widget.radiolayout.RadioLayout;
import wba.youxinpai.checkauto.honor.base.adapter.EViewHolder;
import wba.youxinpai.checkauto.honor.base.adapter.RecyclerAdapter;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.XClickUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.base.widget.dialog.WeibaoInfoDialog;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * Subclasses supply page rendering (onDataCallBack), the save rule (saveCurrentJDJCBean), the back
 * and finish dialogs and the timers, while this class handles navigation, popups and the shared
 * dialogs.
 */
public abstract class CommonJDActivity<T extends CommonJDPresenter> extends BaseActivity<IJDView, T> implements IJDView,
        View.OnClickListener {

    protected String TAG;
    protected TextView title_screen;
    protected TextView title_fix;
    protected RecyclerView recyclerView;
    protected View tvAddConfig;
    protected CommonJDOutAdapter outAdapter;
    protected CustomDialog mBackDialog;
    protected CustomDialog mGlsDialog;
    protected ControlDialog mFinishDialog;
    protected CustomDialog mSecondSubmitDialog;
    /**
     * Set once in initData; when false, the dashboard dialog neither changes the kill labels nor
     * opens the fuse dialog.
     */
    protected boolean didShowKill;
    /**
     * Read from the launching intent, and -1 when the extra is absent.
     */
    private int mInfomationId;
    private ControlDialog mModifyItemDialog;
    /**
     * Set to true only after the user confirms a jump in showModifyItemDialog; clickNext clears
     * it, and it is passed to saveCurrentJDJCBean and outAdapter.
     */
    private boolean isModify;
    /**
     * Furthest page index reached; clickNext updates it only when not modifying, so a revisited
     * page does not lower it.
     */
    protected int maxIndex;
    /**
     * Created lazily by showPop on first use and reused after that.
     */
    protected PopupWindow mPopWindow;
    //正在播放的视频所在的页面状态
    protected int videoState;
    private CustomDialog mFuseFinishDialog;
    /**
     * 当前选中的熔断逻辑
     * 0：没有选中熔断逻辑
     * 1：杀
     * 3：镀银杀
     */
    private int curFuseStatus = 0;


    @Override
    public final int getResId() {
        // Final, so every subclass uses this layout, which must contain the ids looked up in
        // initViews.
        return R.layout.base_jd_activity;
    }

    @Override
    public final void initViews() {
        // Taken from the runtime class, so log lines written through saveCarLog name the concrete
        // subclass.
        TAG = this.getClass().getSimpleName();
        title_fix = findViewById(R.id.title_fix);
        title_screen = findViewById(R.id.title_screen);
        recyclerView = findViewById(R.id.recyclerView);
        tvAddConfig = findViewById(R.id.tvAddConfig);
        // The page list uses WrapContentLinearLayoutManager from the shared widget library instead
        // of a plain LinearLayoutManager.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        // Falls back to -1 when the intent has no "information_id"; getInforMationId returns this
        // value.
        mInfomationId = getIntent().getIntExtra("information_id", -1);
        //以下车辆来源不显示杀、镀银杀
        int source_type = mPresenter.getCarInformationBean().getSource_type();
        // Kill and silver-kill controls stay hidden for the three listed source types and for any
        // type that MUtils.isB2BType accepts.
        didShowKill = source_type != 8 && source_type != 191
                && source_type != 20 && !MUtils.isB2BType(mPresenter.getCarInformationBean().getSource_type());
    }

    protected abstract void startTimers();

    @Override
    public abstract void initPresenter();

    public abstract void onBack();

    /**
     * Saves the check items with the given repair time and then uploads. The flag is 1 when a fuse
     * outcome is selected and 0 otherwise; for example, after a kill confirm curFuseStatus is 1,
     * so uploadData(mContext, 1) runs.
     */
    protected final void saveData(long repairTime) {
        mPresenter.saveCheckitemData(repairTime);
        if (curFuseStatus != 0) { //熔断
            mPresenter.uploadData(mContext, 1);
        } else {
            mPresenter.uploadData(mContext, 0);
        }
    }

    public final void goNextView() {
        // Unregisters from the event bus before finishing so that no events reach a closing
        // activity.
        EventBusUtils.unregister(this);
        mPresenter.saveCarLog(TAG + " goNextView(), Glxss.manager().unBindService();EventBusUtils.unregister(this);");
        // Returns RESULT_OK with module_key "JDJC" so the caller can tell which module completed;
        // finishAct closes without setting any result.
        setResult(RESULT_OK, new Intent().putExtra("module_key", "JDJC"));
        finish();
    }

    public final void finishAct() {
        EventBusUtils.unregister(this);
        mPresenter.saveCarLog(TAG + " 调用了finishAct(), Glxss.manager().unBindService();EventBusUtils.unregister(this);");
        finish();
    }

    @Override
    public final int getInforMationId() {
        return mInfomationId;
    }

    @Override
    public void initListener() {
        // mBackIv, mTitleTv and mRightBtn are not declared here, so they come from BaseActivity;
        // all clicks are routed to onClick below.
        mBackIv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        title_screen.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        tvAddConfig.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same subclass handler as the header back button.
        onBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Picks the action by the clicked view's id, because this one listener serves several
        // views.
        if (id == R.id.base_headback_btn) {
            onBack();
        } else if (id == R.id.base_headtop_tv) {
            // Tapping the title toggles the page-list popup.
            if (mPopWindow != null && mPopWindow.isShowing()) {
                dismissPop();
            } else {
                showPop();
            }
        } else if (id == R.id.title_fix) {
            showWeiBaoDialog();
        } else if (id == R.id.tvAddConfig) {
            // Ignores rapid repeat taps so that two picker dialogs cannot open at once.
            if (XClickUtil.isFastDoubleClick(v)) {
                return;
            }
            final Dialog dialog = new Dialog(mContext, R.style.base_CustomDialog);
            dialog.setContentView(R.layout.base_jd_add_config_dialog);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            final RadioLayout rb_1 = dialog.findViewById(R.id.rb_1);
            final RadioLayout rb_2 = dialog.findViewById(R.id.rb_2);
            RecyclerView recycler = dialog.findViewById(R.id.recycler);
            TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
            TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);
            // The title includes the module item name of the page on screen.
            tv_title.setText(String.format("增加%s配置", mPresenter.getCurrntJDJCBean().getModule_item_name()));

            RadioGroupHelper radioGroupHelper = new RadioGroupHelper();
            radioGroupHelper.addRadioView(rb_1);
            radioGroupHelper.addRadioView(rb_2);
            // rb_1 is checked first, which matches the adapter below starting on the series list.
            radioGroupHelper.setCheck(rb_1);
            // Both lists hold clone() results of the current page's items; only the confirm button
            // hands them to the presenter, and cancel just drops them.
            final ArrayList<CheckConfigBean.SubItemsBean> cloneSeriesItems = new ArrayList<>();
            for (CheckConfigBean.SubItemsBean subItemsBean : mPresenter.getCurrntJDJCBean().getSeries_items()) {
                cloneSeriesItems.add(subItemsBean.clone());
            }
            final ArrayList<CheckConfigBean.SubItemsBean> cloneOtherItems = new ArrayList<>();
            for (CheckConfigBean.SubItemsBean subItemsBean : mPresenter.getCurrntJDJCBean().getOther_items()) {
                cloneOtherItems.add(subItemsBean.clone());
            }
            // Row layout and binding for the picker; the starting data is the series clone list.
            RecyclerAdapter<CheckConfigBean.SubItemsBean> adapter = new RecyclerAdapter<CheckConfigBean.SubItemsBean>(mContext, cloneSeriesItems) {

                @Override
                protected int onCreateViewLayoutID(int viewType) {
                    return R.layout.base_jd_add_config_dialog_item;
                }

                @Override
                public void onSetView(EViewHolder holder, final CheckConfigBean.SubItemsBean item, int index) {
                    CheckBox checkBox = holder.getViewById(R.id.checkBox);
                    checkBox.setText(item.getItem_detail_name());
                    // The old listener is removed before setChecked so that binding a recycled row
                    // does not fire the previous item's handler.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(item.isCheck());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //选中时，判断是否存在互斥项
                            if (isChecked) {
                                String exclusionWeight = item.getExclusion_weight();
                                // An empty or "0" exclusion_weight means the item excludes
                                // nothing. For example, an item with weight "12" is refused if the
                                // page already has item_detail_id "12" or if a checked clone in
                                // either list has that id.
                                if (!TextUtils.isEmpty(exclusionWeight) && !"0".equals(exclusionWeight)) {
                                    //判断异常页是否存在互斥项
                                    for (CheckConfigBean.SubItemsBean subItemsBean : mPresenter.getCurrntJDJCBean().getPage_items()) {
                                        if (TextUtils.equals(exclusionWeight, subItemsBean.getItem_detail_id())) {
                                            // Unchecking here calls this listener again with
                                            // isChecked false, which records false on the item
                                            // before return runs.
                                            buttonView.setChecked(false);
                                            ToastUtils.showLong("此项与已有检测项中(" + subItemsBean.getItem_detail_name() + ")互斥,您只能选择一项");
                                            return;
                                        }
                                    }
                                    //判断已选择项 车型泛配 是否存在互斥项
                                    for (CheckConfigBean.SubItemsBean subItemsBean : cloneSeriesItems) {
                                        if (subItemsBean.isCheck() && TextUtils.equals(exclusionWeight, subItemsBean.getItem_detail_id())) {
                                            buttonView.setChecked(false);
                                            ToastUtils.showLong("此项与已选择项中(" + subItemsBean.getItem_detail_name() + ")互斥,您只能选择一项");
                                            return;
                                        }
                                    }
                                    //判断已选择项 厂家个配 是否存在互斥项
                                    for (CheckConfigBean.SubItemsBean subItemsBean : cloneOtherItems) {
                                        if (subItemsBean.isCheck() && TextUtils.equals(exclusionWeight, subItemsBean.getItem_detail_id())) {
                                            buttonView.setChecked(false);
                                            ToastUtils.showLong("此项与已选择项中(" + subItemsBean.getItem_detail_name() + ")互斥,您只能选择一项");
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached for every uncheck and for every check that passed the
                            // exclusion tests.
                            item.setCheck(isChecked);
                        }
                    });
                }
            };
            recycler.setAdapter(adapter);
            // Switching radio buttons swaps the adapter between the two clone lists; checks
            // survive the swap because they are stored on the items.
            radioGroupHelper.setOnCheckedListener(new RadioGroupHelper.OnCheckedListener() {
                @Override
                public void onChecked(CompoundLayout view) {
                    if (view == rb_1) {
                        adapter.setNewData(cloneSeriesItems);
                    } else if (view == rb_2) {
                        adapter.setNewData(cloneOtherItems);
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The size is taken before adding, so the new rows are reported from the old
                    // end. For example, 5 rows plus 2 added gives notifyItemRangeInserted(5, 2)
                    // and a scroll to row 5.
                    int oldSize = outAdapter.getItemCount();
                    int count = mPresenter.addDefactConfig(cloneSeriesItems, cloneOtherItems);
                    outAdapter.notifyItemRangeInserted(oldSize, count);
                    // Scrolls only when the presenter reports that it added at least one item.
                    if (count > 0) {
                        recyclerView.smoothScrollToPosition(oldSize);
                    }
                }
            });

            // The dialog is sized to three quarters of the screen width and seven eighths of its
            // height.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = DisplayUtil.SCREEN_WIDTH_PIXELS * 3 / 4;
            lp.height = DisplayUtil.SCREEN_HEIGHT_PIXELS * 7 / 8;

            dialog.show();
        }
    }

    /**
     * Moves to the next page, or asks to finish on the last page. When videoState is 1, the jump
     * starts from maxIndex. For example, with maxIndex 4 while revisiting page 2, maxIndex stays 4
     * and the next page is 5; otherwise the next page would be 3.
     */
    protected final void clickNext() {
        if (!isModify) {
            maxIndex = mPresenter.currenIndex;
        }
        // isModify is cleared before the save, so saveCurrentJDJCBean always receives false from
        // here.
        isModify = false;
        outAdapter.setModify(isModify);

        mPresenter.refreshType(mPresenter.getCurrntJDJCBean());

        // A refused save leaves the user on the current page.
        if (!saveCurrentJDJCBean(isModify)) {
            return;
        }
        // The last-page test uses currenIndex, so next on the final page opens the subclass's
        // finish dialog.
        if (mPresenter.currenIndex >= mPresenter.mJDJCBeans.size() - 1) {
            showFinishDialog();
        } else {
            mPresenter.currenIndex = (videoState == 1 ? maxIndex : mPresenter.currenIndex) + 1;
            onDataCallBack(mPresenter.mJDJCBeans);
        }
    }

    /**
     * The first call builds the popup; later calls refresh its list, because page types may have
     * changed since it was last shown.
     */
    public final void showPop() {
        if (mPopWindow == null) {
            initPopUpWindow();
        } else {
            RecyclerView condition_dectect_recyclerview = mPopWindow.getContentView().findViewById(R.id.condition_dectect_recyclerview);
            condition_dectect_recyclerview.getAdapter().notifyDataSetChanged();
        }
        if (!mPopWindow.isShowing()) {
            // Before API 24 the popup drops down under the title; from API 24 it is placed with
            // showAtLocation, using the title's bottom screen y as the vertical offset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mPopWindow.showAsDropDown(mTitleTv);
            } else {
                int[] location = new int[2];
                mTitleTv.getLocationOnScreen(location);
                int y = location[1];
                mPopWindow.showAtLocation(mTitleTv, Gravity.CENTER, 0, y + mTitleTv.getHeight());
            }
        }
    }

    public final void dismissPop() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    private void initPopUpWindow() {
        // Inflated without a parent, which is why the container's width is set by hand on the next
        // lines.
        View popUpView = LayoutInflater.from(mContext).inflate(R.layout.base_condition_landscape_view_pop_title, null);
        LinearLayout recyclerContainer = popUpView.findViewById(R.id.recyclerContainer);
        recyclerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // A 300dp square popup; focus, a transparent background and outside touch let taps outside
        // it or the back key dismiss it.
        mPopWindow = new PopupWindow(popUpView, DisplayUtil.dp2px(300), DisplayUtil.dp2px(300));
        mPopWindow.setFocusable(true);// 设置弹出窗口可获取焦点
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopWindow.setBackgroundDrawable(dw);// 设置弹出窗口的背景
        mPopWindow.setOutsideTouchable(true);// 设置弹出窗口外可点击

        LinearLayout ll = popUpView.findViewById(R.id.pop_ll_root);
        RecyclerView recyclerView = popUpView.findViewById(R.id.condition_dectect_recyclerview);

        // Tapping the popup's root area also closes it.
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.base_divider));
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the presenter's page list, so the notifyDataSetChanged call in
        // showPop shows the current types.
        JDPopupItemAdapter adapter = new JDPopupItemAdapter(mPresenter.mJDJCBeans);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int currenIndex) {
                // Pages of type 1 cannot be chosen, and choosing the current page does nothing.
                if (mPresenter.mJDJCBeans.get(currenIndex).getType() == 1) {
                    return;
                }
                if (currenIndex == mPresenter.currenIndex) {
                    return;
                }

                // When videoState is 1, the jump needs confirmation; otherwise the current page is
                // refreshed and saved, and the jump happens straight away.
                if (videoState == 1) {
                    showModifyItemDialog(currenIndex);
                } else {
                    mPresenter.refreshType(mPresenter.getCurrntJDJCBean());
                    if (!saveCurrentJDJCBean(isModify)) {
                        return;
                    }
                    mPresenter.currenIndex = currenIndex;
                    onDataCallBack(mPresenter.mJDJCBeans);
                }

                // Runs after either branch; a refused save returns earlier and leaves the popup
                // open.
                dismissPop();
            }
        });
    }


    /**
     * Prepares the fuse confirmation for a kill or silver-kill defect. prePosiClick runs on
     * confirm; adapter and pos identify the row to uncheck on cancel.
     */
    public final void showFuseFinishDialog(final CheckConfigBean.DefectItemsBean defectItemBean,
                                           final RecyclerView.Adapter adapter, final int pos,
                                           final Runnable prePosiClick) {
        // A defect whose isKill is false is treated as silver kill, so status 3 also selects the
        // silver title.
        curFuseStatus = defectItemBean.isKill() ? 1 : 3;

        String title = curFuseStatus == 3 ?
                getResources().getString(R.string.base_fuse_silver_title) : getResources().getString(R.string.base_fuse_title);
        mFuseFinishDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle(title)
                .setMessage(getResources().getString(R.string.base_fuse_content))
                .setCancelBtnVisblity(true)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton(getResources().getString(R.string.base_back_confirm), new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (prePosiClick != null) {
                            // Runs before the duration check, so its effect stays even when the
                            // confirm is then refused.
                            prePosiClick.run();
                        }
                        //凡是点击完成的时候，需要判断当前的时间是否存在>1s
                        if (new Date().getTime() - mPresenter.mBeginTime < 1000) {
                            ToastUtils.showLongSafe("视频时常必须大于一秒");
                            return;
                        }
                        mPresenter.saveCarLog("点击确认熔断");
                        if (!saveCurrentJDJCBean(isModify)) {
                            return;
                        }
                        mPresenter.updataFuseStatus(curFuseStatus);
                        // When videoState is 1, the fuse status is stored and the screen stays
                        // open; otherwise data is saved with repair time 0 and the activity closes
                        // without a result.
                        if (videoState != 1) {
                            saveData(0);
                            finishAct();
                        }
                        mFuseFinishDialog.dismiss();
                    }
                })
                .setCancelmbutton(getResources().getString(R.string.base_back_cancel_btn), new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        // Resetting to 0 makes a later saveData send upload flag 0.
                        curFuseStatus = 0;
                        mFuseFinishDialog.dismiss();

                        // Unchecks the defect that triggered the dialog and redraws its row in the
                        // adapter that was passed in.
                        defectItemBean.setCheck(false);
                        adapter.notifyItemChanged(pos);
                    }
                }).build();
    }

    public abstract boolean saveCurrentJDJCBean(boolean isModify);

    /**
     * Asks before jumping to page position. A page at or below maxIndex was already reached, so it
     * is refreshed and saved, and a refused save keeps the dialog open. A page beyond maxIndex is
     * only given type 1. After either branch the jump happens and modify mode is switched on.
     */
    public final void showModifyItemDialog(final int position) {
        mModifyItemDialog = new ControlDialog.Bulider()
                .createDialog(mContext)
                .setTitle("请确定是否修改？")
                .setMsg("将清除" + mPresenter.mJDJCBeans.get(position).getModule_item_name() + "的全部瑕疵数据！")
                .setCancelable(false)
                .setConfirmbutton("确认", new ControlDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        if (mPresenter.currenIndex <= maxIndex) {
                            CheckConfigBean currntJDJCBean = mPresenter.getCurrntJDJCBean();
                            mPresenter.refreshType(currntJDJCBean);
                            if (!saveCurrentJDJCBean(isModify)) {
                                return;
                            }

                        } else {
                            mPresenter.getCurrntJDJCBean().setType(1);
                        }
                        mPresenter.currenIndex = position;
                        isModify = true;
                        outAdapter.setModify(isModify);
                        onDataCallBack(mPresenter.mJDJCBeans);
                        mModifyItemDialog.dismiss();
                    }
                })
                .setCancelmbutton("取消", new ControlDialog.OnCancelbuttonClick() {

                    @Override
                    public void onClick() {
                        mModifyItemDialog.dismiss();
                    }
                })
                .build();
    }

    public abstract void showFinishDialog();

    public abstract void showGlsDialog(String msg);

    public abstract void showSecondSubmitDialog();

    @Override
    public abstract void onDataCallBack(List<CheckConfigBean> configsList);

    /**
     * The IJDView callbacks in this group do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onResult(Object result, int what) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }

    @Override
    public void onError(String msg, int where) {

    }

    /**
     * Shows the presenter's current information in a read-only dialog whose confirm listener is
     * empty.
     */
    public final void showWeiBaoDialog() {
        new WeibaoInfoDialog.Builder(mContext)
                .setData(mPresenter.getCurWeiBaoInfo())
                .setTitle("机电检查")
                .setPositiveListener("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * 展示仪表灯dialog
     *
     * @param defectItemsBean
     */
    protected void showDashBoardDialog(final CheckConfigBean.SubItemsBean subItemsBean, final CheckConfigBean.DefectItemsBean defectItemsBean) {
        if (defectItemsBean.getSub_items() == null) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.base_CustomDialog);
        dialog.setContentView(R.layout.base_jd_dashboard_dialog);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(defectItemsBean.getDefect_name());
        RecyclerView recycler = dialog.findViewById(R.id.recycler);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);

        // The list is sized to the sub item count and filled in order, so its positions match the
        // adapter's rows.
        final List<CheckConfigBean.DefectItemsBean> newList = new ArrayList<>(defectItemsBean.getSub_items().size());
        for (CheckConfigBean.DefectItemsBean subItem : defectItemsBean.getSub_items()) {
            newList.add(subItem.clone());
        }
        final RecyclerAdapter<CheckConfigBean.DefectItemsBean> adapter = new RecyclerAdapter<CheckConfigBean.DefectItemsBean>(mContext, newList) {
            @Override
            protected int onCreateViewLayoutID(int viewType) {
                return R.layout.base_jd_dashboard_dialog_item;
            }

            @Override
            public void onSetView(EViewHolder holder, final CheckConfigBean.DefectItemsBean item, final int position) {
                ImageView imageView = holder.getViewById(R.id.imageView);
                ImageLoader.getInstance().loadImage(mContext, NetUrlTransformUtil.convertImageUrl(item.getImage_url()), imageView);
                TextView condition_click_kill_tv = holder.getViewById(R.id.condition_click_kill_tv);
                TextView condition_click_silver_tv = holder.getViewById(R.id.condition_click_silver_tv);
                //只有didShowKill时才显示杀、镀银杀
                if (didShowKill) {
                    if (item.isKill()) {
                        condition_click_kill_tv.setVisibility(View.VISIBLE);
                    } else {
                        condition_click_kill_tv.setVisibility(View.GONE);
                    }
                    if (item.isSilverKill()) {
                        condition_click_silver_tv.setVisibility(View.VISIBLE);
                    } else {
                        condition_click_silver_tv.setVisibility(View.GONE);
                    }
                }
                CheckBox checkBox = holder.getViewById(R.id.checkBox);
                checkBox.setText(item.getDefect_name());
                // Cleared before setChecked so that rebinding a row does not fire the old handler.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCheck(isChecked);
                        if (isChecked) {
                            // isCheck() is true at this point, so selectTime becomes the current
                            // time; unchecking leaves selectTime as it was.
                            item.setSelectTime(item.isCheck() ? new Date().getTime() : 0);
                            if (didShowKill && (item.isKill() || item.isSilverKill())) {
                                // getAdapter hands this anonymous adapter to the fuse dialog so
                                // that its cancel can redraw this row.
                                showFuseFinishDialog(item, getAdapter(), position, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Writes the edited copies back and checks the parent, so
                                        // a confirmed kill keeps the selection without the
                                        // dialog's own confirm.
                                        defectItemsBean.setSub_items(newList);
                                        defectItemsBean.setCheck(true);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Needed because, inside the listener, this refers to the listener rather than the
            // adapter.
            RecyclerView.Adapter getAdapter() {
                return this;
            }
        };
        recycler.setAdapter(adapter);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The parent is checked only if at least one sub item is checked; for example,
                // three sub items with one checked gives true.
                List<CheckConfigBean.DefectItemsBean> list = adapter.getList();
                defectItemsBean.setSub_items(list);
                defectItemsBean.setCheck(false);
                for (CheckConfigBean.DefectItemsBean subItem : list) {
                    if (subItem.isCheck()) {
                        defectItemsBean.setCheck(true);
                        break;
                    }
                }
                // Finds the parent row by the subItemsBean's position in the current page's items
                // and redraws only that row.
                int indexOf = mPresenter.getCurrntJDJCBean().getPage_items().indexOf(subItemsBean);
                outAdapter.notifyItemChanged(indexOf);
            }
        });

        // Only the width is set, to three quarters of the screen; the height follows the layout.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DisplayUtil.SCREEN_WIDTH_PIXELS * 3 / 4;
        dialog.show();
    }

    /**
     * The presenter returns the removed row's position, or -1 when nothing was removed, in which
     * case the list is left as it is.
     */
    protected void removeItemFromPage(CheckConfigBean.SubItemsBean subItemsBean) {
        int pos = mPresenter.removeDefactConfig(subItemsBean);
        if (pos > -1) {
            outAdapter.notifyItemRemoved(pos);
        }
    }
}
