/*
 * Runs one screen of a per-part vehicle inspection: it shows the part's defect items in a pop-up
 * list, a photo pager, an options panel and a bottom toolbar, and passes every toolbar click to
 * the presenter. Startup runs in a fixed order: initView binds the views and calls initData, which
 * sends the intent extras to the presenter, and loadResult(true) then builds the options panel and
 * only after that runs init2 to fill the screen. The presenter's currenIndex, together with
 * pageType and resumeFromWhere held here, decides which item is shown and which page is shown:
 * display, edit, mosaic or the no-photo page for abnormal items. Saving, uploading and moving on
 * all go through saveData, which either moves to the next item, returns a module key to the
 * calling activity, or finishes.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcondition.view.B2BDetectItemBinding;
import wba.youxinpai.checkauto.honor.b2bcondition.view.B2BDetectItemFilter;
import wba.youxinpai.checkauto.honor.b2bcondition.view.B2BDetectItemViewPager;
import wba.youxinpai.checkauto.honor.b2bcondition.view.B2BDetectItemWeiBaoDialog;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseFragment;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;

/**
 * Describe: b2b检测项
 */
public class B2BDetectItemFragment extends BaseFragment<B2BDetectItemPresenter, B2BDetectItemModel> implements B2BDetectItemContract.View {

    public static final String BUSINESS_SHANGQI = "SHANGQI";
    /**
     * Picks the page used when the screen is rebuilt: 1 opens the edit page only if the current
     * picture file exists, 2 opens it in any case, and 0 to 3 change the toolbar in
     * updateToolbarState, which sets it back to 0 afterwards.
     */
    int resumeFromWhere = 0;
    boolean canPreview = false;
    private static final String TAG = B2BDetectItemFragment.class.getSimpleName();
    /**
     * Read from the presenter in init2; a value of 1 makes saveData finish the activity instead of
     * moving to the next item.
     */
    private int ismodify;
    /**
     * Holds the model's video state as it was when init2 ran. onBack and showFinishDialog read
     * this copy, while other methods ask mModel.getVideoState() again each time.
     */
    private int videoState;
    private ProgressDialog mDialog;
    private ControlDialog mFinishDialog;
    private ControlDialog mModifyItemDialog;
    private ControlDialog mNoPartDialog;
    private CustomDialog mBatteryDialog;
    private CustomDialog mBackDialog;
    private final int DISPLAY = 0;
    private final int EDIT = 1;
    /**
     * DISPLAY or EDIT, set only through setEditStatus. While it is DISPLAY, clicks on options are
     * refused with a toast, and the mosaic callbacks use it to decide which page to restore.
     */
    private int pageType = DISPLAY;
    private B2BDetectItemFilter filter;
    private B2BDetectItemViewPager b2bDetectView;
    private int curFuseStatus;
    /**
     * Set to true at the start of saveData and cleared there when there is no next item, which is
     * what triggers goNextView.
     */
    private boolean needRecord = false;
    private String businessType;
    /**
     * One dialog instance, reused for every showWeiBaoDialog call.
     */
    private B2BDetectItemWeiBaoDialog mWeiBaoDialog = new B2BDetectItemWeiBaoDialog();
    private final B2BDetectItemBinding binding = new B2BDetectItemBinding();


    @Override
    protected int getLayoutResource() {
        return R.layout.base_condition_fragment_detectitem;
    }

