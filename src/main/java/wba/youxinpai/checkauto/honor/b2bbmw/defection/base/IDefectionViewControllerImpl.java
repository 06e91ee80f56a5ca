/*
 * Validates and manages photos for one BMW inspection section. init stores the section bean, the
 * ids, the host Action, the context and the page wrapper, and each defect view registers its check
 * function through a setter. isFas() and isFas(BMWData) decide whether the section is complete by
 * querying SectionPicHelper for required pictures, showing a toast on the first one missing.
 * deleteAllPic asks for confirmation, clears the section's pictures or defect spots, and then
 * tells the Action to refresh. reset clears every registered function, so the checks see only
 * functions registered after it.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.IBMWCall;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.EditPageWrapper;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWTireListBean;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

/**
 * Holds per-section state from init plus at most one function per check kind; the setters
 * overwrite, so registering twice keeps the last.
 */
public class IDefectionViewControllerImpl implements IDefectionViewController {

    private BMWSectionItemBean mBMWSectionItemBean;
    /**
     * Ids used by the photo queries in the checks; deletion uses BMWViewManager's ids instead.
     */
    private int infoId, masterId;
    private Action action;
    private Context context;
    /**
     * Kept in a field so the button handlers can dismiss the dialog they belong to.
     */
    protected Dialog mAlertDialog;
    private EditPageWrapper wrapper;

    private IDefectionViewFunction.ITireTreadFunction mTireTreadFunction;
    private IDefectionViewFunction.IKeyCheckFunction mIKeyCheckFunction;
    private IDefectionViewFunction.ILockCheckFunction mILockCheckFunction;
    private AbsTireFunction mITireFunction;
    private IDefectionViewFunction.INormalCheckFunction mISIDFunction;
    private IDefectionViewFunction.INormalCheckFunction mMaintenanceHistoryFunction;
    private IDefectionViewFunction.INormalCheckFunction mVehicleConditionFunction;
    private IDefectionViewFunction.INormalCheckFunction mDashboardFunction;
    private IDefectionViewFunction.INormalCheckFunction mOnboardTools;

    /**
     * isFas(BMWData) runs the first non-null function it finds, so any leftover registration would
     * change which check runs.
     */
    public void reset() {
        mTireTreadFunction = null;
        mIKeyCheckFunction = null;
        mILockCheckFunction = null;
        mITireFunction = null;
        mISIDFunction = null;
        mMaintenanceHistoryFunction = null;
        mVehicleConditionFunction = null;
        mDashboardFunction = null;
        mOnboardTools = null;

    }

    /**
     * Must run before deleteAllPic, isFas or getCarModel, because those dereference the stored
     * bean, context and action.
     */
    public void init(BMWSectionItemBean bean, int infoId, int masterId, Action action, Context context, EditPageWrapper wrapper) {
        this.mBMWSectionItemBean = bean;
        this.infoId = infoId;
        this.masterId = masterId;
        this.action = action;
        this.context = context;
        this.wrapper = wrapper;
    }

    @Override
    public void setTireTreadFunction(IDefectionViewFunction.ITireTreadFunction function) {
        mTireTreadFunction = function;
    }

    @Override
    public void setTireFunction(AbsTireFunction function) {
        mITireFunction = function;
    }

    @Override
    public void setIKeyCheckFunction(IDefectionViewFunction.IKeyCheckFunction function) {
        mIKeyCheckFunction = function;
    }

    @Override
    public void setILockCheckFunction(IDefectionViewFunction.ILockCheckFunction function) {
        mILockCheckFunction = function;
    }

    @Override
    public void setISIDFunction(IDefectionViewFunction.INormalCheckFunction function) {
        mISIDFunction = function;
    }

    @Override
    public void setMaintenanceHistoryFunction(IDefectionViewFunction.INormalCheckFunction function) {
        mMaintenanceHistoryFunction = function;
    }

    @Override
    public void setVehicleConditionFunction(IDefectionViewFunction.INormalCheckFunction function) {
        mVehicleConditionFunction = function;
    }

