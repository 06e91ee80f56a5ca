/*
 * Copies a completed B2B report fetched from the server into the local car-information database so
 * that it can be edited again. saveDB takes a request whose first object is the tapped task item
 * and whose second is the server report data. If no local row exists for the current master and
 * task, it builds a CarInformationBean from both, marks all steps and module statuses as finished,
 * and inserts it. It then attaches section pictures, defect spots, GKSPPS status and BMW/Benz
 * extras to the new row id. If a row already exists, only its modify, confirmation, source-type
 * and report-type flags are updated. The method returns the row id, or -1 when input is missing or
 * the rebuild throws.
 */
package wba.checktask.b2b.checkedtask;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzSignDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzSignBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.module_db.AbsDBController;
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.BenzReportSignUploadBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/**
 * Created by name through the ModuleDBStorage registry, using the canonical class name that
 * CheckedB2BPresenter registers. It keeps no fields of its own, so each saveDB call works only on
 * its request.
 */
public class CheckedB2BDB extends AbsDBController {

    @Override
    public int saveDB(ModuleDBStorage.Req req, ModuleDBStorage.ResultCallback callback) {
        CheckCarInfoC2B checkCarInfoC2B = (CheckCarInfoC2B) req.ob0();
        CheckTaskB2BReportDataBean data = (CheckTaskB2BReportDataBean) req.ob1();
        if (checkCarInfoC2B == null) {
            FileUtils.saveCarLog(0, "CheckCarInfoC2B = null 暂时无法修改报告");
            return -1;
        }
        if (data == null) {
            FileUtils.saveCarLog(0, "CheckTaskB2BReportDataBean = null 暂时无法修改报告");
            return -1;
        }

        CarInformationBean carInformationBean;
        int carInformationBean_id;

        // The lookup is keyed by both the logged-in master id and the task id, so a row stored for
        // the same task under another master is not reused here.
        int userId = Master.getMasterId();
        carInformationBean = CarInformationHelper.getInstance().queryCarInfoByTaskId(userId, checkCarInfoC2B.getTask_id());

        // Only this logging step has its own try, so a failing toString on the payload cannot stop
        // the save.
        try {
            FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "修改报告data------->" + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (carInformationBean == null) { // 不存在
            FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "修改报告本地不存在报告");
            try {
                carInformationBean = new CarInformationBean();
                saveBaseInfo(carInformationBean, userId, checkCarInfoC2B, data);
                ModelInfoB2BBean cxxxb2BXC;
                LicenseInfoB2BBean zjsxb2BXC;
                // An is_new of 1 selects the XC variants of the model and licence info. Any other
                // value selects the plain B2B ones. Everything after this point treats the two the
                // same way.
                if (data.getIs_new() == 1) {
                    cxxxb2BXC = data.getCXXXB2BXC();
                    zjsxb2BXC = data.getZJSXB2BXC();
                } else {
                    cxxxb2BXC = data.getCXXXB2B();
                    zjsxb2BXC = data.getZJSXB2B();
                }
                // The report's plate and VIN overwrite the ones inside the model info only when
                // they are non-empty. The fuel type is copied unconditionally, even when it is
                // null.
                if (cxxxb2BXC != null) {
                    if (!TextUtils.isEmpty(data.getLicense_car())) {
                        cxxxb2BXC.setCar_no(data.getLicense_car());
                    }
                    if (!TextUtils.isEmpty(data.getVin())) {
                        cxxxb2BXC.setVin(data.getVin());
                    }
                    cxxxb2BXC.setCheck_fuel_type(data.getCheck_fuel_type());
                }

                B2BCSZTBean b2BCSZTB = data.getCSZTB2B();
                if (cxxxb2BXC != null) {
                    carInformationBean.setNo(cxxxb2BXC.getCar_no());
                    carInformationBean.setVin(cxxxb2BXC.getVin());
                    carInformationBean.setV9(""+checkCarInfoC2B.getGk_edit());
                    // client_info is a JSON CheckCarInfoC2B. It is parsed, patched with the series
                    // name plus the list item's master pic, source type and BMW pre-inspection
                    // time, then stored on the row as JSON. Gson returns null for a null string,
                    // so a missing client_info makes the next call throw and the outer catch
                    // returns -1.
                    CheckCarInfoC2B checkCarInfoC2B1 = GsonUtil.getGson().fromJson(cxxxb2BXC.getClient_info(), CheckCarInfoC2B.class);
                    checkCarInfoC2B1.setCar_name(cxxxb2BXC.getProducer_serie());
                    checkCarInfoC2B1.setMaster_pic(checkCarInfoC2B.getMaster_pic());
                    checkCarInfoC2B1.setSource_type(checkCarInfoC2B.getSource_type());
                    checkCarInfoC2B1.setBmw_pre_inspection_time(checkCarInfoC2B.getBmw_pre_inspection_time());
                    carInformationBean.setCarmodelname(cxxxb2BXC.getProducer_serie());
                    carInformationBean.setCheckCarInfoC2B(GsonUtil.getGson().toJson(checkCarInfoC2B1));
                }
                // 后续所有步骤全置1
                carInformationBean.setV11("1");
                carInformationBean.setIsmodify(1);
                // A serialisation failure in this block is only logged. The row is still inserted,
                // just without model or licence JSON.
                try {
                    if (b2BCSZTB != null) {
                        carInformationBean.setWhole_car_membrane(b2BCSZTB.getWhole_car_membrane());
                        carInformationBean.setMileage(b2BCSZTB.getMileage());
                    }
                    carInformationBean.setModel_info(GsonUtil.getGson().toJson(cxxxb2BXC));
                    carInformationBean.setCar_base_info(GsonUtil.getGson().toJson(zjsxb2BXC));
                } catch (Exception e) {
                    FileUtils.saveCarLog(carInformationBean.getTask_id(), "修改报告车型信息------->error车型信息转化失败");
                }
                // Fixed progress strings: eight comma-separated credential steps of 1 and thirteen
                // check steps of 100.
                carInformationBean.setCheck_cred_step("1,1,1,1,1,1,1,1");
                carInformationBean.setCheck_step("100,100,100,100,100,100,100,100,100,100,100,100,100");
                // For report_type 2, these module statuses keep the bean defaults, and defect
                // spots are skipped further down as well. Every other report type sets all of them
                // to 2.
                if (data.getReport_type() != 2) {
                    carInformationBean.setM1(2);
                    carInformationBean.setM2(2);
                    carInformationBean.setM3(2);
                    carInformationBean.setM4(2);
                    carInformationBean.setM5(2);
                    carInformationBean.setM6(2);
                    carInformationBean.setM7(2);
                    carInformationBean.setM8(2);
                    carInformationBean.setM9(2);
                    carInformationBean.setM10(2);
                    carInformationBean.setM11(2);
                    carInformationBean.setM12(2);
                    carInformationBean.setM13(2);
                    carInformationBean.setM14(2);
                    carInformationBean.setM18(2);
                    carInformationBean.setM19(2);
                    carInformationBean.setM26(2);

                }


                // These statuses are set whatever the report type. M15 gets 4 and the rest get 2.
                carInformationBean.setM15(4);
                carInformationBean.setM16(2);
                carInformationBean.setM17(2);
                carInformationBean.setM28(2);
                carInformationBean.setM29(2);
                carInformationBean.setM30(2);
                carInformationBean.setM40(2);
                carInformationBean.setM31(2);
                carInformationBean.setModel_cksm(CKSMB2BBean.toJson(data.getCKSMBean()));

                //模块可点击
                CarInformationBean.Modify modify = new CarInformationBean.Modify();
                modify.setModify(true);
                // hasVideo is true only when the KSRD block exists and both WQ and FDJ are
                // non-empty. A missing block or either empty value gives false.
                CheckTaskB2BReportDataBean.KSRDBean ksrdBean = data.getKSRD();
                if (ksrdBean != null && !TextUtils.isEmpty(ksrdBean.getWQ()) && !TextUtils.isEmpty(ksrdBean.getFDJ())) {
                    modify.setHasVideo(true);
                } else {
                    modify.setHasVideo(false);
                }
                carInformationBean.setMODIFY(CarInformationBean.Modify.toJson(modify));


                // The insert has to come before the pictures and defect spots, because they are
                // linked to the id it returns.
                carInformationBean_id = CarInformationHelper.getInstance().addCarInfo(carInformationBean);

                // Body pictures are each stamped with the new row id and the user id before being
                // written one by one. A null CSZT block or picture list skips this step.
                if (b2BCSZTB != null) {
                    List<SectionPicBean> items = b2BCSZTB.getPic();
                    if (items != null) {
                        Iterator<SectionPicBean> it = items.iterator();
                        SectionPicBean item;
                        while (it.hasNext()) {
                            item = it.next();
                            item.setInformation_id(carInformationBean_id);
                            item.setUserId(userId);
                            SectionPicHelper.getInstance().addOrUpdateSectionPic(item);
                        }
                        FileUtils.saveCarLog(carInformationBean.getTask_id(), "修改报告车身主图------->success" + items.toString());
                    }
                }
                // Licence pictures come from whichever licence bean the is_new branch picked. They
                // are stored in the same section-picture table as the body pictures, with the same
                // stamping.
                List<SectionPicBean> items = zjsxb2BXC != null ? zjsxb2BXC.getPic() : null;
                if (items != null) {
                    Iterator<SectionPicBean> it;
                    it = items.iterator();
                    SectionPicBean item;
                    while (it.hasNext()) {
                        item = it.next();
                        item.setInformation_id(carInformationBean_id);
                        item.setUserId(userId);
                        SectionPicHelper.getInstance().addOrUpdateSectionPic(item);
                    }
                    FileUtils.saveCarLog(carInformationBean.getTask_id(), "修改报告证件手续------>success" + items.toString());
                }

                // Defect spots are linked by row id, user id and task id. They are written only
                // for report types other than 2, matching the module statuses set above.
                if (data.getReport_type() != 2) {
                    ArrayList<DefectspotBean> conditionData = data.getConditionData();
                    if (conditionData != null) {
                        Iterator<DefectspotBean> it = conditionData.iterator();
                        while (it.hasNext()) {
                            DefectspotBean bean = it.next();
                            bean.setInformation_id(carInformationBean_id);
                            bean.setUserId(userId);
                            bean.setTask_id(carInformationBean.getTask_id());
                            DefectspotHelper.getInstance().addOrUpdateDefectspot(bean);
                        }
                        FileUtils.saveCarLog(carInformationBean.getTask_id(), "修改报告车况信息------>" + conditionData.toString());

                    }
                }

                // The row is already inserted, so this status change is written back through a
                // module-status update. M26 moves from 2 (or its default for report type 2) to 4.
                if (data.getGKSPPS() != null) {
                    carInformationBean.setM26(4);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS", carInformationBean);
                }
                // Both extras receive the freshly inserted row id, so they must run after
                // addCarInfo. Any exception they throw is handled by the catch below like any
                // other failure.
                saveBMWInfo(data.getBMWJC(), data.getBMW_ZT(), carInformationBean.getTask_id(), Master.getMasterId(), carInformationBean_id);

                saveBenzInfo(data.getBCXX(), carInformationBean.getTask_id(), Master.getMasterId(), carInformationBean_id);

            } catch (Exception e) {
                // On any failure the error is logged locally and reported to Bugly. The row is
                // then re-queried by master and task, because the local bean may never have been
                // stored. A row found this way is handed to MUtils.clearAllModuleData before -1 is
                // returned.
                e.printStackTrace();
                FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "修改报告失败，数据解析错误------>" + e.getMessage());
                CrashReport.postCatchedException(new Throwable("修改报告失败，数据解析错误------>" + e.getMessage()));
                CarInformationBean carInformationBean2 = CarInformationHelper.getInstance().queryCarInfoByTaskId(userId, checkCarInfoC2B.getTask_id());
                if (carInformationBean2 != null) {
                    MUtils.clearAllModuleData(carInformationBean2);
                }
                return -1;
            }
        } else {
            // For an existing row the server report data is not re-applied and no pictures or
            // defects are touched. Only the flags change: is_modify is set to 1, is_confirmed to
            // 0, and source and report type are copied from the item and data.
            FileUtils.saveCarLog(checkCarInfoC2B.getTask_id(), "修改报告本地存在报告");
            carInformationBean.setIsmodify(1);
            CarInformationHelper.getInstance().updateCarInfoIsModify(carInformationBean);

            carInformationBean.setIs_confirmed(0);
            carInformationBean.setSource_type(checkCarInfoC2B.getSource_type());
            carInformationBean.setReport_type(data.getReport_type());
            CarInformationHelper.getInstance().updateCarInfoReportType(carInformationBean);
            CarInformationHelper.getInstance().updateCarInfoIsConfirmed(carInformationBean);
            carInformationBean.setV11("1");
            // After the targeted updates, the full update also persists V11 = "1" with the rest of
            // the object. The existing row's id becomes the result.
            CarInformationHelper.getInstance().updateCarInfo(carInformationBean);
            carInformationBean_id = carInformationBean.getId();

        }