    @Override
    protected void initView(View rootView) {

        // Must run first, because every later line reads views from binding.
        binding.bind(rootView);

        // The pager shares the same binding, so it can change the same widgets this fragment
        // changes.
        b2bDetectView = new B2BDetectItemViewPager(mContext);
        b2bDetectView.bind(binding);

        binding.condition_edit_mosaic_tag.setVisibility(View.VISIBLE);

        // Every one of these clicks goes to the presenter, which calls back into the View methods
        // below.
        binding.title_tv.setOnClickListener(mPresenter);
        binding.back_btn.setOnClickListener(mPresenter);
        binding.right_btn.setOnClickListener(mPresenter);
        binding.weibo_btn.setOnClickListener(mPresenter);
        binding.condition_edit_nopart_ll.setOnClickListener(mPresenter);
        binding.right_btn.setVisibility(View.VISIBLE);
        binding.condition_abnormal_ll.setOnClickListener(mPresenter);
        binding.condition_normal_ll.setOnClickListener(mPresenter);
        binding.condition_edit_repeal_ll.setOnClickListener(mPresenter);
        binding.condition_edit_delete_ll.setOnClickListener(mPresenter);
        binding.condition_edit_finish_ll.setOnClickListener(mPresenter);
        binding.condition_edit_mosaic_ll.setOnClickListener(mPresenter);

        // Only starts the configuration load. The options panel and the rest of the screen are
        // built later, in loadResult.
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only for this request/result pair. It rebuilds the list, the options and the page
        // for the current item, in the same way init2 does, after the camera screen returns.
        if (requestCode == 10001
                && resultCode == 10002) {//camera return
            // Resets the presenter's camera start time to the moment the camera returned.
            mPresenter.camearStartTime = new Date();
            mPresenter.filterAreaDefectsList();
            showDetectitemRecycleView(mPresenter.getCurAreaDefectsList());
            initOptionData();
            // Edit page when resumeFromWhere is 2, or when it is 1 and the current picture file
            // exists. In every other case the normal or abnormal state of the current item picks
            // the display page or the no-photo page.
            if ((b2bDetectView.isFileExist(mPresenter.currentEditDetectPicName
                    , mPresenter.getInformation_id())
                    && resumeFromWhere == 1) || resumeFromWhere == 2) {
                showEditPage(mPresenter.currentEditDetectPicName, mPresenter.getDetectItemid());
            } else {
                if (mPresenter.isNormalDefect()) {
                    showDisplayPage();
                } else {
                    showOtherPage();//疑似故障页面
                }
            }
        }
    }

    /***
     * 初始化option
     */
    private void initOptionsView(Consumer<Boolean> whenFinish) {
        // initData calls back asynchronously, so the click listener, the pager's option setup and
        // whenFinish all run only after the panel has loaded its data.
        binding.defect_options_rel.initData(businessType, mPresenter.getInformation_id(), aBoolean -> {
            binding.defect_options_rel.setOnCheckResultListener(checkListBean -> {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Debounces clicks with a strict 500 ms gap. With clicks at 1000, 1300 and 1600
                // ms, the one at 1300 (gap 300) is dropped and the one at 1600 (gap 600) is
                // handled. A click exactly 500 ms later is also dropped.
                if (currentTime - lastClickTime > B2BDetectItemFragment.MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    //显示界面时点击瑕疵选项，提示当前界面不能编辑
                    if (pageType == DISPLAY) {
                        ToastUtils.showShortSafe("当前界面为显示界面不能编辑瑕疵");
                        return;
                    }
                    // Tags the chosen option with the business type read from the intent before
                    // the pager handles it.
                    checkListBean.setBusinessType(businessType);
                    b2bDetectView.subLVItemDataListener(checkListBean);
                }
            });
            b2bDetectView.initOptionsView();
            whenFinish.accept(true);
        });
    }

    /**
     * 初始化数据
     */
    private void initShowView(View rootView) {
        // Hands the presenter to the pager so the pager can fill its pages. The rootView argument
        // is not read.
        b2bDetectView.initShowView(mPresenter);
    }

    /**
     * 关闭Act
     */
    @Override
    public void finishAct() {
        // Writes a log line through the presenter, then closes the host activity without setting a
        // result.
        mPresenter.saveCarLog("B2CDetectItemFragment 调用了finishAct()"
                + ", Glxss.manager().unBindService();"
                + "EventBusUtils.unregister(this);");
        mActivity.finish();
    }

    /**
     * 撤销
     */
    @Override
    public void repealOption() {
        b2bDetectView.repealOption();
    }

    /**
     * 删除
     */
    @Override
    public void deleteEditPage() {
        b2bDetectView.deleteEditPage();
    }

    /**
     * 去下一项界面
     */
    @Override
    public void goNextView() {
        Intent mIntent = new Intent();
        // Reads the module alias at the model's current part index. Only the value ZQNS is passed
        // on as is; any other value sends HSCJC back to the caller.
        if (M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()].equals("ZQNS")) {
            mIntent.putExtra("module_key", "ZQNS");
        } else {
            mIntent.putExtra("module_key", "HSCJC");
        }

