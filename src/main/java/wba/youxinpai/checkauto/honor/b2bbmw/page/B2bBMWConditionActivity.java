/*
 * Hosts the condition-check screen for one vehicle record, taking the information id from the
 * launching intent and the master id from Master. initView sets up the layout views, the selection
 * popup and a first edit page. initPresenter then hands both ids to the presenter and switches to
 * the saved tab. Each onChangeTab rebuilds the edit page wrapper and the defect view for that
 * tab's section item and restores the stored data into them. Leaving by the back button or back
 * key saves the data first, while confirming the finish dialog uploads it.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.EditPageImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.EditPageWrapper;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPage;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.pagebar.EditPageBarImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewControllerImpl;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseActivity;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;

@FloatingViewPage
public class B2bBMWConditionActivity extends BaseActivity<B2bBMWConditionPresenter, B2bBMWConditionModel>
        implements B2bBMWConditionContract.View {
    private BMWViewBinding binding;
    private EditPageWrapper editPageWrapper;
    private B2bBMWPageSelection selection;
    private ControlDialog mFinishDialog;

    private final int startPosition = 0;
    /**
     * -1 means the customer type has not been fetched yet. onChangeTab loads it once from the
     * presenter and reuses it for every later tab.
     */
    private int customerType = -1;

    /**
     * One controller is shared by all tabs. onChangeTab resets it and then initialises it again
     * with the new section item.
     */
    private IDefectionViewControllerImpl mIDefectionViewControllerImpl = new IDefectionViewControllerImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.condition_act_b2b_bmw;
    }

    @Override
    protected void initView() {
        mPresenter = new B2bBMWConditionPresenter();
        mPresenter.mContext = this;
        BarUtils.setColor(this, getResources().getColor(R.color.white_ffffff), 0);
        // Created first because initSelectionTab and the edit page setup below both use its views.
        binding = new BMWViewBinding(getWindow().getDecorView());
        // Ids are published to the shared BMWViewManager before its other views are initialised.
        initUserId();
        BMWViewManager.get().initOtherView(mContext);
        BMWViewManager.get().getNextView().init(getWindow().getDecorView());

        initSelectionTab();

        View rootView = getWindow().getDecorView();
        // A first edit page with detect type 18 and no section item fills the left container until
        // changeBannerView replaces it on a tab change.
        EditPageImpl editPage = new EditPageImpl(mContext, getMasterId(), getInfoId(), 18, null);
        binding.addView(binding.condition_fragment_b2c_detectitem_leftid, editPage.getView());
        editPageWrapper = new EditPageWrapper(rootView,
                new EditPageBarImpl(rootView,
                        getMasterId(),
                        getInfoId()), editPage);
        editPageWrapper.changeEditBarType(7);
        btn();
    }

    private void btn() {
        findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
        // The back button and the back key in onKeyDown both save through the presenter before
        // closing.
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            mPresenter.saveBMWData();
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled here. Auto-repeat events from a held back
        // key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mPresenter.saveBMWData();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUserId() {
        BMWViewManager.get().informationId = getInfoId();
        BMWViewManager.get().masterId = getMasterId();
    }

    private void initSelectionTab() {
        selection = new B2bBMWPageSelection();
        selection.initPopUpWindow(mContext);
        selection.setOnItemClickListener(index -> mPresenter.switchTab(index));
        binding.title_tv.setOnClickListener(v -> selection.show(mContext, binding.title_tv));
    }

    @Override
    protected void initPresenter() {
        // Ids reach the presenter before the status save, defect setup and selection load that
        // follow. The saved tab index is read only after all of those.
        mPresenter.setVM(this, mModel);
        mPresenter.setMasterAndInfoId(getMasterId(), getInfoId());
        mPresenter.saveInfoStatus();

        mPresenter.initDefect();
        mPresenter.doInitSelectionData();
        int index = mPresenter.getCurrentSavedIndex();
        mPresenter.switchTab(index);
    }

    @Override
    public void initSelectionData(List<BMWSectionItemBean> list) {
        selection.setData(list);
    }

    @Override
    public void reloadData(List<String> pics, int type) {
        editPageWrapper.init(type);
        editPageWrapper.changeDetectionType(type);
    }

    @Override
    public void onChangeTab(int index) {
        // Reset first so that state from the previous tab does not carry into the controller
        // before it is initialised again below.
        mIDefectionViewControllerImpl.reset();
        mPresenter.changeBottom(index);
        BMWSectionItemBean detectBean = mPresenter.getCurrentItem(index);
        binding.title_tv.setText(detectBean.getmModel_name());
        // 缺陷
        IDefectionView defection = BMWViewManager.get().getDefection("", index, this, mIDefectionViewControllerImpl);
        binding.fl_defect_container.removeAllViews();
        binding.fl_defect_container.addView(defection.getView());
        //缺陷图
        changeBannerView(detectBean.getDetectType(), index);

        mIDefectionViewControllerImpl.init(detectBean,
                getInfoId(),
                getMasterId(),
                new IDefectionViewControllerImpl.Action() {
                    @Override
                    public void refresh(int carPictureType) {
                        // Only picture type 17 makes the current wrapper's form page reload.
                        if (carPictureType == 17) {
                            editPageWrapper.getIEditPage().getIFormPage().refreshData();
                        }
                    }

                    @Override
                    public void getCarModel(IDefectionViewController.Callback callback) {
                        mPresenter.getTireList(callback);
                    }
                },
                mContext,
                editPageWrapper);
        selection.dismiss();

        // The customer type is written to the data and, if present, to its common part before the
        // defect view restores itself from that data.
        BMWCommonData data = mPresenter.getBMWData();
        if (customerType < 0) {
            customerType = mPresenter.getCustomerType();
        }
        data.setCustomerType(customerType);
        if (data.getCommon() != null) {
            data.getCommon().setCustomerType(customerType);
        }
        defection.recoverData(data);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public EditPageWrapper getEditPageWrapper() {
        return editPageWrapper;
    }

    @Override
    public void showFinishDialog() {
        // The dialog is built as non-cancelable, so it closes only through its buttons. Confirm
        // uploads the data and closes the activity; cancel only dismisses the dialog.
        mFinishDialog = new ControlDialog.Bulider()
                .createDialog(mContext)
                .setTitle("提示")
                .setMsg("请确认本部位已完成")
                .setCancelable(false)
                .setConfirmbutton("确认", () -> {
                    mPresenter.uploadBMWData();
                    mFinishDialog.dismiss();
                    finish();
                })
                .setCancelmbutton("取消", () -> {
                    mFinishDialog.dismiss();
                })
                .build();
    }

    /*inflate对应BMWDetectDataHelper detectType*/
    private void changeBannerView(int detectType, int index) {
        // Builds a new edit page for detectType and the tab's section item and adds its view to
        // the left container. It then wraps the page with a fresh page bar and asks the presenter
        // to inflate the banner for that type.
        View rootView = getWindow().getDecorView();
        EditPageImpl editPage = new EditPageImpl(mContext,
                getMasterId(),
                getInfoId(),
                detectType,
                mPresenter.getCurrentItem(index));
        binding.addView(binding.condition_fragment_b2c_detectitem_leftid, editPage.getView());
        editPageWrapper = new EditPageWrapper(rootView,
                new EditPageBarImpl(rootView,
                        getMasterId(),
                        getInfoId()), editPage);
        editPageWrapper.changeEditBarType(7);
        mPresenter.inflateBanner(detectType);
    }

    private int getInfoId() {
        Intent intent = getIntent();
        // A missing extra yields 0, while a null intent yields -1.
        if (intent != null)
            return intent.getIntExtra("information_id", 0);
        else
            return -1;
    }

    private int getMasterId() {
        return Master.getMasterId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 10006 for request 10005 reloads the form page. Result 10002 for request 10001
        // switches the bar to type 8 and opens the defect edit layer for the presenter's current
        // picture name, but only when that file exists for this record.
        if (requestCode == 10005
                && resultCode == 10006){
            editPageWrapper.getIEditPage().getIFormPage().refreshData();
        }else if(requestCode == 10001){
            if(resultCode == 10002) {
                editPageWrapper.getEditPageBar().changeEditBarType(8);
                IEditPage.IDefectPage iDefectPage = editPageWrapper.getIEditPage().getIDefectPage();
                boolean isFileExist = iDefectPage.isFileExist(mPresenter.currentEditDetectPicName, getInfoId());
                if(!isFileExist) return;
                iDefectPage.showDefectionEditLayer(mPresenter.currentEditDetectPicName);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