        // Example: if addCarInfo returns 57, the caller receives 57 and, since it is greater than
        // 0, opens the edit screen for row 57. Early exits return -1 instead.
        return carInformationBean_id;
    }

    /**
     * 保存benz 信息
     *
     * @param informationId
     * @param task_id
     */
    private void saveBenzSingInfo(BenzReportSignUploadBean benzReportSignUploadBean, int informationId, int userId, int task_id) {
        // A null upload bean leaves storage untouched. Otherwise the sign record is looked up by
        // user, information id and task, and a fresh empty record is created when none exists.
        if (benzReportSignUploadBean == null) {
            return;
        }
        BenzSignBean benzSignBean = BenzSignDBHelper.getInstance().queryBenzInfo(userId, informationId, task_id);
        if (null == benzSignBean) {
            benzSignBean = BenzSignDBHelper.getInstance().initEmptyBenzInfo(Master.getMasterId(), informationId, task_id);
        }
        List<BenzReportSignUploadBean.PicDTO> picListChecktask = benzReportSignUploadBean.getPic();
        // An empty picture list returns before anything is saved.
        if (picListChecktask.size() == 0) {
            return;
        }
        for (BenzReportSignUploadBean.PicDTO picDTO : picListChecktask) {
            String key = picDTO.getCompositionfilepath();
            // File types 180, 181 and 182 fill the inspector, customer and distributor paths. Any
            // other type is ignored. A later picture of the same type overwrites an earlier one,
            // and the record is saved once after the loop.
            if (picDTO.getFileType().intValue() == 180) {
                benzSignBean.setInspectorFilePath(key);
            } else if (picDTO.getFileType().intValue() == 181) {
                benzSignBean.setCustomFilePath(key);
            } else if (picDTO.getFileType().intValue() == 182) {
                benzSignBean.setDistributorFilePath(key);
            }
        }
        BenzSignDBHelper.getInstance().updateOrSaveBenzItemInfo(benzSignBean);
    }

    /**
     * The id parameter is the user id. business_type is always stored as 3, while businessType
     * copies the item's string business type. Task, tfid, report id, source type and label come
     * from the list item; car id, is_new, fuel type and report type come from the report data.
     */
    private void saveBaseInfo(CarInformationBean listCarInformation, int id, CheckCarInfoC2B checkCarInfoC2B, CheckTaskB2BReportDataBean data) {
        listCarInformation.setBusiness_type(3);
        listCarInformation.setBusinessType(checkCarInfoC2B.getBusiness_type());
        listCarInformation.setUserid(id);
        listCarInformation.setTask_id(checkCarInfoC2B.getTask_id());
        listCarInformation.setTfid(checkCarInfoC2B.getTfid());
        listCarInformation.setReport_id(checkCarInfoC2B.getReportid());
        listCarInformation.setSource_type(checkCarInfoC2B.getSource_type());
        listCarInformation.setCarid(data.getCar_id());
        listCarInformation.setIs_new(data.getIs_new());
        listCarInformation.setCheckFuelType(data.getCheck_fuel_type());
        listCarInformation.setReport_type(data.getReport_type());
        // 设置标签
        listCarInformation.setLabel(checkCarInfoC2B.getLabel());
    }


}
