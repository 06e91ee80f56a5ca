/*
 * Copies a previously submitted B2B inspection report (a HistoryB2BReportDataBean) into the local
 * record of one car, section by section. saveDB loads the car row for the current master id and
 * car id. It then runs the model-info, license and body-photo copiers in that order. Each copier
 * writes its section and sets that module's status to 4. Unless isBmwAdditional holds for the car,
 * it goes on to copy BMW and Benz data and, for big reports, the condition defects and video
 * flags. Every step changes the same CarInformationBean and saves it through CarInformationHelper.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectOptionsHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.module_db.AbsDBController;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

public class B2BHistoryReportDB extends AbsDBController {

    @Override
    public int saveDB(ModuleDBStorage.Req req, ModuleDBStorage.ResultCallback callback) {
        // The request carries the report bean in ob0, the car id in ob1, the value later stored as
        // V4 in ob2, and the check type in ob3. These casts sit outside the try, so a payload of
        // the wrong type, or a null in ob1 to ob3, throws out of saveDB instead of returning -1.
        HistoryB2BReportDataBean data = (HistoryB2BReportDataBean) req.ob0();
        int carId = (int) req.ob1();
        int type = (int) req.ob2();
        int checkType = (int) req.ob3();
        int userId = Master.getMasterId();
        // The car row is keyed by the current master id and the car id; when it is missing,
        // nothing is written and saveDB returns -1 at the end.
        CarInformationBean car_obj = CarInformationHelper.getInstance().queryCarInfo(userId,carId);
        if (car_obj != null) {
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告data------->"+(car_obj != null)+"__"+data.toString());
        }
        if (car_obj != null) {
            try {
                car_obj.setCheckFuelType(data.getCheck_fuel_type());
                // Each copier catches its own exceptions and returns false, so one failing section
                // does not stop the others. Any false still makes the final return -1, although
                // the other sections' writes stay in the database.
                boolean cxxxReult = cxxx(car_obj,data,carId);
                boolean zjsxReult = zjsx(car_obj,data);
                boolean csztReult = cszt(car_obj,data);
                int id = car_obj.getId();
                // This early return gives back the car id whatever the three copiers returned. It
                // also skips BMW and Benz data, condition defects, video flags and the V4 update.
                if(isBmwAdditional(id)){//来源为宝马附加检测，则不在进行下面数据保存
                    return id;
                }
                saveBmw(car_obj,data);
                saveBenz(car_obj,data);
                // For example, checkType 1 with report_type 1 still counts as big and copies
                // condition data, while checkType 1 with report_type 0 does not.
                boolean isBigReport = checkType == 2 ||
                        data.getReport_type() == 1;//report_type ==1为大报告
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------> isBigReport "+ isBigReport);
                if(isBigReport){
                    ArrayList<DefectspotBean> list = null;
                    ArrayList<Integer> savePicResult = new ArrayList<>();
                    // A failure in getConditionData or in any defect insert is only logged and
                    // reported. Defects saved before the failure stay, and the video and modify
                    // flags below are still written.
                    try {
                        list = data.getConditionData(car_obj.getId());
                        if(list!=null){//车况信息
                            for (DefectspotBean defectspotBean : list) {
                                // Each copied defect is pointed at this car, the current user and
                                // this task, so it is stored under the target record rather than
                                // the source report.
                                defectspotBean.setInformation_id(car_obj.getId());
                                defectspotBean.setUserId(userId);
                                defectspotBean.setTask_id(car_obj.getTask_id());
                                int i = DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspotBean);
                                savePicResult.add(i);
                            }
                        }
                    } catch (Exception e) {
                        FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------>exception "+ e.getMessage());
                        e.printStackTrace();
                        FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------>exception "+ e.getMessage());
                        CrashReport.postCatchedException(new Throwable("复制报告车况信息，getConditionData error------>"+ e.getMessage()));
                    }
                    FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------>savePicResult "+ savePicResult.size());
                    CarInformationBean.Modify modify = new CarInformationBean.Modify();
                    //发动机和外圈都有视频时标记为有视频，modify都置为true
                    CheckTaskB2BReportDataBean.KSRDBean ksrdBean = data.getKSRD();
                    // hasVideo becomes true only when KSRD is present and both FDJ and WQ are
                    // non-empty; the modify flag is set to true in both branches.
                    if(ksrdBean!=null && !TextUtils.isEmpty(ksrdBean.getFDJ()) && !TextUtils.isEmpty(ksrdBean.getWQ())){
                        modify.setHasVideo(true);
                        modify.setModify(true);
                    }else{
                        modify.setModify(true);
                        modify.setHasVideo(false);
                    }
                    //没有开始视频并且modify的hasVideo为true,置开始视频为转态为2
                    if(car_obj.getM26()== 0 && modify.isHasVideo()){
                        car_obj.setM26(2);
                        CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS", car_obj);
                    }
                    //历史车况信息如果有结束视频信息则更改M26的状态
                    if(data.getGKSPPS() != null){
                        car_obj.setM26(4);
                        CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS", car_obj);
                    }
                    car_obj.setMODIFY(CarInformationBean.Modify.toJson(modify));
                    // The serialized Modify JSON is written under the column key "mmmmmm" for the
                    // row matched by carId.
                    int result = CarInformationHelper.getInstance().updateCarInfoSingleValue(carId,"mmmmmm",car_obj.getMODIFY());
                    FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------>result "+ result+(list==null?"":list.toString()));
                }
                // V4 receives the type from ob2 as a string on every copy that passes the add-on
                // check, big report or not.
                car_obj.setV4(String.valueOf(type));
                int success = CarInformationHelper.getInstance().updateCarInfoSingleValue(carId,"V4", car_obj.getV4());
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车况信息------>success "+ success);
                return (cxxxReult && zjsxReult && csztReult)?car_obj.getId(): -1;
            } catch (Exception e) {
                Log.d("reportdev","B2BHistoryReportDB saveDB Exception ");
                e.printStackTrace();
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告失败，数据解析错误------>"+ e.getMessage());
                CrashReport.postCatchedException(new Throwable("复制报告失败，数据解析错误---B2BHistoryReportDB saveDB Exception---->"+ e.getMessage()));

                return -1;
            }
        }
        return -1;
    }

    /**
     * 复制车型信息
     */
    private boolean cxxx(CarInformationBean car_obj ,HistoryB2BReportDataBean data,int carId){
        // Picks the new-car (XC) or regular model info by is_new. If CKSM has not started, it
        // fills the condition remark. It then merges the local reservoir number, plate, VIN and
        // fuel type into the copied model, clears defect options and JDJC defect spots, and saves
        // the model info. It returns false only when an exception reaches the outer catch.
        try {
            //车况说明
            ModelInfoB2BBean modelInfoB2B;
            if(data.getIs_new()==1){
                modelInfoB2B = data.getCXXXB2BXC();
            }else {
                 modelInfoB2B = data.getCXXXB2B();
            }
            // The remark is written only while M28 is 0. Otherwise the existing remark is kept and
            // the skip is only logged.
            if(car_obj.getM28()== 0) {
                CKSMB2BBean cksmb2BBean = new CKSMB2BBean();
                String produce_remark = modelInfoB2B!= null ?modelInfoB2B.getProducer_remark():"";
                CKSMB2BBean cksmBean = data.getCKSMBean();
                String cksmRemark = cksmBean !=null?cksmBean.getCar_condition_remark():"";
                // Remark precedence: the history CKSM remark, then the copied model's
                // producer_remark, and an empty string when the model info is null.
                if(!TextUtils.isEmpty(cksmRemark)){//历史车况说明有且不为空，用历史车况说明
                    cksmb2BBean.setCar_condition_remark(cksmRemark);
                }else {
                    cksmb2BBean.setCar_condition_remark(produce_remark);//历史车况说明为空时使用型号信息中的产源车况
                }
                String json = CKSMB2BBean.toJson(cksmb2BBean);
                car_obj.setM28(4);
                car_obj.setModel_cksm(json);
                CarInformationHelper.getInstance().updateCarInfoModuleStatus("CKSM", car_obj);
            }else{
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车型信息------>error M28 "+ car_obj.getM28()+"忽略车况说明");
            }
            //当前车型信息
            ModelInfoB2BBean modelInfoB2BBean = null;
            try {
                 // The car's current model info is parsed so that locally entered values can
                 // override copied ones. If parsing fails, modelInfoB2BBean stays null and the
                 // fallbacks below apply.
                 modelInfoB2BBean = GsonUtil.getGson().fromJson(car_obj.getModel_info(), ModelInfoB2BBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(new Throwable("复制报告车型信息，getModel_info error------>"+ e.getMessage()));
            }
            //要替换的厂发信息
            if(modelInfoB2B != null){
                //工厂备案号
                if(modelInfoB2BBean !=null &&!TextUtils.isEmpty(modelInfoB2BBean.getReservoir_num())){
                    // The copied report's own reservoir number never survives: it becomes the
                    // local non-empty value or an empty string.
                    modelInfoB2B.setReservoir_num(modelInfoB2BBean.getReservoir_num());
                }else{
                    modelInfoB2B.setReservoir_num("");
                }
                //车牌号
                if(car_obj.getSource_type()!= 16 &&
                        car_obj.getSource_type()!= 30 &&
                        car_obj.getSource_type()!= 35 &&
                        car_obj.getSource_type()!= 36 ||
                        car_obj.getSource_type()== 25){
                    // This block runs for every source type except 16, 30, 35 and 36; for those
                    // four, the copied report's plate is kept unchanged. Plate precedence: the
                    // local non-empty plate, then the report's license_car, then an empty string.
                    if(modelInfoB2BBean !=null &&!TextUtils.isEmpty(modelInfoB2BBean.getCar_no())){
                        modelInfoB2B.setCar_no(modelInfoB2BBean.getCar_no());
                    }else if(!TextUtils.isEmpty(data.getLicense_car())){
                        modelInfoB2B.setCar_no(data.getLicense_car());
                    }else{
                        modelInfoB2B.setCar_no("");
                    }

                }
                //vin
                if(!TextUtils.isEmpty(data.getVin())){
                    // The VIN is replaced only when the report's VIN is non-empty; otherwise the
                    // copied model keeps its own.
                    modelInfoB2B.setVin(data.getVin());
                }
                //复制报告后更新燃油类型
                modelInfoB2B.setCheck_fuel_type( data.getCheck_fuel_type());
            }
            //删除车况信息
            int defectOptionInfoResult = DefectOptionsHelper.getInstance().deleteDefectOptionInfo(carId,Master.getMasterId());
            //清除车况异常问题表数据
            int ModuleResult = DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), carId, "JDJC");
            // The defect options and JDJC defect spots of this car are deleted, and JDJC is reset
            // to status 0, on every copy, even when no model info was copied.
            MUtils.setStatus(car_obj, "JDJC", 0);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", car_obj);

            //保存车型信息
            try {
                if(modelInfoB2B!= null){
                    car_obj.setModel_info(GsonUtil.getGson().toJson(modelInfoB2B));
                }else if("null".equals(car_obj.getModel_info())) {//型号信息为字符串null时置空
                    car_obj.setModel_info("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车型信息------>error车型信息转换失败"+ e.getMessage());
                CrashReport.postCatchedException(new Throwable("复制报告车型信息，车型信息转换失败 error------>"+ e.getMessage()));
            }
            // The model info is written even if serialization above failed; in that case the
            // unchanged value is saved.
            int success = CarInformationHelper.getInstance().updateCarInfocarModel_info(car_obj);
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车型信息------>success "+success+" deleteDefectResult "+defectOptionInfoResult+" ModuleResult "+ModuleResult);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车型信息------>exception"+ e.getMessage());
            CrashReport.postCatchedException(new Throwable("复制报告车型信息------>exception\"------>"+ e.getMessage()));
            return false;
        }

    }
    /**
     * 复制证件手续
     */
    private boolean zjsx(CarInformationBean car_obj ,HistoryB2BReportDataBean data){
        // Copies the license section only when M15 is 0 and the report's is_new matches the car's
        // is_new. A null license section returns true with nothing written. It returns false only
        // when an exception reaches the outer catch.
        try {
            //证件手续未开始且新旧车类型一致时才复制
            if(car_obj.getM15()== 0&&(data.getIs_new()==car_obj.getIs_new())) {
                LicenseInfoB2BBean licenseInfoB2B = data.getIs_new()==1 ? data.getZJSXB2BXC():data.getZJSXB2B();
                if(licenseInfoB2B == null){
                    FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告证件手续------>error zjsxb2B is null 忽略证件手续");
                    return true;
                }
                try {
                    // If serialization fails, this is logged and the step continues, saving the
                    // previous car_base_info and still copying photos and setting the status.
                    car_obj.setCar_base_info(GsonUtil.getGson().toJson(licenseInfoB2B));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("复制报告证件手续，证件手续转换失败 setCar_base_info ------>"+ e.getMessage()));
                    FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告证件手续------>error证件手续转换失败");
                }
                int save_car = CarInformationHelper.getInstance().updateCarInfocarCar_base_info(car_obj);

                List<SectionPicBean> list = licenseInfoB2B.getPic();
                ArrayList<Integer> savePicResult = new ArrayList<>();
                if(list!=null){//证件手续证件照
                    for (SectionPicBean sectionPicBean : list) {
                        // Each license photo is attached to this car and the current user before
                        // the add-or-update.
                        sectionPicBean.setInformation_id(car_obj.getId());
                        sectionPicBean.setUserId(Master.getMasterId());
                        int i = SectionPicHelper.getInstance().addOrUpdateSectionPic(sectionPicBean);
                        savePicResult.add(i);
                    }
                }
                car_obj.setM15(4);
                CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZJSX", car_obj);
                // All eight credential check steps are marked done, so the license module shows as
                // complete after copying.
                car_obj.setCheck_cred_step("1,1,1,1,1,1,1,1");
                int success = CarInformationHelper.getInstance().updateCarInfoCredCheckStep(car_obj);
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告证件手续------>success "+ success+(list==null?"":list.toString())+" save_car "+ save_car+" savePicResult "+savePicResult.size());
            }else{
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告证件手续------>error M15 "+car_obj.getM15()+" is_new"+data.getIs_new()+"_"+car_obj.getIs_new()+"忽略证件手续");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告证件手续------>exception"+ e.getMessage());
            CrashReport.postCatchedException(new Throwable("复制报告证件手续，exception------>"+ e.getMessage()));
            return false;
        }
    }
    /**
     * 复制车身主图
     */
    private boolean cszt(CarInformationBean car_obj ,HistoryB2BReportDataBean data){
        // Skips the body photos, returning true, when M17 is non-zero or the report has no
        // CSZTB2B. It returns false only on an exception.
        try {
            //车身主图
            if (car_obj.getM17() != 0) {
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车身主图------->error M17 "+car_obj.getM17()+" 忽略车身主图");
                return true;
            }
            B2BCSZTBean csztb2B = data.getCSZTB2B();
            if(csztb2B == null){
                FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车身主图------->error csztb2B is null 忽略车身主图");
                return true;
            }
            // Mileage and film are set on the bean and also written to their own columns, each
            // with its own result.
            car_obj.setMileage(csztb2B.getMileage());
            car_obj.setWhole_car_membrane(csztb2B.getWhole_car_membrane());
            //修改数据库
            int mileageResult=
                    CarInformationHelper.getInstance().updateCarInfoData("mileage", csztb2B.getMileage(),car_obj.getId());
            int whole_carResult =
                    CarInformationHelper.getInstance().updateCarInfoData("whole_car_membrane",String.valueOf(csztb2B.getWhole_car_membrane()),car_obj.getId());
            List<SectionPicBean> list = csztb2B.getPic();
            ArrayList<Integer> savePicResult = new ArrayList<>();
            if(list!=null){
                for (SectionPicBean sectionPicBean : list) {
                    sectionPicBean.setInformation_id(car_obj.getId());
                    sectionPicBean.setUserId(Master.getMasterId());
                    int i = SectionPicHelper.getInstance().addOrUpdateSectionPic(sectionPicBean);
                    savePicResult.add(i);
                }
            }
            // M17 is set to 4 only after the mileage, film and photo writes complete without an
            // exception.
            car_obj.setM17(4);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("CSZT", car_obj);
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车身主图------->success"+(list==null?"":list.toString())+" savePicResult "+savePicResult.size()+" mileageResult "+mileageResult+" whole_carResult "+whole_carResult);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(car_obj.getTask_id(),"复制报告车身主图------>exception"+ e.getMessage());
            CrashReport.postCatchedException(new Throwable("复制报告车身主图，exception------>"+ e.getMessage()));
            return false;
        }
    }
    /**
     * 复制宝马信息
     */
    private void saveBmw(CarInformationBean car_obj ,HistoryB2BReportDataBean data){
        // Exceptions are swallowed and nothing is returned, so a BMW failure never changes the
        // saveDB result. If saveBMWInfo throws, M29, M40 and their statuses are left untouched.
        try {
            //保存数据
            saveBMWInfo(data.getBMWJC(),data.getBMW_ZT(),car_obj.getTask_id(), Master.getMasterId(),car_obj.getId());
            car_obj.setM29(4);
            car_obj.setM40(4);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("BMWJC", car_obj);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("BMWZT", car_obj);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(car_obj.getTask_id(),"saveBmw------>exception"+ e.getMessage());
            CrashReport.postCatchedException(new Throwable("saveBmw，exception------>"+ e.getMessage()));
        }
    }
    /**
     * 复制奔驰信息
     */
    private void saveBenz(CarInformationBean car_obj ,HistoryB2BReportDataBean data){
        // As with the BMW step, a failure is only logged. M31 is set to 4 and saved only when
        // saveBenzInfo completes without throwing.
        try {
            //奔驰，保存数据
            saveBenzInfo(data.getBCXX(),car_obj.getTask_id(), Master.getMasterId(),car_obj.getId());
            car_obj.setM31(4);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("BCXX", car_obj);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(car_obj.getTask_id(),"saveBenz------>exception"+ e.getMessage());
            CrashReport.postCatchedException(new Throwable("saveBenz，exception------>"+ e.getMessage()));
        }
    }
}
