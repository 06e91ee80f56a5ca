/*
 * Shows one certificate section of a vehicle check: a ViewPager of pictures, a form area that
 * SwitchViewUtil fills for the current part, a bar of photo actions, and a title popup that lists
 * every section. The activity is a passive view. The presenter receives every click and page
 * change, and the model holds the current part index, title and item states. initPresenter uses
 * the binding that initView creates, so initView must run first. Switching sections through the
 * popup follows a fixed order: save step status on the old part, change the part, save status on
 * the new part, then refresh the data, the page and the form.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseActivity;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;
import wba.youxinpai.checkauto.honor.custom.b2b.SwitchViewUtil;

/**
 * B2B证件模块
 */
public class B2BLSCredentialsActivity extends BaseActivity<B2BCredentialsPresenter, B2BCredentialsModel> implements B2BCredentialsContract.View {

    /**
     * 弹窗内证件项列表
     */
    private RecyclerView condition_detect_recyclerview;
    /**
     * 标题弹窗
     */
    private PopupWindow mPopWindow;
    /**
     * 弹窗测量宽度，用于居中显示
     */
    private int popupWidth;
    /**
     * Listens for the "update_id_card" broadcast and passes the intent to the presenter. It is
     * registered in initView and unregistered in onDestroy.
     */
    UpdateIdCardDataReceiver mIdCardDataReceiver;
    /**
     * 当前证件信息Adapter
     */
    private B2BCredentialsItemAdapter mCredItemAdapter;
    /**
     * Viewpager显示图像适配器
     */
    private B2BCredentialsPicAdapter mCredentialsPicAdapter;
    /**
     * 信息ID
     */
    private int information_id;
    /**
     * Holds every view looked up from the decor view. It is null until initView runs, and any
     * method that touches a view before then would throw.
     */
    private B2BLSCredentialsViewBinding binding;
     /**
      * Tells the delayed block in updateToolbarState which page to restore: 0 jumps to the first
      * picture, 1 or 2 restores the presenter's saved picture position. The presenter sets it
      * through setResumefromwhere, and the block resets it to 0 after use.
      */
     int resumeFromWhere = 0;
    /**
     * 提示确定检测完成
     */
    private wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog mFinishDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.condition_b2bcredentials_activity;
    }

    @Override
    protected void initView() {
        // Paints the status bar white with zero alpha offset, so it matches the page header.
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        binding = new B2BLSCredentialsViewBinding();
        binding.bindView(getWindow().getDecorView());
        binding.right_btn.setVisibility(View.GONE);
        initShowView();
        initPopUpWindow();
        // The receiver is registered last, so a broadcast can only arrive after the pager and
        // popup adapters exist.
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_id_card");
        mIdCardDataReceiver = new UpdateIdCardDataReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, mIdCardDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initShowView() {
        mCredentialsPicAdapter = new B2BCredentialsPicAdapter(mContext);
        binding.condition_credential_viewpager.setAdapter(mCredentialsPicAdapter);
        // The presenter tracks the current picture through page changes, and updateToolbarState
        // relies on that position.
        binding.condition_credential_viewpager.addOnPageChangeListener(mPresenter);
    }

    /**
     * 初始化弹窗
     */
    private void initPopUpWindow() {
        // The popup is inflated with no parent, so it is measured on its own below instead of by a
        // layout pass.
        View view = LayoutInflater.from(this).inflate(R.layout.base_condition_landscape_view_pop_title, null);
        mPopWindow = new PopupWindow(view, DisplayUtil.dp2px(300), DisplayUtil.dp2px(300));
        // measure(0, 0) uses UNSPECIFIED on both axes, so popupWidth becomes the content's natural
        // width. showPop uses it for centering, not the fixed 300dp window width.
        view.measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        // A background drawable, here a zero colour, is set so that setOutsideTouchable can
        // dismiss the popup when the user taps outside it.
        ColorDrawable dw = new ColorDrawable(0000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOutsideTouchable(true);
        LinearLayout pop_ll_root = view.findViewById(R.id.pop_ll_root);
        condition_detect_recyclerview = view.findViewById(R.id.condition_dectect_recyclerview);
        // A click on the popup root goes to the presenter, which decides whether to close the
        // popup.
        pop_ll_root.setOnClickListener(mPresenter);
        mCredItemAdapter = new B2BCredentialsItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.base_divider));
        condition_detect_recyclerview.addItemDecoration(dividerItemDecoration);
        condition_detect_recyclerview.setLayoutManager(linearLayoutManager);
        condition_detect_recyclerview.setAdapter(mCredItemAdapter);
        mCredItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the section that is already shown does nothing, and the popup stays
                // open.
                if (position == mModel.getPart()) {
                    return;
                }
                // Sections after the model's max sub-item index cannot be chosen yet. The tap is
                // ignored and the popup stays open.
                if (position > mModel.getMaxSubItemIndex()) {
                    return;
                }
                // The switch happens only when the presenter's picture check passes and the
                // current form data is saved and complete. Otherwise only the dismiss below runs,
                // and the part does not change.
                if (mPresenter.picIsFas()) {
                    if (getOptionItemData()) {
                        // The order matters. The picture position resets to 0, status 1 is saved
                        // for the old part, the part changes, and status 2 is saved for the new
                        // part. Saving after setPart would record both statuses on the new part.
                        mPresenter.currentPicPosition = 0;
                        mPresenter.saveItemStepStatus(1);
                        mModel.setPart(position);
                        mPresenter.saveItemStepStatus(2);
                        mPresenter.refreshCredData();
                        showShowPage();
                        onOptionsViewChanged();
                    }
                }
                // The popup closes after any tap that passed the two guards above, whether or not
                // the section changed.
                dismissPop();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
        // With no "information_id" extra the id is 0, and that value is passed on to the model and
        // to SwitchViewUtil.
        information_id = getIntent().getIntExtra("information_id", 0);
        mModel.setInformation_id(information_id);
        // Data must be filtered and status saved before the form is built, because the switch
        // calls below read licenseInfoBean and the current part.
        mPresenter.filterAreaDefectsList();
        mPresenter.saveInfoStatus();
        // isnew == 1 picks the newer form layout. Any other value uses the older one.
        if (mPresenter.isnew == 1) {
            SwitchViewUtil.switchNewLicenseView(this, binding.cred_options_rel, information_id, mPresenter.licenseInfoBean, mModel.getPart(), mPresenter);
        } else {
            SwitchViewUtil.switchLicenseView(this, binding.cred_options_rel, information_id, mPresenter.licenseInfoBean, mModel.getPart(), mPresenter);

        }
        showShowPage();
    }

    @Override
    protected void initListener() {
        binding.title_tv.setOnClickListener(mPresenter);
        binding.back_btn.setOnClickListener(mPresenter);
        binding.right_btn.setOnClickListener(mPresenter);
        binding.condition_abnormal_ll.setOnClickListener(mPresenter);
        binding.condition_normal_ll.setOnClickListener(mPresenter);
        binding.condition_credential_delete_ll.setOnClickListener(mPresenter);
        binding.condition_credential_rephoto_ll.setOnClickListener(mPresenter);
    }

    @Override
    public void showShowPage() {
        // Resets the photo button to its enabled camera state first, so a section without a case
        // below keeps that default.
        binding.condition_abnormal_tv.setText("拍照");
        binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
        binding.condition_abnormal_ll.setEnabled(true);
        switch (mModel.getCurModel_key()) {
            // For each insurance or document section key, a flag value of 2 on licenseInfoBean
            // turns the button into a disabled "no photo needed" label. Any other value keeps the
            // camera button.
            case "JQX_KEY":
                if (mPresenter.licenseInfoBean.getIs_have_fo_assurance() == 2) {
                    binding.condition_abnormal_tv.setText("无需拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.condition_abnormal_ll.setEnabled(false);
                } else {
                    binding.condition_abnormal_tv.setText("拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
                    binding.condition_abnormal_ll.setEnabled(true);
                }
                break;
            case "SYX_KEY":
                if (mPresenter.licenseInfoBean.getIs_business_risks() == 2) {
                    binding.condition_abnormal_tv.setText("无需拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.condition_abnormal_ll.setEnabled(false);
                } else {
                    binding.condition_abnormal_tv.setText("拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
                    binding.condition_abnormal_ll.setEnabled(true);
                }
                break;
            case "CCX_KEY":
                if (mPresenter.licenseInfoBean.getIs_car_ship() == 2) {
                    binding.condition_abnormal_tv.setText("无需拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.condition_abnormal_ll.setEnabled(false);
                } else {
                    binding.condition_abnormal_tv.setText("拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
                    binding.condition_abnormal_ll.setEnabled(true);
                }
                break;
            case "PZD_KEY_OLD":
            case "PZD_KEY_NEW":
                if (mPresenter.licenseInfoBean.getIs_configuring_list() == 2) {
                    binding.condition_abnormal_tv.setText("无需拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.condition_abnormal_ll.setEnabled(false);
                } else {
                    binding.condition_abnormal_tv.setText("拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
                    binding.condition_abnormal_ll.setEnabled(true);
                }
                break;
            case "NEW_SX_KEY":
                if (mPresenter.licenseInfoBean.getCertificate() == 2) {
                    binding.condition_abnormal_tv.setText("无需拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.condition_abnormal_ll.setEnabled(false);
                } else {
                    binding.condition_abnormal_tv.setText("拍照");
                    binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.base_ic_camera), null);
                    binding.condition_abnormal_ll.setEnabled(true);
                }
                break;
            // This section never takes photos, so the button is always disabled here.
            case "NEW_JBXX_KEY":
                binding.condition_abnormal_tv.setText("无需拍照");
                binding.condition_abnormal_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                binding.condition_abnormal_ll.setEnabled(false);
                break;
            default:
                break;
        }
        binding.title_tv.setText(mModel.getTitle());
        // Loads the section's pictures into the pager and the section states into the popup list.
        // The list is then scrolled so the current part is visible.
        mCredentialsPicAdapter.setNewData(mPresenter.getIntroducePic());
        mCredItemAdapter.setNewData(mModel.getItemState());
        condition_detect_recyclerview.scrollToPosition(mModel.getPart());
        LogUtils.e("TAG", "********" + mPresenter.licenseInfoBean.toString());
    }

    @Override
    public void onOptionsViewChanged() {
        // Rebuilds the form area for the current part. It is called after a section switch, so the
        // form matches the new part.
        if (mPresenter.isnew == 1) {
            SwitchViewUtil.switchNewLicenseView(this, binding.cred_options_rel, information_id, mPresenter.licenseInfoBean, mModel.getPart(), mPresenter);
        } else {
            SwitchViewUtil.switchLicenseView(this, binding.cred_options_rel, information_id, mPresenter.licenseInfoBean, mModel.getPart(), mPresenter);
        }
    }

    @Override
    public void showPop() {
        // On the first call the popup is only built, not shown, so the user has to tap again to
        // see it.
        if (mPopWindow == null) {
            initPopUpWindow();
        } else {
            if (mPopWindow.isShowing()) {
                return;
            } else {
                // Below API 24 the popup simply drops down under the title. From API 24 the
                // position is worked out from the title's screen coordinates.
                if (Build.VERSION.SDK_INT < 24) {
                    mPopWindow.showAsDropDown(binding.title_tv);
                } else {
                    int[] location = new int[2];
                    binding.title_tv.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // x centers the popup under the title. For example, a title at left 100 with
                    // width 400 and a popupWidth of 300 gives 100 + 200 - 150 = 150. y places the
                    // popup's top edge right at the title's bottom.
                    mPopWindow.showAtLocation(binding.title_tv, Gravity.NO_GRAVITY,
                            location[0] + binding.title_tv.getWidth() / 2 - popupWidth / 2,
                            y + binding.title_tv.getHeight());
                }
            }
        }
    }

    @Override
    public void dismissPop() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void showFinishDialog() {
        // The dialog is built anew on each call and cannot be cancelled by back or an outside tap.
        // The user must pick a button.
        mFinishDialog = new wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMsg("请确认本部位已完成")
                .setCancelable(false)
                .setConfirmbutton("确认", () -> {
                    // Upload is started before the dialog is closed and the activity finishes.
                    mPresenter.uploadData();
                    mFinishDialog.dismiss();
                    finish();
                })
                .setCancelmbutton("取消", () -> mFinishDialog.dismiss())
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10005 with result 10006 is the return from the camera. The presenter reloads the
        // section data first, so showShowPage renders the new pictures.
        if (requestCode == 10005 && resultCode == 10006) {
            //拍照回来时刷新页面
            mPresenter.refreshCredData();
            showShowPage();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // 城市
            String proname = data.getStringExtra("proname");
            String cityname = data.getStringExtra("cityname");
            int proid = data.getIntExtra("proid", 0);
            int cityid = data.getIntExtra("cityid", 0);
            SwitchViewUtil.chooseCity(cityid,cityname);
        }
    }

    @Override
    public boolean getOptionItemData() {
        // Saves the form into licenseInfoBean first, so the integrity check sees the values the
        // user just entered.
        mPresenter.saveCarBaseInfo();
        return SwitchViewUtil.checkDataIntegrity(mPresenter.licenseInfoBean);
    }

    @Override
    public void updateToolbarState(int position, int picSize, boolean isChanged) {
        // Position 0 is the slot before the first photo. For example, position 2 with picSize 5
        // shows "2/5 " followed by the file name.
        LogUtils.e("updateToolbarState  position: " + position + "picSiz: " + picSize + "is_change: " + isChanged + "resumeFromWhere:" + resumeFromWhere);
        binding.title_tv.setText(mModel.getTitle());
        // On page 0 there is no photo to act on, so delete and re-photo are disabled and greyed
        // out.
        if (position == 0) {
            binding.condition_credential_pagenum_tv.setText("");
            binding.condition_credential_delete_ll.setEnabled(false);
            binding.condition_credential_rephoto_ll.setEnabled(false);
            binding.condition_credential_pagenum_tv.setTextColor(getResources().getColor(R.color.base_9b9b9b_color));
            binding.condition_credential_rephoto_tv.setTextColor(getResources().getColor(R.color.base_9b9b9b_color));
            binding.condition_credential_rephoto_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_rephone_un), null, null);
            binding.condition_credential_delete_tv.setTextColor(getResources().getColor(R.color.base_9b9b9b_color));
            binding.condition_credential_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_un), null, null);
        } else {
            binding.condition_credential_pagenum_tv.setText(position + "/" + picSize + " " + mPresenter.getCurSectionPicBean().getFileName());
            binding.condition_credential_delete_ll.setEnabled(true);
            binding.condition_credential_rephoto_ll.setEnabled(true);
            binding.condition_credential_pagenum_tv.setTextColor(getResources().getColor(R.color.white));
            binding.condition_credential_rephoto_tv.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            binding.condition_credential_rephoto_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_rephone_d), null, null);
            binding.condition_credential_delete_tv.setTextColor(getResources().getColor(R.color.base_da5868_color));
            binding.condition_credential_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
        }
        // When nothing changed, only the toolbar is refreshed, and the pager is left where it is.
        if (!isChanged) {
            return;
        }
        // The jump waits 200 ms so the pager can take in its new data first. Reading
        // resumeFromWhere inside the Runnable uses the value at run time, not at the time of
        // posting.
        binding.condition_credential_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (resumeFromWhere) {
                    case 0:
                        // After a normal change the pager moves to the first photo, and the bar
                        // shows it as active, like the non-zero branch above.
                        binding.condition_credential_viewpager.setCurrentItem(1);
                        binding.condition_credential_pagenum_tv.setText("1/" + picSize + " " + mPresenter.getCurSectionPicBean().getFileName());
                        binding.condition_credential_delete_ll.setEnabled(true);
                        binding.condition_credential_rephoto_ll.setEnabled(true);
                        binding.condition_credential_pagenum_tv.setTextColor(getResources().getColor(R.color.white));
                        binding.condition_credential_rephoto_tv.setTextColor(getResources().getColor(R.color.base_2486d6_color));
                        binding.condition_credential_rephoto_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_rephone_d), null, null);
                        binding.condition_credential_delete_tv.setTextColor(getResources().getColor(R.color.base_da5868_color));
                        binding.condition_credential_delete_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.base_ic_delete_d), null, null);
                        break;
                    case 1:
                    case 2:
                        // Returning from elsewhere restores the presenter's saved picture
                        // position. The label still uses the position passed into this call.
                        binding.condition_credential_pagenum_tv.setText(position + "/" + picSize + " " + mPresenter.getCurSectionPicBean().getFileName());
                        binding.condition_credential_viewpager.setCurrentItem(mPresenter.currentPicPosition);
                        break;
                }
                // Reset so the next change falls back to jumping to the first photo.
                resumeFromWhere = 0;
            }
        }, 200);
    }

    @Override
    public void setResumefromwhere(int reason) {
        resumeFromWhere = reason;
    }

    @Override
    public void goNextView() {
        Intent intent = new Intent();
        // Reports success with module key "ZJSX" to the caller through the result intent before
        // the activity closes.
        intent.putExtra("module_key", "ZJSX");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void requestCameraPermission() {
        // The presenter's abnormal_click runs only in the callback that BaseActivity's permission
        // request triggers.
        requestCameraPermission(permission -> mPresenter.abnormal_click());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if it was created, so this is skipped when initView
        // never ran.
        if (mIdCardDataReceiver != null) {
            unregisterReceiver(mIdCardDataReceiver);
        }
        // The dynamically added form views are cleared when the activity is destroyed.
        binding.cred_options_rel.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back saves the form before finishing. Returning false marks the key as not
                // consumed here, so BaseActivity's onKeyDown is skipped for back.
                mPresenter.saveCarBaseInfo();
                finish();
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class UpdateIdCardDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread and hands the scan-result intent to the presenter.
            mPresenter.updateScanInfo(intent);
        }
    }
}
