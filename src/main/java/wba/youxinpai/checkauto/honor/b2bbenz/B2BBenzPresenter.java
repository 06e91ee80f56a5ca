/*
 * Drives the three-page Benz form: it keeps the ordered page builders, the current page index, the
 * stored module bean and a shared controller, and tells the activity what to show through
 * B2BBenzView. The record is looked up by userId and infoId, so initMasterIdInfoId must run before
 * setBenzStatus, initBenzDB and getBenzModuleBasicReportInfo. Each page move first saves the
 * module and checks the current page. Report data from the server is merged into the module, and
 * the final step hands the car record to the upload manager.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;
import wba.youxinpai.checkauto.honor.b2bbenz.page.BenzInfoOneView;
import wba.youxinpai.checkauto.honor.b2bbenz.page.BenzInfoThreeView;
import wba.youxinpai.checkauto.honor.b2bbenz.page.BenzInfoTwoView;
import wba.youxinpai.checkauto.honor.b2bbenz.page.DefaultBenzControllerImpl;
import wba.youxinpai.checkauto.honor.b2bbenz.page.IBenzController;
import wba.youxinpai.checkauto.honor.b2bbenz.page.IBenzDetectionView;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzModuleBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.upload.base.b2b.data.UploadManagerB2B;

public class B2BBenzPresenter extends B2BBenzBasePresenter<B2BBenzView> {

    /**
     * Task codes passed to executePost and matched in onResult to tell the responses apart.
     */
    final private int REPORT_TASK_CODE = 1050;
    final private int BENZ_UPLOAD_CODE = 1051;
    /**
     * Stays -1 until initFirstDefectionPage sets it to 0; after that next and pre keep it within
     * 0..2.
     */
    private int currentPosition = -1;
    private final List<IBenzDetectionView.Builder> benzDefectionBuilder = new ArrayList<>();
    private final DefaultBenzControllerImpl mIBenzController = new DefaultBenzControllerImpl();
    /**
     * Loaded or created by initBenzDB; getModule dereferences it, so no page may be built before
     * that.
     */
    private BenzModuleBean moduleBean;
    /**
     * Both stay -1 until initMasterIdInfoId runs with a non-null intent.
     */
    private int userId = -1;
    private int infoId = -1;

    protected B2BBenzPresenter(Context context, B2BBenzView baseView) {
        super(context, baseView);
        initBenzDefectionView(context);
    }

    //设置检测状态,2已完成,4进行中
    public void setBenzStatus(int status) {
        // No update happens when no car record matches the ids.
        CarInformationBean bean = CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        if (bean == null) {
            return;
        }
        bean.setM31(status);
        CarInformationHelper.getInstance().updateCarInfo(bean);
    }


    public void initMasterIdInfoId(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra leaves infoId at -1; userId always comes from the logged-in tester.
        infoId = intent.getIntExtra(BenzIntentCode.INFORMATION_ID, -1);
        userId = Master.getMasterId();
    }

    private void initBenzDefectionView(Context context) {
        // The order here fixes the page indexes as 0, 1 and 2.
        benzDefectionBuilder.add(new BenzInfoOneView(context, null));
        benzDefectionBuilder.add(new BenzInfoTwoView(context, null));
        benzDefectionBuilder.add(new BenzInfoThreeView(context, null));
    }

    public List<IBenzDetectionView.Builder> getBenzDefectionBuilder() {
        return benzDefectionBuilder;
    }

    public void next() {
        // Saving comes before the check, so partial input is kept even when the move is refused.
        saveBenzData();
        //没填检测到不允许执行下面的item
        if (!mBaseView.checkDataIntegrity()) {
            return;
        }
        currentPosition++;
        // Past the end: at index 2, next gives 3, which is clamped back to 2. isLast is then true,
        // so the upload dialog opens instead of a page change.
        if (currentPosition >= benzDefectionBuilder.size()) {
            currentPosition = benzDefectionBuilder.size() - 1;
            if (isLast()) {
                mBaseView.showUploadDialog();
            }
        } else {
            mBaseView.changeDefectionView(currentPosition);
        }

    }

    public void initFirstDefectionPage() {
        currentPosition = 0;
        mBaseView.changeDefectionView(currentPosition);
    }

    public void pre() {
        saveBenzData();
        //没填检测到不允许执行下面的item
        if (!mBaseView.checkDataIntegrity()) {
            return;
        }
        currentPosition--;
        // At index 0, pre gives -1, which is reset to 0 and returns without redrawing.
        if (currentPosition < 0) {
            currentPosition = 0;
            return;
        }
        mBaseView.changeDefectionView(currentPosition);
    }

    public void saveBenzData() {
        // Nothing is written until initBenzDB has loaded a module.
        if (moduleBean == null) return;
        BenzDBHelper.getInstance().updateOrSaveBenzItemInfo(moduleBean);
    }

    public void initBenzDB() {
        BenzModuleBean bean = BenzDBHelper.getInstance().queryBenzInfo(userId, infoId);
        if (bean != null) {
            moduleBean = bean;
        } else {
            // With no stored row yet, an empty one is created and then read back, so moduleBean is
            // the stored record.
            BenzDBHelper.getInstance().initEmptyBenzInfo(userId, infoId);
            moduleBean = BenzDBHelper.getInstance().queryBenzInfo(userId, infoId);
        }
    }

    public boolean isLast() {
        return currentPosition == benzDefectionBuilder.size() - 1;
    }

    public boolean isFirst() {
        return currentPosition == 0;
    }

    public void uploadBenzData() {
        // The module key "BCXX" is passed along with the car record, and the page closes right
        // away without waiting for the upload.
        UploadManagerB2B.getInstance().uploadTaskB2B(mContext, CarInformationHelper.getInstance().queryCarInfo(userId, infoId), "BCXX");
        mBaseView.closePage();
    }

    /**
     * With zero ids, uploadSignModule omits car_id and tfid and sends task_id 0.
     */
    @Override
    public int getCarId() {
        return 0;
    }

    @Override
    public int getTFid() {
        return 0;
    }

    @Override
    public int getTaskId() {
        return 0;
    }

    public void onResult(Object data, int taskId) {
        // The progress dialog is dismissed for every result, including null data.
        mBaseView.onComplete();
        if (data == null) return;
        if (taskId == REPORT_TASK_CODE) {
            // The cast relies on the response type from getBenzModuleBasicReportInfo; each flag is
            // copied into the module as a string.
            BenzReportBasicConfigBean res_data = (BenzReportBasicConfigBean) ((BaseResponseVo) data).getRes_data();
            BenzDataBean benzDataBean = moduleBean.getBenzDataBean();
            benzDataBean.setBenzIsBubbleCar(String.valueOf(res_data.getBenzIsBubbleCar()));
            benzDataBean.setBenzIsBurningCar(String.valueOf(res_data.getBenzIsBurningCar()));
            benzDataBean.setBenzExistStructuralDamage(String.valueOf(res_data.getBenzExistStructuralDamage()));
            benzDataBean.setBenzExistCompulsoryInsurance(String.valueOf(res_data.getBenzExistCompulsoryInsurance()));
            benzDataBean.setBenzExistDrivingLicense(String.valueOf(res_data.getBenz_exist_driving_license()));
            benzDataBean.setBenzExistPurchaseTax(String.valueOf(res_data.getBenz_exist_purchase_tax()));
            // The maintenance count is filled only when the local value is empty, so an entered
            // count is not overwritten; a null count from the server becomes an empty string.
            if (TextUtils.isEmpty(benzDataBean.getBenzMaintenanceCount())) {
                if (res_data.getBenzMaintainanceTimes() != null) {
                    benzDataBean.setBenzMaintenanceCount(String.valueOf(res_data.getBenzMaintainanceTimes()));
                } else {
                    benzDataBean.setBenzMaintenanceCount("");
                }
            }
            // The record list goes to the shared controller, and the page now shown is reloaded
            // from the module.
            mIBenzController.setMaintenanceRecordData(res_data.getBenzMaintainanceRecord());
            mBaseView.refreshCurrentModuleData();
            return;
        }
        if (taskId == BENZ_UPLOAD_CODE) {
            // Marks the record done (status 2), stores the module, then lets the activity finish.
            setBenzStatus(2);
            saveBenzData();
            mBaseView.onUploadComplete();
        }

    }

    public BenzDataBean getModule() {
        return moduleBean.getBenzDataBean();
    }

    public IBenzController getBenzController() {
        return mIBenzController;
    }

    public void getBenzModuleBasicReportInfo() {
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(userId, infoId);
        if (carInfo == null) return;
        // Skipped entirely when no car record exists, so no dialog is shown.
        mBaseView.showBenzDialog();
        Map<String, String> map = new HashMap<>();
        // The car record's task id is the only request parameter.
        map.put("task_id", String.valueOf(carInfo.getTask_id()));
        executePost("report/get_benz_load_msg", REPORT_TASK_CODE, map, new TypeToken<BaseResponseVo<BenzReportBasicConfigBean>>() {});
    }
}
