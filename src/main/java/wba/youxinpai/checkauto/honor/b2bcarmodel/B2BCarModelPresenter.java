/*
 * Runs the B2B car-model step of an inspection. It loads one stored car record, keeps an editable
 * ModelInfoB2BBean in memory, and writes it back through CarInformationHelper. initCarModelData
 * must run first, because it sets information_id and modelInfoBean, and most other methods read
 * them. View clicks go to the view's VIN actions or, once nextItem(1) allows it, to a VIN
 * verification post. Requests go out through executePost or executeGet with a numeric key and a
 * Gson TypeToken. Separate result methods take the parsed response and then update the record,
 * show a toast or navigate with ARouter.
 */
package wba.youxinpai.checkauto.honor.b2bcarmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bhistory.HistoryReportListBean;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectOptionsHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.Base64;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.carmodel.bean.VinDentifyBean;
import wba.youxinpai.checkauto.honor.carmodel.bean.VinDiscernResultBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * Implements BaseView with empty callback bodies, so all response handling in this class lives in
 * the public result methods, which receive the response object as a parameter.
 */
public class B2BCarModelPresenter extends BasePresenter<IB2BCarModelView> implements BaseView, View.OnClickListener {

    /**
     * Row id of the car record, set by initCarModelData. Every queryCarInfo call here pairs it
     * with Master.getMasterId() as the lookup key.
     */
    private int information_id;
    /**
     * Working copy of the model info. It is never null after initCarModelData, and
     * saveCarModelInfo serialises it back into the record.
     */
    public ModelInfoB2BBean modelInfoBean;
    /**
     * Both values are copied from the record once, in initCarModelData, and are not reread
     * afterwards.
     */
    public int isnew;
    public int sourceType;

    protected B2BCarModelPresenter(Context context, IB2BCarModelView mBaseView) {
        super(context, mBaseView);
    }