        mPresenter.saveCarLog("B2CDetectItemFragment 调用了goNextView()"
                + ", Glxss.manager().unBindService();"
                + "EventBusUtils.unregister(this);");
        // RESULT_OK together with module_key is what the calling activity receives when this part
        // is done.
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        mActivity.finish();
    }


    @Override
    public B2BDetectActivity getParentActivity() {
        // Throws ClassCastException if the host activity is not a B2BDetectActivity.
        return ((B2BDetectActivity) getActivity());
    }

    @Override
    public void showPDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissPDialog() {
        dismissProgressDialog();
    }

    /**
     * 电池模式选择对话框
     *
     * @param listener
     */
    @Override
    public void showBatteryTmpDialog(IDetect.IAreaChangeListener listener) {
        // Confirm and cancel each tell the listener which configuration to use, either the new one
        // or the old one, and then dismiss the dialog. The dialog cannot be cancelled by any other
        // way.
        mBatteryDialog = new CustomDialog.Bulider().createDialog(mContext)
                .setTitle("提示")
                .setMessage("瑕疵模式选择")
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("做瑕疵和拍照", () -> {
                    listener.newConfiguration();
                    mBatteryDialog.dismiss();
                })
                .setCancelmbutton("仅做瑕疵不拍照", () -> {
                    listener.oldConfiguration();
                    mBatteryDialog.dismiss();
                })
                .build();
    }

    /**
     * 根据选项对应值,显示对应的选项
     */
    @Override
    public void initOptionData() {
        // Loads the stored values of the current item into the options panel.
        binding.defect_options_rel.setValues(mPresenter.getCurAreaDefectBean());
    }

    @Override
    public void initWeiBaoData() {
        // Shows the maintenance button only when the current item has maintenance records. Its
        // number is the total count of ;-separated repair entries over all records. For example,
        // records with "a;b", "c" and a null item give 2 + 1 + 0 = 3, so the label reads 维保(3)!.
        List<WeibaoListBean.WeibaoBean> datas = mPresenter.getCurWeiBaoInfo();
        int weibaoNumbers = 0;
        if (datas != null && datas.size() > 0) {
            binding.weibo_btn.setVisibility(View.VISIBLE);
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getRepair_item() != null) {
                    // String.split drops trailing empty parts, so "a;b;" counts as 2.
                    weibaoNumbers += datas.get(i).getRepair_item().split(";").length;
                }
            }
            binding.weibo_btn.setText("维保(" + weibaoNumbers + ")!");
        } else {
            binding.weibo_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    public boolean getisMosaic() {
        return b2bDetectView.isMosaicStatus();
    }

    @Override
    public void showFinishDialog() {
        mFinishDialog = new ControlDialog.Bulider()
                .createDialog(getActivity())
                .setTitle("提示")
                .setMsg("请确认本部位已完成")
                .setCancelable(false)
                .setConfirmbutton("确认", () -> {
                    // When video state is 1, confirming only shows the progress dialog. In every
                    // other case it saves through saveData(0). The dialog is dismissed either way.
                    if (videoState == 1) {
                        showProgressDialog();
                    } else {
                        saveData(0);
                    }
                    mFinishDialog.dismiss();
                })
                .setCancelmbutton("取消", () -> mFinishDialog.dismiss()).build();
    }

    @Override
    public void showModifyItemDialog(final int position) {
        // The message names the item at position, so position must be a valid index in the current
        // area list.
        mModifyItemDialog = new ControlDialog.Bulider().createDialog(mContext)
                .setTitle("请确定是否修改？")
                .setMsg("将清除" + mPresenter.getCurAreaDefectsList().get(position).getTitle() + "的全部瑕疵数据！")
                .setCancelable(false)
                .setConfirmbutton("确认", new ControlDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        //此时保存现有数据，防止丢失现有数据
                        if (!mPresenter.isNormalDefect()) {
                            // If saving the current options fails, the method returns before
                            // dismiss, so the dialog stays open and nothing changes.
                            if (!saveOtherData()) {
                                return;
                            }
                            mPresenter.updataOptionsTime();
                        }
                        //此时修改标志为 true
                        mPresenter.isItemModify = true;
                        mPresenter.saveitemVideo();
                        mPresenter.currenIndex = position;
                        // Clears the stored defect data of the target item, as the dialog warns,
                        // and only then rebuilds the list and pages for it.
                        mPresenter.clearItemData(mPresenter.getCurAreaDefectsList().get(position).getDetectitemid());
                        mPresenter.filterAreaDefectsList();
                        showDetectitemRecycleView(mPresenter.getCurAreaDefectsList());
                        // Scrolls the pop-up list to the chosen item so the selection stays
                        // visible.
                        filter.scrollToPosition(position);
                        initOptionData();
                        initWeiBaoData();
                        showDisplayPage();
                        mPresenter.isShowWeiBaoDialog(0);
                        b2bDetectView.changeBtnText();
                        if (!mPresenter.isNormalDefect()) {
                            showOtherPage();//疑似故障效果
                        }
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

    @Override
    public void showWeiBaoDialog(int isCancel) {
        B2BDetectItemWeiBaoDialog.B2BDetectItemWeiBaoDialogData data = new B2BDetectItemWeiBaoDialog.B2BDetectItemWeiBaoDialogData();
        // The dialog title joins the model title and the current item title with "-".
        String area = mModel.getTitle() + "-" + mPresenter.getCurAreaDefectBean().getTitle();
        data.setWeiBaoInfo(mPresenter.getCurWeiBaoInfo());
        data.setTitle(area);
        data.setIsCancel(isCancel);
        // Whatever the dialog's buttons do, the result goes back to the presenter as
        // normal_click(0).
        mWeiBaoDialog.show(getContext(), data, (dialog, which) -> mPresenter.normal_click(0));
    }

    @Override
    public void showNoPartDialog() {
        mNoPartDialog = new ControlDialog.Bulider().createDialog(mContext)
                .setTitle("提示")
                .setMsg("选择无此结构将清除照片及瑕疵，请确认？")
                .setCancelable(false)
                .setConfirmbutton("确认", new ControlDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Clears the photos and defects of the current item before saving it as
                        // having no such part, then rebuilds the screen. normal_click(1) then
                        // hands control back to the presenter.
                        mPresenter.clearItemData(mPresenter.getCurAreaDefectBean().getDetectitemid());
                        mPresenter.saveNoPartData();
                        showDetectitemRecycleView(mPresenter.getCurAreaDefectsList());
                        initOptionData();
                        initWeiBaoData();
                        showDisplayPage();
                        if (!mPresenter.isNormalDefect()) {
                            showOtherPage();
                        }
                        mPresenter.normal_click(1);
                        mNoPartDialog.dismiss();
                    }
                })
                .setCancelmbutton("取消", new ControlDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mNoPartDialog.dismiss();
                    }
                })
                .build();
    }

    /***
     * 判断完成之后是否需要跳转到下一个界面
     * @param from
     */
    private void saveData(long from) {
        // Order of steps: save the options of an abnormal item (and stop if that fails), save
        // step, video and item data, then upload. After that the method either finishes, moves to
        // the next item in place, or returns to the caller.
        needRecord = true;
        if (!mPresenter.isNormalDefect()) {
            if (!saveOtherData()) {
                return;
            }
            mPresenter.updataOptionsTime();
        }
        mPresenter.saveItemStep();
        mPresenter.saveitemVideo();
        mPresenter.saveCheckitemData(from);
        if (curFuseStatus != 0) {
            // The upload flag is 1 when the fragment's fuse status is nonzero and 0 otherwise.
            mPresenter.uploadData(mContext, 1);
        } else {
            mPresenter.uploadData(mContext, 0);
        }
        // If the upload status is 2, either fuse status is nonzero, or ismodify is 1, the activity
        // finishes without a result and no further items are shown.
        if (mPresenter.getCurUploadStatus() == 2
                || curFuseStatus != 0
                || mPresenter.getCurFuseStatus() != 0
                || ismodify == 1) {
            finishAct();
        } else {
            // If this is the last part, or the presenter cannot move to the next item, needRecord
            // becomes false and goNextView returns the module key. Otherwise gotoNextItem has
            // already moved on and the screen stays open.
            if (mModel.isLastPart()) {//最后一项判断
                needRecord = false;
            } else if (!mPresenter.gotoNextItem()) {
                needRecord = false;
            }
            if (!needRecord) {
                goNextView();
            }
        }
    }

    @Override
    public void setResumefromwhere(int resumefromwhere) {
        resumeFromWhere = resumefromwhere;
    }

    @Override
    public void setRightButtonText(String rightbuttontext) {
        // The given text is replaced with 继续检测 (continue inspection) when video state is 1 and the
        // item has been modified.
        if ((mModel.getVideoState() == 1) && mPresenter.isItemModify) {//(启动录像了同时已经做过修改了)
            binding.condition_normal_tv.setText("继续检测");
        } else {
            binding.condition_normal_tv.setText(rightbuttontext);
        }
    }

    @Override
    public boolean canPreview() {
        // Returns the field as it is. The methods here never change it.
        return canPreview;
    }

    /***
     * 初始化数据
     */
    private void initData() {
        // Missing extras give 0 for step and information_id and null for business_type. The
        // business type is stored for the options panel.
        int step = mActivity.getIntent().getIntExtra("step", 0);
        int informationId = mActivity.getIntent().getIntExtra("information_id", 0);
        businessType = mActivity.getIntent().getStringExtra("business_type");
        mPresenter.initBaseConfig(informationId, step, businessType, null);
    }

    /***
     * 初始化界面
     */
    private void init2() {
        // The pager is filled first. Everything after this step depends on the presenter state
        // that initBaseConfig prepared.
        initShowView(getView());//显示数据第一步

        // Starts at the furthest item index the presenter reports instead of at the first item.
        mPresenter.currenIndex = mPresenter.getCurMaxItemIndex();
        ismodify = mPresenter.getIsmodify();
        mPresenter.filterAreaDefectsList();//要放到getCurAreaDefectsList()方法之前调用
        //保存当前信息状态
        mPresenter.saveInfoStatus();
        // The video state is cached here, once, for onBack and showFinishDialog.
        videoState = mModel.getVideoState();
        binding.right_btn.setText("");
        // Must come before showDetectitemRecycleView, which writes into filter. If filter were
        // still null, that call would throw.
        initPopUpWindow();//初始化弹出框
        binding.condition_edit_mosaic_ll.setVisibility(View.VISIBLE);
        //显示当前区域的瑕疵项
        showDetectitemRecycleView(mPresenter.getCurAreaDefectsList());
        //加载选项控件
        initOptionData();
        initWeiBaoData();

        //弹出维保数据
        mPresenter.isShowWeiBaoDialog(0);
        // Same page choice as in onActivityResult.
        if ((b2bDetectView.isFileExist(mPresenter.currentEditDetectPicName
                , mPresenter.getInformation_id())
                && resumeFromWhere == 1) || resumeFromWhere == 2) {
            showEditPage(mPresenter.currentEditDetectPicName, mPresenter.getDetectItemid());
        } else {
            if (mPresenter.isNormalDefect()) {
                showDisplayPage();//正常瑕疵效果
            } else {
                showOtherPage();//疑似故障效果
            }
        }
    }

    /**
     * @说明: 显示加载对话框
     **/
    public void showProgressDialog() {
        // The dialog is created once and then kept. The back key can cancel it, but a touch
        // outside cannot. Later calls only show it again when it is hidden.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext, R.style.base_CustomDialog);
            mDialog = ProgressDialog.show(mContext, "", "加载中，请勿操作");
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing())
            mDialog.show();
    }

    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    private void initPopUpWindow() {
        // The pop-up list of items. The presenter also listens for page changes in the photo
        // pager.
        filter = new B2BDetectItemFilter(getContext());
        b2bDetectView.addOnPageChangeListener(mPresenter);
        //action
        filter.onChange((adapter, view, position) -> {
            //判断部位是否可用
            if (filter.getItem(position).getType() == 1) {
                return;
            }
            //判断对于界面是否重复
            if (position == mPresenter.currenIndex) {
                return;
            }

            //修改判断
            if (mModel.getVideoState() == 1) {
                showModifyItemDialog(position);
                dismissPop();
                return;
            }

            if (!mPresenter.isNormalDefect()) {
                // The current abnormal item's options must save before the switch. If they fail,
                // the pop-up closes and the current item stays selected.
                if (!saveOtherData()) {
                    dismissPop();
                    return;
                }
                mPresenter.updataOptionsTime();
            }

            // Moves the index first, because the calls after it read the current item from the
            // presenter.
            mPresenter.currenIndex = position;
            mPresenter.filterAreaDefectsList();
            showDetectitemRecycleView(mPresenter.getCurAreaDefectsList());
            filter.scrollToPosition(position);

            //加载选项控件
            initOptionData();
            initWeiBaoData();
            // Always resets to the display page, then changes to the no-photo page when the new
            // item is abnormal.
            showDisplayPage();//瑕疵正常情况效果
            mPresenter.isShowWeiBaoDialog(0);
            b2bDetectView.changeBtnText();

            if (!mPresenter.isNormalDefect()) {
                showOtherPage();//疑似故障效果
            }

            // Extra presenter step, run only when isEditAndPic is true.
            if (mPresenter.isEditAndPic()) {
                mPresenter.five();
            }

            dismissPop();
        });
    }

    /***
     * 显示当前区域的瑕疵项
     */
    @Override
    public void showDetectitemRecycleView(List<AreaDefectsBean> data) {
        // The title comes from the presenter's current item, not from data. data only refills the
        // pop-up list, which then scrolls to currenIndex.
        String titles = mPresenter.getCurAreaDefectBean().getTitle();
        binding.title_tv.setText(mPresenter.getCurAreaDefectBean().getTitle());
        // 涉水车检查时显示备注
        if ("涉水车检查".equals(titles)) {
            binding.tv_b_remark.setVisibility(View.VISIBLE);
        } else {
            binding.tv_b_remark.setVisibility(View.GONE);
        }
        filter.setNewData(data);
        filter.scrollToPosition(mPresenter.currenIndex);
    }

    /**
     * 保存listbean
     */
    @Override
    public boolean saveOtherData() {
        // Returns false when the options panel refuses to save. Every caller stops its switch or
        // save on false.
        return binding.defect_options_rel.saveDeFectsData();
    }

    /**
     * 获取所有选项的数据
     */
    @Override
    public List<DefectSubItemBean> getOthersData() {
        return binding.defect_options_rel.getCheckList();
    }

    /***
     * 刷新右边按钮状态
     *
     * @param isNormalDefect 是否正常瑕疵点
     */
    @Override
    public void updateToolbarState(boolean isNormalDefect, boolean isPost) {
        // Normal items get the edit, delete and mosaic tools. Abnormal items have them disabled
        // with grey icons. Undo is always disabled here and the options cannot be clicked.
        b2bDetectView.updateToolbarState(isNormalDefect, isPost);
        if (isNormalDefect) {
            binding.condition_edit_mosaic_ll.setEnabled(true);
            binding.condition_edit_finish_ll.setEnabled(true);
            binding.condition_edit_delete_ll.setEnabled(true);
            binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_edit_d), null, null);
            binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
            binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_d), null, null);
        } else {
            binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_un), null, null);
            binding.condition_edit_mosaic_ll.setEnabled(false);
            binding.condition_edit_finish_ll.setEnabled(false);
            binding.condition_edit_delete_ll.setEnabled(false);
            binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_edit_un), null, null);
            binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);
        }

        binding.condition_abnormal_tv.setText("有异常");
        binding.condition_edit_mosaic_tv.setText("打码");
        binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
        binding.condition_edit_repeal_ll.setEnabled(false);
        binding.condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_retry_un), null, null);
        binding.defect_options_rel.setIsClick(false);
        // Shows the no-part row instead of the tools only on picture position 0 and only for items
        // with ishave_area equal to 1.
        if (mPresenter.currentPicPosition == 0 && mPresenter.getCurAreaDefectBean().getIshave_area() == 1) {//该瑕疵项可为无此结构并且展示准备界面时显示无此结构的View
            binding.condition_edit_nopart_ll.setVisibility(View.VISIBLE);
            binding.condition_edit_tools_ll.setVisibility(View.GONE);
        } else {
            binding.condition_edit_nopart_ll.setVisibility(View.GONE);
            binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "updateToolbarState: " + resumeFromWhere);
        // Without isPost, resumeFromWhere is left as it is for a later call.
        if (!isPost) {
            return;
        }
        if (isNormalDefect) {
            // After the pager posts its view, the callback sets the toolbar by resumeFromWhere.
            // Cases 0, 2 and 3 show the tools. Case 1 disables edit, delete and mosaic and shows
            // the no-part row when ishave_area is 1.
            b2bDetectView.postView(
                    resumeFromWhere,
                    mPresenter.currentPicPosition,
                    () -> {
                        switch (resumeFromWhere) {
                            case 0:
                                binding.condition_edit_nopart_ll.setVisibility(View.GONE);
                                binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                binding.condition_edit_finish_ll.setEnabled(false);
                                binding.condition_edit_delete_ll.setEnabled(false);
                                binding.condition_edit_mosaic_ll.setEnabled(false);
                                binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_edit_un), null, null);
                                binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);
                                binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_un), null, null);
                                if (mPresenter.getCurAreaDefectBean().getIshave_area() == 1) {//有无此结构
                                    binding.condition_edit_nopart_ll.setVisibility(View.VISIBLE);
                                    binding.condition_edit_tools_ll.setVisibility(View.GONE);
                                } else {
                                    binding.condition_edit_nopart_ll.setVisibility(View.GONE);
                                    binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2:
                                binding.condition_edit_nopart_ll.setVisibility(View.GONE);
                                binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                binding.condition_edit_nopart_ll.setVisibility(View.GONE);
                                binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        // After the callback has run, resumeFromWhere goes back to 0, so the
                        // toolbar for a resumed screen is applied only once.
                        resumeFromWhere = 0;//每次皆恢复为默认位置
                    }

            );
        } else {
            // Abnormal items have no post step, so the value is reset here and the pager goes back
            // to its first page.
            resumeFromWhere = 0;
            b2bDetectView.setCurrentItem(0);
        }
    }

    @Override
    public void showDisplayPage() {
        // From now on, clicks on options show the toast instead of editing.
        setEditStatus(DISPLAY);
        b2bDetectView.showDisplayPage(mPresenter.getIntroducePic());
        binding.condition_edit_finish_tv.setText("编辑");
        binding.condition_abnormal_ll.setEnabled(true);
        binding.condition_normal_ll.setEnabled(true);
    }

    @Override
    public void showEditPage(String arg0, String arg1) {
        // Edit mode allows clicks on options and all edit tools, and blocks the normal and
        // abnormal switch buttons until the edit is finished. Only arg0 and the current item reach
        // the pager; arg1 is not read.
        setEditStatus(EDIT);
        binding.defect_options_rel.setIsClick(true);
        b2bDetectView.showEditPage(arg0, mPresenter.getCurAreaDefectBean(),mPresenter.getInformation_id());
        // 底部状态栏
        binding.condition_edit_finish_tv.setText("保存");
        // 切换界面的按钮
        binding.condition_abnormal_ll.setEnabled(false);
        binding.condition_normal_ll.setEnabled(false);
        // 编辑的按钮
        binding.condition_edit_repeal_ll.setEnabled(true);
        binding.condition_edit_mosaic_ll.setEnabled(true);
        binding.condition_edit_mosaic_tv.setText("打码");
        binding.condition_edit_delete_ll.setEnabled(true);
        binding.condition_edit_finish_ll.setEnabled(true);
        // 改变底部状态栏按钮lable的颜色
        binding.condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_finish), null, null);
        binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_d), null, null);
        // 底部状态栏 拍照 lable
        binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);

        binding.condition_edit_nopart_ll.setVisibility(View.GONE);
        binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMosaicView(String arg0) {
        // While mosaic is on, finish is disabled and the mosaic button reads 完成 (done), so the
        // next press on it ends the mosaic.
        b2bDetectView.showMosaicView(mPresenter.getInformation_id(), arg0);
        binding.defect_options_rel.setIsClick(false);
        binding.condition_abnormal_ll.setEnabled(false);
        binding.condition_normal_ll.setEnabled(false);
        binding.condition_edit_repeal_ll.setEnabled(true);
        binding.condition_edit_delete_ll.setEnabled(true);
        binding.condition_edit_finish_ll.setEnabled(false);
        binding.condition_edit_mosaic_ll.setEnabled(true);
        binding.condition_edit_mosaic_tv.setText("完成");
        // 底部状态栏 lable切换
        binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_d), null, null);
        binding.condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_retry_d), null, null);
        binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_edit_un), null, null);
        binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);

        binding.condition_edit_nopart_ll.setVisibility(View.GONE);
        binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelMosaicView() {
        b2bDetectView.cancelMosaicView();
    }

    @Override
    public void saveMosaicView(String arg0) {
        // Both the delete callback and a successful save restore the page that pageType says was
        // active. A failed save leaves the mosaic page and shows a toast asking for a new photo.
        b2bDetectView.saveMosaicView(arg0, mPresenter.getInformation_id(), new B2BDetectItemViewPager.MosaicViewListener() {
            @Override
            public void onDeleteCallback() {
                if (pageType == DISPLAY) {
                    showDisplayPage();
                } else {
                    showEditPage(mPresenter.currentEditDetectPicName, mPresenter.getDetectItemid());
                }
            }

            @Override
            public void onStart() {
                // Keeps the progress dialog on screen while the pager saves the picture.
                showProgressDialog();
            }

            @Override
            public void onEnd() {
                dismissProgressDialog();
            }

            @Override
            public void onSaveCallback(boolean isSave) {
                if (isSave) {
                    if (pageType == DISPLAY) {
                        showDisplayPage();
                    } else {
                        showEditPage(mPresenter.currentEditDetectPicName, mPresenter.getDetectItemid());
                    }
                } else {
                    ToastUtils.showLongSafe("图片保存失败,请重新拍摄");
                }
            }
        });
    }

    @Override
    public void showPop() {
        // Opens the item list anchored under the title.
        filter.show(binding.title_tv);
    }

    private void setEditStatus(int flag) {
        pageType = flag;
    }


    /**
     * Time of the last accepted option click, used by the debounce in initOptionsView.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 500;

    private void showNotPicPage() {

        // Page for abnormal items: no photo tools, options can be clicked, and the abnormal button
        // reads 无需拍照 (no photo needed) without its camera icon.
        binding.condition_abnormal_ll.setEnabled(false);
        binding.condition_edit_repeal_ll.setEnabled(false);
        binding.condition_edit_finish_ll.setEnabled(false);
        binding.condition_edit_delete_ll.setEnabled(false);
        binding.condition_edit_mosaic_ll.setEnabled(false);

        binding.condition_edit_mosaic_tv.setText("打码");
        //设置图片
        b2bDetectView.showOtherPage(mPresenter.getIntroducePic());
        //底部状态栏 lable切换
        binding.condition_edit_mosaic_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_msk_un), null, null);
        binding.condition_edit_repeal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_retry_un), null, null);
        binding.condition_edit_finish_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_condition_ic_edit_un), null, null);
        binding.condition_edit_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);
        //修改底部lable
        if (mModel.getVideoState() == 1 && mPresenter.isItemModify) {
            binding.condition_normal_tv.setText("继续检测");
        } else {
            binding.condition_normal_tv.setText("下一项");
        }
        binding.condition_abnormal_tv.setText("无需拍照");
        binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        binding.defect_options_rel.setIsClick(true);
        // Same rule for the no-part row as in updateToolbarState.
        if (mPresenter.currentPicPosition == 0 && mPresenter.getCurAreaDefectBean().getIshave_area() == 1) {//该瑕疵项可为无此结构并且展示准备界面时显示无此结构的View

            binding.condition_edit_nopart_ll.setVisibility(View.VISIBLE);
            binding.condition_edit_tools_ll.setVisibility(View.GONE);

        } else {

            binding.condition_edit_nopart_ll.setVisibility(View.GONE);
            binding.condition_edit_tools_ll.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showOtherPage() {
        // Every abnormal item uses the no-photo page.
        showNotPicPage();
    }

    @Override
    public boolean finishEditOptions() {
        return b2bDetectView.finishEditOptions();
    }

    @Override
    public int isFuse() {
        return b2bDetectView.isFuse();
    }

    @Override
    public void dismissPop() {
        filter.dismiss();
    }

    @Override
    protected void initPresenter() {
        // Connects the presenter to this view and the model so the click handlers can call back.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void setDefectpicNum(String defectPicNum) {
        b2bDetectView.setDefectpicNum(defectPicNum);
    }

    @Override
    public Fragment getMyFragment() {
        return this;
    }

    @Override
    public void onBack() {
        // Without recording, back finishes at once. With recording, the user must confirm, and the
        // presenter's data is cleared before finishing.
        if (videoState != 1) {
            finishAct();
        } else {
            mBackDialog = new CustomDialog.Bulider().createDialog(mContext)
                    .setTitle("提示")
                    .setMessage(getResources().getString(R.string.base_back_content))
                    .setCancelable(false)
                    .setConfirmbuttonColor(R.color.base_e0142d_color)
                    .setConfirmbutton("确定", new CustomDialog.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            mPresenter.clearData();
                            mBackDialog.dismiss();
                            finishAct();
                        }
                    })
                    .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            mBackDialog.dismiss();
                        }
                    })
                    .build();
        }
    }

    @Override
    public void loadResult(boolean isSuccess) {
        // On success the options panel must finish loading before init2 builds the screen. On
        // failure the activity closes and shows 获取配置文件失败 (failed to load the configuration).
        if (isSuccess) {
            initOptionsView(ok -> {
                init2();
            });
        } else {
            finishAct();
            ToastUtils.showLong("获取配置文件失败");
        }
    }
}
