/*
 * Imports a task's report, fetched from the server, into the local database for the current
 * master. If a local car row for the task already exists, it refreshes that row instead. `saveDB`
 * takes the task list item from `req.ob0()` and the report from `req.ob1()`. On a first import it
 * builds a `CarInformationBean` from both and inserts it, then links body pictures, license
 * pictures, defect spots and BMW/Benz data to the new row id. For an existing row it fires the
 * callback and resets the modify and confirmed flags. It returns the local row id, or -1 when the
 * report is missing or the import throws; after a throw, any row already inserted for the task has
 * its module data cleared.
 */
package wba.checktask.b2b.checkingtask;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.module_db.AbsDBController;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

public class CheckingFindTaskDB extends AbsDBController {

    @Override
    public int saveDB(ModuleDBStorage.Req req, ModuleDBStorage.ResultCallback resultCallback) {
        CheckCarInfo checkCarInfo = (CheckCarInfo) req.ob0();
        CheckTaskB2BReportDataBean checkTaskB2BReportDataBean = (CheckTaskB2BReportDataBean) req.ob1();
        // A missing report ends with -1, which the presenter, like any result not above 0, treats
        // as failure.
        if (checkTaskB2BReportDataBean == null) {
            return -1;
        }
        int information_id;
        int master_id = Master.getMasterId();
        // The lookup by master id and task id decides the path: no row means a full import, and an
        // existing row is only refreshed.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfoByTaskId(master_id, checkCarInfo.getTask_id());
        if (carInfo == null) {
            // The whole import runs inside this try, so any exception jumps to the catch, which
            // clears whatever was already written and returns -1.
            try {
                FileUtils.saveCarLog(checkCarInfo.getTask_id(), "拉取任务 拉取数据data------->" + checkTaskB2BReportDataBean.toString());
                carInfo = new CarInformationBean();
                carInfo.setCheckFuelType(checkTaskB2BReportDataBean.getCheck_fuel_type());
                // Business type 3 matches the value the presenter checks before it requests this
                // B2B report.
                carInfo.setBusiness_type(3);
                carInfo.setUserid(master_id);
                carInfo.setTask_id(checkCarInfo.getTask_id());
                carInfo.setTfid(checkCarInfo.getTfid());
                carInfo.setReport_id(checkCarInfo.getReportid());
                carInfo.setSource_type(checkCarInfo.getSource_type());
                carInfo.setCarid(checkTaskB2BReportDataBean.getCar_id());
                carInfo.setIs_new(checkTaskB2BReportDataBean.getIs_new());
                carInfo.setReport_type(checkTaskB2BReportDataBean.getReport_type());
                carInfo.setLabel(checkTaskB2BReportDataBean.getScm_label());
                // When `is_new` is 1 the XC variants of the model and license sections are used,
                // and any other value takes the plain ones; for example, `is_new` 0 reads
                // `getCXXXB2B()` and `getZJSXB2B()`.
                ModelInfoB2BBean modelInfoB2B = checkTaskB2BReportDataBean.getIs_new() == 1 ? checkTaskB2BReportDataBean.getCXXXB2BXC() : checkTaskB2BReportDataBean.getCXXXB2B();
                LicenseInfoB2BBean levntInfoB2B = checkTaskB2BReportDataBean.getIs_new() == 1 ? checkTaskB2BReportDataBean.getZJSXB2BXC() : checkTaskB2BReportDataBean.getZJSXB2B();
                // A missing model section becomes an empty bean, so plate, VIN and fuel type can
                // still be set on it and serialized.
                if (modelInfoB2B == null) {
                    modelInfoB2B = new ModelInfoB2BBean();
                }
                // The report's top-level plate and VIN replace the model section's values only
                // when non-empty; otherwise the car row keeps whatever the model section carried.
                if (!TextUtils.isEmpty(checkTaskB2BReportDataBean.getLicense_car())) {
                    modelInfoB2B.setCar_no(checkTaskB2BReportDataBean.getLicense_car());
                }
                if (!TextUtils.isEmpty(checkTaskB2BReportDataBean.getVin())) {
                    modelInfoB2B.setVin(checkTaskB2BReportDataBean.getVin());
                }
                modelInfoB2B.setCheck_fuel_type(checkTaskB2BReportDataBean.getCheck_fuel_type());
                carInfo.setNo(modelInfoB2B.getCar_no());
                carInfo.setVin(modelInfoB2B.getVin());
                CheckCarInfoC2B checkCarInfoC2B = null;
                try {
                    // A malformed `client_info` is caught here, and a null one gives null from
                    // Gson; either way the code falls back to an empty bean below.
                    checkCarInfoC2B = GsonUtil.getGson().fromJson(modelInfoB2B.getClient_info(), CheckCarInfoC2B.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkCarInfoC2B == null) {
                    checkCarInfoC2B = new CheckCarInfoC2B();
                }
                carInfo.setCarmodelname(modelInfoB2B.getProducer_serie()); // 车型名称
                B2BCSZTBean cszt = checkTaskB2BReportDataBean.getCSZTB2B();
                // 优先使用modelInfo中的车型名称
                if (TextUtils.isEmpty(modelInfoB2B.getProducer_serie())) {
                    // The task list item's car name is used only when the model section has no
                    // series name.
                    checkCarInfoC2B.setCar_name(checkCarInfo.getCar_name());
                } else {
                    checkCarInfoC2B.setCar_name(modelInfoB2B.getProducer_serie());
                }
                // These four values come from the task list item, while the fellow, dealer and
                // label values below come from the report; the plate here is the item's, not the
                // possibly overridden model plate.
                checkCarInfoC2B.setMaster_pic(checkCarInfo.getMaster_pic());
                checkCarInfoC2B.setSource_type(checkCarInfo.getSource_type());
                checkCarInfoC2B.setLicense_car(checkCarInfo.getLicense_car());
                checkCarInfoC2B.setIs_new(checkCarInfo.getIs_new());

                checkCarInfoC2B.setFellow_mobile(checkTaskB2BReportDataBean.getFellow_mobile());
                checkCarInfoC2B.setFellow_name(checkTaskB2BReportDataBean.getFellow_name());
                checkCarInfoC2B.setDealer_address(checkTaskB2BReportDataBean.getDealer_address());
                checkCarInfoC2B.setLabel(checkTaskB2BReportDataBean.getScm_label());
                checkCarInfoC2B.setTask_id(checkCarInfo.getTask_id());
                checkCarInfoC2B.setCustomer_type(checkCarInfo.getCustomer_type());
                checkCarInfoC2B.setBmw_pre_inspection_time(checkCarInfo.getBmw_pre_inspection_time());

                //车辆基础信息
                try {
                    // A serialization failure only leaves the client info unset; the import
                    // continues.
                    carInfo.setCheckCarInfoC2B(GsonUtil.getGson().toJson(checkCarInfoC2B));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //是否为退回任务
                carInfo.setIsmodify(checkCarInfo.getIs_modify() < 0 ? 1 : checkCarInfo.getIs_modify());
                // V11 is set to "1" on the import path and on the existing-row path.
                carInfo.setV11("1");
                try {
                    carInfo.setModel_info(GsonUtil.getGson().toJson(modelInfoB2B));
                    // The license section is stored only when the report has one, so
                    // `car_base_info` stays unset otherwise.
                    if (levntInfoB2B != null) {
                        carInfo.setCar_base_info(GsonUtil.getGson().toJson(levntInfoB2B));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Body pictures are only collected here; they are written after the insert because
                // each one needs the new row id.
                List<SectionPicBean> cszt_pic = null;
                //车身主图
                if (cszt != null) {
                    carInfo.setMileage(cszt.getMileage());
                    carInfo.setWhole_car_membrane(cszt.getWhole_car_membrane());
                    cszt_pic = cszt.getPic();
                }
                //完善进度
                carInfo.setCheck_cred_step("1,1,1,1,1,1,1,1");
                //检测进度
                carInfo.setCheck_step("100,100,100,100,100,100,100,100,100,100,100,100,100");
                // Report type 2 skips this group of module flags and, further down, the
                // defect-spot import. The flags after this block are set for every report type.
                if (checkTaskB2BReportDataBean.getReport_type() != 2) {
                    carInfo.setM1(4);
                    carInfo.setM2(4);
                    carInfo.setM3(4);
                    carInfo.setM4(4);
                    carInfo.setM5(4);
                    carInfo.setM6(4);
                    carInfo.setM7(4);
                    carInfo.setM8(4);
                    carInfo.setM9(4);
                    carInfo.setM10(4);
                    carInfo.setM11(4);
                    carInfo.setM12(4);
                    carInfo.setM13(4);
                    carInfo.setM14(4);
                    carInfo.setM18(4);
                    carInfo.setM19(4);
                    carInfo.setM26(4);
                }
                carInfo.setM15(4);
                carInfo.setM16(4);
                carInfo.setM17(4);
                carInfo.setM28(4);

                carInfo.setM29(4);
                carInfo.setM30(4);
                carInfo.setM40(4);
                carInfo.setM31(4);

                //处理数据详情
                try {
                    // A failure while serializing the CKSM details leaves `model_cksm` unset and
                    // does not stop the import.
                    carInfo.setModel_cksm(CKSMB2BBean.toJson(checkTaskB2BReportDataBean.getCKSMBean()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The id returned by the insert links every picture, defect and brand record
                // written below, and it is also this method's return value.
                information_id = CarInformationHelper.getInstance().addCarInfo(carInfo);
                if (cszt_pic != null) {
                    for (SectionPicBean sectionPicBean : cszt_pic) {
                        // Each picture is stamped with the new row id and the master id before it
                        // is added or updated.
                        sectionPicBean.setInformation_id(information_id);
                        sectionPicBean.setUserId(master_id);

                        SectionPicHelper.getInstance().addOrUpdateSectionPic(sectionPicBean);
                    }
                }

                FileUtils.saveCarLog(carInfo.getTask_id(), "拉取任务 修改报告车身主图------->success" + (cszt_pic == null ? "" : cszt_pic.toString()));

                List<SectionPicBean> zjsx_pic = null;
                //证件手续
                if (levntInfoB2B != null) {
                    // License pictures follow the same pattern, but only when the report has a
                    // license section.
                    zjsx_pic = levntInfoB2B.getPic();
                    if (zjsx_pic != null) {
                        for (SectionPicBean sectionPicBean : zjsx_pic) {
                            sectionPicBean.setInformation_id(information_id);
                            sectionPicBean.setUserId(master_id);
                            SectionPicHelper.getInstance().addOrUpdateSectionPic(sectionPicBean);
                        }
                    }
                }

                FileUtils.saveCarLog(carInfo.getTask_id(), "拉取任务 修改报告证件手续------>success" + (zjsx_pic == null ? "" : zjsx_pic.toString()));
                //车身缺陷
                if (checkTaskB2BReportDataBean.getReport_type() != 2) {
                    ArrayList<DefectspotBean> conditionData = checkTaskB2BReportDataBean.getConditionData();
                    if (conditionData != null) {
                        for (DefectspotBean defectspotBean : conditionData) {
                            defectspotBean.setInformation_id(information_id);
                            defectspotBean.setUserId(master_id);
                            // Defect spots also carry the task id, unlike the pictures.
                            defectspotBean.setTask_id(carInfo.getTask_id());
                            DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspotBean);
                        }
                    }
                    FileUtils.saveCarLog(carInfo.getTask_id(), "拉取任务 修改报告车况信息------>" + (conditionData == null ? "" : conditionData.toString()));
                }

                // The brand sections get the customer type and the same row id; the master id is
                // read again from `Master` rather than reused.
                saveBMWInfo(checkCarInfo.getCustomer_type(), checkTaskB2BReportDataBean.getBMWJC(), checkTaskB2BReportDataBean.getBMW_ZT(), carInfo.getTask_id(), Master.getMasterId(), information_id);
                // 奔驰信息
                saveBenzInfo(checkCarInfo.getCustomer_type(), checkTaskB2BReportDataBean.getBCXX(), carInfo.getTask_id(), Master.getMasterId(), information_id);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.saveCarLog(checkCarInfo.getTask_id(), "拉取任务 修改报告失败，数据解析错误------>" + e.getMessage());
                // The row is queried again instead of using `information_id`, because the
                // exception may come before the insert; if no row exists, nothing is cleared.
                CarInformationBean carInfo1 = CarInformationHelper.getInstance().queryCarInfoByTaskId(master_id, checkCarInfo.getTask_id());
                if (carInfo1 != null) {
                    MUtils.clearAllModuleData(carInfo1);
                }
                return -1;
            }
        } else {
            // The callback runs before the updates, and only on this branch.
            if (resultCallback != null) {
                resultCallback.callback();
            }
            // Three writes run in order: `is_modify` becomes 1, `is_confirmed` becomes 0, and then
            // a full update stores the bean with V11 set to "1".
            carInfo.setIsmodify(1);
            CarInformationHelper.getInstance().updateCarInfoIsModify(carInfo);
            carInfo.setIs_confirmed(0);
            CarInformationHelper.getInstance().updateCarInfoIsConfirmed(carInfo);
            carInfo.setV11("1");
            CarInformationHelper.getInstance().updateCarInfo(carInfo);
            // The existing row id is returned, so the presenter counts it as success when it is
            // above 0.
            information_id = carInfo.getId();

        }
        return information_id;
    }
}