    @Override
    public void onResult(Object data, int key) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg, int key) {

    }

    @Override
    public void onTokenInvalid() {

    }

    /**
     * Branches on view id. Back calls nextItem(0) before onBack. The normal row shows the progress
     * dialog and posts VinVerify only when nextItem(1) returns true, so a false result sends no
     * request.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These ids come from the b2bcarcheck module's R class, not this package.
        if (id == wba.youxinpai.checkauto.honor.b2bcarcheck.R.id.back_btn) {
            mBaseView.nextItem(0);
            mBaseView.onBack();
        } else if (id == wba.youxinpai.checkauto.honor.b2bcarcheck.R.id.base_botitle_ll) {
            mBaseView.identifyVin();
        }
        else if (id == wba.youxinpai.checkauto.honor.b2bcarcheck.R.id.base_abnormal_ll) {
            mBaseView.scanVin();
        }
        else if (id == wba.youxinpai.checkauto.honor.b2bcarcheck.R.id.base_normal_ll) {
            if(mBaseView.nextItem(1)){
                mBaseView.showProDialog();
                VinVerify();
            }
        }
    }

    /**
     * The record must exist, because carInfo is used without a null check. If the stored JSON is
     * empty or parses to null, an empty bean is used. If parsing throws, the exception is printed
     * and the current modelInfoBean stays, or a new bean is made when it is null.
     */
    public void initCarModelData(int information_id) {
        this.information_id = information_id;
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        carInfo.setM16(4);
        isnew = carInfo.getIs_new();
        sourceType = carInfo.getSource_type();
        String modelinfo = carInfo.getModel_info();
        if (!TextUtils.isEmpty(modelinfo)) {
            try {
                modelInfoBean = GsonUtil.getGson().fromJson(modelinfo, ModelInfoB2BBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (modelInfoBean == null) {
                modelInfoBean = new ModelInfoB2BBean();
            }
        } else {
            modelInfoBean = new ModelInfoB2BBean();
        }
        // The record's VIN and plate must be non-null. An empty string keeps the parsed value, and
        // any other value replaces it.
        if (!carInfo.getVin().equals("")) {
            modelInfoBean.setVin(carInfo.getVin());
        }
        if (!carInfo.getNo().equals("")) {
            modelInfoBean.setCar_no(carInfo.getNo());
        }
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("CXXX", carInfo);
    }

    /**
     * Does nothing if the record is missing. The stored JSON is compared before model_info is
     * overwritten, so the check sees the previous producer id.
     */
    public void saveCarModelInfo() {
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        if (null != carInformationBean) {
            //车型发生改变，检测信息需要清空
            ModelInfoB2BBean modelInfoB2BBean = GsonUtil.getGson().fromJson(carInformationBean.getModel_info(), ModelInfoB2BBean.class);
            // The reset runs only when the stored info parses and its producer id differs. For
            // example, stored "101" and new "205" delete the defects, set JDJC status to 0 and
            // write V10. A null stored info skips the reset.
            if (modelInfoB2BBean != null && !TextUtils.equals(modelInfoB2BBean.getProducer_id(), modelInfoBean.getProducer_id())) {

                //删除缺陷
                DefectOptionsHelper.getInstance().deleteDefectOptionInfo(information_id, Master.getMasterId());
                DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), information_id, "JDJC");

                MUtils.setStatus(carInformationBean, "JDJC", 0);
                CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", carInformationBean);

                carInformationBean.setV10("更改车型");
                CarInformationHelper.getInstance().updateCarInfoSingleValue(information_id, "V10", carInformationBean.getV10());
            }

            // This changes the record in memory only. updateCarInfocarModel_info below persists
            // it.
            carInformationBean.setModel_info(GsonUtil.getGson().toJson(modelInfoBean));

            // This runs before setVin below, so it compares against the old VIN. A VIN change
            // blanks Weibao and persists that at once.
            if (!carInformationBean.getVin().equals(modelInfoBean.getVin())) {
                carInformationBean.setWeibao("");
                CarInformationHelper.getInstance().updateCarInfocarWeibao(carInformationBean);
            }

            String checkBean = carInformationBean.getCheckCarInfoC2B();
            CheckCarInfoC2B c2b = GsonUtil.getGson().fromJson(checkBean, CheckCarInfoC2B.class);
            if (c2b != null) {
                // Uses the same old-VIN comparison, so weibao_url is cleared only when the VIN
                // changed.
                if (!carInformationBean.getVin().equals(modelInfoBean.getVin())) {
                    c2b.setWeibao_url("");
                }
                // Empty model fields do not overwrite the C2B copy. The record fields set below,
                // by contrast, take the model values even when they are empty.
                if (!TextUtils.isEmpty(modelInfoBean.getVin())) {
                    c2b.setVin(modelInfoBean.getVin());
                }
                if (!TextUtils.isEmpty(modelInfoBean.getProducer_serie())) {
                    c2b.setCar_name(modelInfoBean.getProducer_serie());
                }
                if (!TextUtils.isEmpty(modelInfoBean.getCar_no())) {
                    c2b.setLicense_car(modelInfoBean.getCar_no());
                }
                carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(c2b));
                CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(),
                        "checkCarInfoC2B", carInformationBean.getCheckCarInfoC2B());
            }

            // These copy the model values without conditions. The four update calls then persist
            // model_info, VIN, plate and model name.
            carInformationBean.setVin(modelInfoBean.getVin());
            carInformationBean.setNo(modelInfoBean.getCar_no());
            carInformationBean.setCarmodelname(modelInfoBean.getProducer_serie());

            CarInformationHelper.getInstance().updateCarInfocarModel_info(carInformationBean);
            CarInformationHelper.getInstance().updateCarInfocarVin(carInformationBean);
            CarInformationHelper.getInstance().updateCarInfocarNo(carInformationBean);
            CarInformationHelper.getInstance().updateCarInfocarModelName(carInformationBean);
        }
    }

    /**
     * Reads the record again from storage, so edits not yet saved with saveCarModelInfo are not
     * included. The upload manager receives it with module key "CXXX".
     */
    public void uploadData() {
        int master_id = Master.getMasterId();
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(master_id, information_id);
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(mContext, carInformationBean, "CXXX");
    }

    /**
     * Posts the current VIN under request key 60013. The anonymous TypeToken subclass keeps the
     * generic reply type, BaseResponseVo<VinVerifyBean>, available to Gson at runtime.
     */
    public void VinVerify() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("vin", modelInfoBean.getVin());
        executePost(C.taskUrl.CARMODULE_VINVERIFY_POST_URL, 60013, params, new TypeToken<BaseResponseVo<VinVerifyBean>>() {
        });
    }

    /**
     * Like VinVerify, but it also sends the record's task id, read fresh from storage, and posts
     * under key 60021.
     */
    public void VinVerifyShiGu() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("vin", modelInfoBean.getVin());
        params.put("task_id", "" + CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id).getTask_id());
        executePost(C.taskUrl.TASK_QUERYBYVIN_URL, 60021, params, new TypeToken<BaseResponseVo<VinShiGuVerifyBean>>() {
        });
    }

    /**
     * Sends the tester id and name with the record's task id and tfid. The numbers are sent as
     * their decimal text, and the reply is typed as CheckCarInfoC2B under key 60009.
     */
    public void CancleTask() {
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tester_id", Master.getMasterId() + "");
        params.put("tester_name", Master.getName());
        params.put("task_id", carInformationBean.getTask_id() + "");
        params.put("tfid", carInformationBean.getTfid() + "");
        executePost(C.taskUrl.CHECKING_CANCEL_POST_URL, 60009, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * Package-private. Posts a cancellation with reason type 4, the given free-text reason and the
     * canceller's id and name under key 60008.
     */
    void cancelCheck(String reason) {
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("task_id", carInformationBean.getTask_id() + "");
        params.put("cancel_reason_type", "4");
        params.put("cancel_reason", reason);
        params.put("cancel_user", Master.getName());
        params.put("tfid", carInformationBean.getTfid() + "");
        params.put("cancel_tester_id", Master.getMasterId() + "");
        executePost(C.taskUrl.PENDINGDETECTIONLIST_CANCEL_POST_URL, 60008, params, new TypeToken<BaseResponseVo<CheckCarInfoC2B>>() {
        });
    }

    /**
     * Success needs a non-null response, non-null res_data and code 1. In that case it logs,
     * clears all module data of the record and routes to /login/home. data must be non-null even
     * on failure, because the else branch reads its message.
     */
    public void CancleTaskResult(Object data) {
        BaseResponseVo responseVo = (BaseResponseVo) data;
        if (responseVo != null && responseVo.getRes_data()!=null && responseVo.getCode() == 1) {
            CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
            // This cast relies on the CheckCarInfoC2B reply type that both cancel requests ask
            // for.
            CheckCarInfoC2B cancelBean = (CheckCarInfoC2B) responseVo.getRes_data();
            FileUtils.saveCarLog(cancelBean.getTask_id(), "车型检测中 退回检测 服务器返回成功");

            MUtils.clearAllModuleData(carInformationBean);
            ARouter.getInstance().build("/login/home").navigation();

        } else {
            ToastUtils.showShort(responseVo.getMsg());
        }

    }

    /**
     * Appends the VIN to the base lookup URL, Base64-encodes the result into reqUrl, and sends a
     * GET with action vehicleType under key 60012.
     */
    public void VinDentify() {
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = new StringBuffer().append(C.taskUrl.CARMODULE_BASE_VINDENTIFY_GET_URL).append(modelInfoBean.getVin()).toString();
        params.put("reqUrl", Base64.getBase64(url));
        params.put("action","vehicleType");
        executeGet(C.taskUrl.CARMODULE_VINDENTIFY_GET_URL, 60012, params, new TypeToken<BaseResponseVo<VinDentifyBean>>() {
        });
    }

    /**
     * Handles three outcomes by match count. One match fills and saves the model, several open the
     * VIN search screen for a choice, and none shows a toast. When the inner code is not 1, the
     * inner message is shown, or the outer one if the inner is empty.
     */
    public void VinDentifyResult(Object data) {
        BaseResponseVo responseVo=(BaseResponseVo)data;
        VinDentifyBean vinDentifyBean= (VinDentifyBean) responseVo.getRes_data();
        FileUtils.saveCarLog(CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(),
                information_id).getTask_id(),"vin码定车型结果处理------->"+vinDentifyBean.toString());
        if(vinDentifyBean.getCode()==1){
            ArrayList<VinDiscernResultBean> list = vinDentifyBean.getData();
            if (null != list && list.size() > 0) {
                if (list.size() == 1) {
                    VinDiscernResultBean vinDiscernResultBean = list.get(0);
                    // Java string concatenation turns null names into "null", so only three empty
                    // names give "//". For example, brand "A" with empty series and model gives
                    // "A//", which is kept.
                    String carType = vinDiscernResultBean.getBrandName() + "/" + vinDiscernResultBean.getSeriesName() + "/" + vinDiscernResultBean.getModelName();
                    if (!TextUtils.isEmpty(carType) && !"//".equals(carType)){
                        modelInfoBean.setProducer_serie(carType);
                    }else{
                        modelInfoBean.setProducer_serie("");
                    }
                    // Zero ids are skipped, and any earlier id stays. For example, modelId 0 keeps
                    // the previous producer id, so saveCarModelInfo sees no model change and
                    // clears nothing.
                    if(vinDiscernResultBean.getBrandId()!=0){
                        int brandId=vinDiscernResultBean.getBrandId();
                        modelInfoBean.setBrand_id(String.valueOf(brandId));
                    }
                    if(vinDiscernResultBean.getSeriesId()!=0){
                        int seriesId=vinDiscernResultBean.getSeriesId();
                        modelInfoBean.setSerie_id(String.valueOf(seriesId));
                    }
                    if(vinDiscernResultBean.getModelId()!=0){
                        int modelId=vinDiscernResultBean.getModelId();
                        modelInfoBean.setProducer_id(String.valueOf(modelId));
                    }
                    ToastUtils.showLongSafe("匹配成功");
                    // Persists the new ids at once. Because saveCarModelInfo compares producer ids
                    // with the stored copy, a changed model id clears the defect data.
                    saveCarModelInfo();
                    mBaseView.refreshOptionsData();

                } else {
                    String vin = modelInfoBean.getVin();
                    Bundle bundle=new Bundle();
                    bundle.putString("vin",vin);
                    bundle.putSerializable("result_list",list);
                    // mContext must be an Activity for this cast. The user's choice comes back
                    // through that activity's result handling with request code 1.
                    ARouter.getInstance().build("/common/b2b_vinsearch").with(bundle).navigation((Activity)mContext,1);
                }
            } else {
                ToastUtils.showLongSafe("没有与VIN码匹配的车型,请手动选择");
            }
        }else{
            ToastUtils.showLongSafe(!TextUtils.isEmpty(vinDentifyBean.getMsg())?vinDentifyBean.getMsg():responseVo.getMsg());
        }
    }

    /**
     * A raw ArrayMap lets the integer tester id sit beside the string values. The request posts
     * under key 60020.
     */
    public void getHistoryReport(){
        ArrayMap params = new ArrayMap<>();
        params.put("vin",modelInfoBean.getVin());
        params.put("check_fuel_type",modelInfoBean.getCheck_fuel_type());
        params.put("tester_id", Master.getMasterId());
        executePost(C.taskUrl.TASK_HISTORY_REPORT_URL, 60020, params, new TypeToken<BaseResponseVo<HistoryReportListBean>>() {
        });
    }

    /**
     * Opens the history report screen with request code 4 and passes the VIN, information id and
     * parcelable list. Any cast or navigation exception is printed and swallowed, so a bad
     * response opens nothing.
     */
    public void parseHistoryReport(Object data){
        try {
            BaseResponseVo<HistoryReportListBean> baseResponseVo=(BaseResponseVo<HistoryReportListBean>)data;
            if(baseResponseVo!=null&&baseResponseVo.getRes_data()!=null){
                HistoryReportListBean historyReportListBean=baseResponseVo.getRes_data();
                if(historyReportListBean!=null){
                    ARouter.getInstance().build("/b2bcondition/b2b_historyreport").withString("vin",modelInfoBean.getVin())
                            .withInt("information_id",information_id)
                            .withParcelable("history",historyReportListBean).navigation((Activity)mContext,4);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows the progress dialog, then posts car id, task id, master id and type 2 under key 60017.
     * It works on the record the caller passes, not on information_id.
     */
    public void checkFuelType(CarInformationBean curCarInfo){
        mBaseView.showProDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("car_id", String.valueOf(curCarInfo.getCarid()));
        params.put("task_id", String.valueOf(curCarInfo.getTask_id()));
        params.put("master_id", String.valueOf(Master.getMasterId()));
        params.put("type","2");
        executePost(C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT, 60017, params, new TypeToken<BaseResponseVo<CheckTaskB2BReportDataBean>>() {
        });
    }

    /**
     * Changes only the passed record, in memory and through the helper. No request is sent.
     */
    public void updateFuelType(CarInformationBean curCarInfo, int fueltype) {
        curCarInfo.setCheckFuelType(fueltype);
        CarInformationHelper.getInstance().updateCarFuelType(curCarInfo);
    }
}