    @Override
    public void setDashboardFunction(IDefectionViewFunction.INormalCheckFunction function) {
        this.mDashboardFunction = function;
    }

    @Override
    public void setOnboardToolsFunction(IDefectionViewFunction.INormalCheckFunction function) {
        this.mOnboardTools = function;
    }

    /**
     * Removes section pictures stored under this module key, scoped by the master and information
     * ids held in BMWViewManager.
     */
    private void deleteFormPic(String modelKey) {
        SectionPicHelper.getInstance().deleteSectionPicByItemModuleKey(BMWViewManager.get().masterId, BMWViewManager.get().informationId, modelKey);
    }

    /**
     * Removes defect spots stored under this module key, using the same BMWViewManager ids.
     */
    private void deleteDefectionPic(String modelKey) {
        DefectspotHelper.getInstance().deleteDefectspotByModuleKey(BMWViewManager.get().masterId, BMWViewManager.get().informationId, modelKey);
    }

    /**
     * Builds a confirm dialog. call receives true only after a confirmed deletion, and false on
     * cancel or when the section has no model key.
     */
    @Override
    public void deleteAllPic(IBMWCall.Action1<Boolean> call) {
        mAlertDialog = new CustomDialog.Bulider()
                .createDialog(context)
                .setTitle("提示")
                .setMessage(context.getResources().getString(R.string.base_change_content))
                .setCancelable(false)
                .setConfirmbuttonColor(R.color.base_e0142d_color)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        String modelKey = mBMWSectionItemBean.getmModel_key();
                        // With no model key there is nothing to delete, so nothing is removed and
                        // the callback reports false.
                        if (TextUtils.isEmpty(modelKey)) {
                            call.onCall(false);
                        } else {
                            // When isFormType is true the photos are section pictures; otherwise
                            // they are defect spots.
                            if (isFormType()) {
                                deleteFormPic(modelKey);
                            } else {
                                deleteDefectionPic(modelKey);
                            }
                            // The refresh follows the delete, then the caller hears true and the
                            // dialog closes.
                            action.refresh(mBMWSectionItemBean.getDetectType());
                            call.onCall(true);
                            mAlertDialog.dismiss();
                        }
                    }
                }).setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        call.onCall(false);
                        mAlertDialog.dismiss();
                    }
                })
                .build();
    }


    /**
     * Non-form sections pass at once. In a form section, every area flagged isFas == 1 needs a
     * section picture under its file type, and the first missing one shows a toast with its title
     * and returns false. A null area list fails, while an empty list passes.
     */
    @Override
    public boolean isFas() {
        if (!isFormType()) return true;

        List<AreaDefectsBean> areaBeansList = mBMWSectionItemBean.getAreaBeansList();
        if (areaBeansList == null) return false;
        for (AreaDefectsBean areaDefectsBean : areaBeansList) {
            if (areaDefectsBean.getIsFas() == 1) {
                SectionPicBean picBean = SectionPicHelper.getInstance()
                        .querySectionPic(masterId,
                                infoId,
                                String.valueOf(areaDefectsBean.getFileType()));
                if (picBean == null) {
                    ToastUtils.showLongSafe(areaDefectsBean.getTitle() + "未拍摄完成");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs the section check first. After that it runs only the first registered function, in the
     * order ISID, key, maintenance history, vehicle condition, dashboard, lock, tools, tire tread,
     * tire info, and later ones are not checked. With none registered it returns true.
     */
    @Override
    public boolean isFas(BMWData data) {
        if (!isFas()) return false;
        // Additional customer types relax several of the photo checks below.
        final boolean isAdditional = VehicleType.isBMWAdditional(data.getCustomerType());
        if (mISIDFunction != null) {
            return checkISID(isAdditional);
        }
        if (mIKeyCheckFunction != null) {
            return checkKey(isAdditional);
        }
        if (mMaintenanceHistoryFunction != null) {
            return checkMaintenanceHistory(isAdditional);
        }
        if (mVehicleConditionFunction != null) {
            return checkVehicleCondition(isAdditional);
        }
        if (mDashboardFunction != null) {
            return checkDashboard(isAdditional);
        }
        if (mILockCheckFunction != null) {
            return checkLock(isAdditional);
        }
        if (mOnboardTools != null) {
            return checkTools(isAdditional);
        }
        if (mTireTreadFunction != null) {
            return checkTireTread(isAdditional);
        }
        if (mITireFunction != null) {
            // Any exception thrown during the tire check is printed and counts as not complete.
            try {
                return checkTireInfo(data.getCustomerType());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Checks in the order date of production, tire star, tread depth, friction plate, drake disc.
     * Every one except tire star is required only when its flag is true, and tireMode is not
     * consulted. Each id comes from getPicId: for example, an RF function with dateOfProduction()
     * true needs picture 251.
     */
    private boolean checkTireInfo(int customerType) {
        final boolean isAdditional = VehicleType.isBMWAdditional(customerType);
        if (mITireFunction.dateOfProduction()) {
            if (!isExist(mITireFunction.getPicId(AbsTireFunction.DATE_Of_PRODUCTION))) {
                ToastUtils.showShortSafe("请拍摄轮胎出厂日期照片");
                return false;
            }
        }
        if (!isExist(mITireFunction.getPicId(AbsTireFunction.TIRE_STAR))) {
            ToastUtils.showShortSafe("请拍摄轮胎正面照片");
            return false;
        }

        if (mITireFunction.treadDepth()) {
            if (!isExist(mITireFunction.getPicId(AbsTireFunction.TREAD_DEPTH))) {
                ToastUtils.showShortSafe("请拍摄胎纹深度照片");
                return false;
            }
        }
        if (mITireFunction.frictionPlateThickness()) {
            if (!isExist(mITireFunction.getPicId(AbsTireFunction.FRICTION_PLATE_THICKNESS))) {
                ToastUtils.showShortSafe("请拍摄摩擦片照片");
                return false;
            }
        }
        if (mITireFunction.drakeDiscThickness()) {
            if (!isExist(mITireFunction.getPicId(AbsTireFunction.DRAKE_DISC_THICKNESS))) {
                ToastUtils.showShortSafe("请拍摄制动盘照片");
                return false;
            }
        }
        return true;
    }

    /**
     * A false front() or back() means that axle needs a photo, front under key 265 and back under
     * 266. Example: front() true and back() false checks only 266; when both are false, &=
     * requires both pictures.
     */
    private boolean checkTireTread(boolean isAdditional) {
        boolean front = mTireTreadFunction.front();
        boolean back = mTireTreadFunction.back();
        front = !front;
        back = !back;

        if (front || back) {
            boolean exist = true;
            if (front) {
                exist = isExist("265");
            }
            if (back) {
                exist &= isExist("266");
            }
            if (!exist) {
                ToastUtils.showShortSafe("请拍摄同轴轮胎胎纹照片照片");
                return false;
            }
        }

        return true;
    }

    /**
     * A normal lock passes without any query; otherwise at least one picture under module
     * CarLocalKey is needed.
     */
    private boolean checkLock(boolean isAdditional) {
        boolean flag = mILockCheckFunction.isNormal();
        if (!flag) {
            List<SectionPicBean> list = SectionPicHelper.getInstance()
                    .queryOneModelPics(masterId, infoId, "CarLocalKey");
            flag = list != null && !list.isEmpty();
            if (!flag) {
                ToastUtils.showShortSafe("此检测项存在异常或必拍图，请拍照");
            }
        }
        return flag;
    }

    /**
     * Additional types fail only when the check is not normal and picture 200 is missing. Other
     * types need picture 200 whatever isNormal returns.
     */
    private boolean checkISID(boolean isAdditional) {
        boolean flag = mISIDFunction.isNormal();
        SectionPicBean isid = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "200");
        if (isAdditional) {
            if (!flag && isid == null) {
                ToastUtils.showShortSafe("ISID检测单第一页未拍摄完成");
                return false;
            }
        } else {
            if (isid == null) {
                ToastUtils.showShortSafe("ISID检测单第一页未拍摄完成");
                return false;
            }
        }
        return true;
    }

    /**
     * For every type, picture 208 is needed when the check is not normal. Non-additional types
     * also always need picture 209, and that check runs first.
     */
    private boolean checkKey(boolean isAdditional) {
        boolean flag = mIKeyCheckFunction.isNormal();
        SectionPicBean first = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "208");
        SectionPicBean last = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "209");
        if (isAdditional) {
            if (!flag && first == null) {
                ToastUtils.showShortSafe("钥匙检查未拍摄完成");
                return false;
            }
        } else {
            if (last == null) {
                ToastUtils.showShortSafe("钥匙信息第一页未拍摄完成");
                return false;
            }
            if (!flag && first == null) {
                ToastUtils.showShortSafe("钥匙检查未拍摄完成");
                return false;
            }
        }
        return true;
    }

    /**
     * This check and the three below need their single picture (282, 283, 285, 284) only for
     * non-additional types; additional types always pass.
     */
    private boolean checkMaintenanceHistory(boolean isAdditional) {
        SectionPicBean first = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "282");
        if (!isAdditional && first == null) {
            ToastUtils.showShortSafe("车机-保养服务需求未拍摄完成");
            return false;
        }
        return true;
    }

    private boolean checkDashboard(boolean isAdditional) {
        SectionPicBean first = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "283");
        if (!isAdditional && first == null) {
            ToastUtils.showShortSafe("仪表盘未拍摄完成");
            return false;
        }
        return true;
    }

    private boolean checkVehicleCondition(boolean isAdditional) {
        SectionPicBean first = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "285");
        if (!isAdditional && first == null) {
            ToastUtils.showShortSafe("车机-车况检测系统未拍摄完成");
            return false;
        }
        return true;
    }

    private boolean checkTools(boolean isAdditional) {
        SectionPicBean first = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        "284");
        if (!isAdditional && first == null) {
            ToastUtils.showShortSafe("随车工具未拍摄完成");
            return false;
        }
        return true;
    }

    /**
     * True when a section picture exists for this master and info id under the given key.
     */
    private boolean isExist(String itemModelKey) {
        SectionPicBean picBean = SectionPicHelper.getInstance()
                .querySectionPic(masterId,
                        infoId,
                        itemModelKey);
        return picBean != null;
    }

    /**
     * Int ids become their decimal string, so a -1 from getPicId queries key "-1".
     */
    private boolean isExist(int itemModelKey) {
        return isExist(String.valueOf(itemModelKey));
    }

    /**
     * Forwards to the next view held by BMWViewManager.
     */
    @Override
    public void setLeftButtonEnabled(boolean enabled) {
        BMWViewManager.get().getNextView().leftEnabled(enabled);
    }

    /**
     * Delegates to the Action given in init.
     */
    @Override
    public void getCarModel(Callback<BMWTireListBean> callback) {
        action.getCarModel(callback);
    }

    /**
     * A null object shows a toast and adds nothing. Any other object is cast to DefectSubItemBean,
     * so other types throw ClassCastException, and it is then added as a label on the wrapper's
     * defect page.
     */
    @Override
    public void sendDefection(Object object) {
        if (object == null) {
            ToastUtils.showLongSafe("瑕疵项为空");
            return;
        }
        wrapper.getIEditPage().getIDefectPage().addDefectLabel((DefectSubItemBean) object);
    }

    /**
     * True only for detect type 17; that value switches deletion to section pictures and turns on
     * the area check in isFas().
     */
    private boolean isFormType() {
        return mBMWSectionItemBean.getDetectType() == 17;
    }


    /**
     * Host callbacks supplied through init: the car model lookup behind getCarModel, and the
     * refresh run after deleteAllPic.
     */
    public interface Action {

        void getCarModel(Callback<BMWTireListBean> callback);

        void refresh(int detectType);
    }

}
