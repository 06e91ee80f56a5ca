/*
 * Imports a downloaded draft report into the local car record for the current user and task, and
 * returns that record's id, or -1 on failure. saveDB first writes the basic task fields, then
 * reloads the record by id and layers everything else on it. It builds model and license info from
 * the report, or falls back to the JSON already stored on the record. It marks the modules as
 * done, stores section pictures and defect spots under the record id, and ends with one update. If
 * anything throws, the stored module data for the task is cleared instead.
 */
package wba.youxinpai.checkauto.honor.drafts.list;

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
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfo;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/**
 * Controller for the module DB storage layer; req.ob0() must hold a CheckCarInfo and req.ob1() a
 * CheckTaskB2BReportDataBean, since both are cast without checks.
 */
public class DraftsTaskDB implements ModuleDBStorage.IDBController {

    @Override
    public int saveDB(ModuleDBStorage.Req req, ModuleDBStorage.ResultCallback callback) {
        CheckCarInfo info = (CheckCarInfo) req.ob0();
        CheckTaskB2BReportDataBean reportData = (CheckTaskB2BReportDataBean) req.ob1();
        // A missing report returns -1 before any lookup or write happens.
        if (reportData == null) {
            return -1;
        }
        CarInformationBean carInfo = null;
        // The same user id is used for the lookup and is stamped on every picture and defect spot
        // saved below.
        int userId = Master.getMasterId();
        carInfo = CarInformationHelper.getInstance().queryCarInfoByTaskId(userId, info.getTask_id());
        try {
            // remember whether the record already existed before it gets replaced
            boolean exists = carInfo != null;
            if (carInfo != null) {
                MUtils.clearAllModuleDirtyData(carInfo);
            } else
                carInfo = new CarInformationBean();
            carInfo.setCheckFuelType(reportData.getCheck_fuel_type());
            carInfo.setBusiness_type(3);
            carInfo.setUserid(userId);
            carInfo.setTask_id(info.getTask_id());
            carInfo.setTfid(info.getTfid());
            carInfo.setReport_id(info.getReportid());
            carInfo.setSource_type(info.getSource_type());

            carInfo.setCarid(reportData.getCar_id());
            carInfo.setIs_new(reportData.getIs_new());
            carInfo.setReport_type(reportData.getReport_type());
            // The first write persists the task identity, so the record can be read back by id
            // below.
            if (exists) {
                CarInformationHelper.getInstance().updateCarInfo(carInfo);
            } else
                CarInformationHelper.getInstance().addCarInfo(carInfo);
            // This id links every child row (pictures, defect spots) to the record and is the
            // value returned on success.
            int informatiionId = carInfo.getId();
            // Reloading replaces the local object with the stored row, so later edits build on the
            // persisted copy; the final update at the end writes them back.
            carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informatiionId);
            ModelInfoB2BBean bean = null;

            LicenseInfoB2BBean zjsx = null;
            // A report with is_new == 1 takes its model and license sections from the XC variants;
            // any other value uses the plain B2B ones.
            if (reportData.getIs_new() == 1) {
                bean = reportData.getCXXXB2BXC();
                zjsx = reportData.getZJSXB2BXC();
            } else {
                bean = reportData.getCXXXB2B();
                zjsx = reportData.getZJSXB2B();
            }
            // With no model section in the report, the JSON previously stored on the record is
            // reused; empty or unparsable JSON gives an empty bean, so bean is never null after
            // this block.
            if (bean == null) {
                String m3 = carInfo.getModel_info();
                if (!TextUtils.isEmpty(m3)) {
                    try {
                        bean = GsonUtil.getGson().fromJson(m3, ModelInfoB2BBean.class);
                    } catch (Exception e) {
                        bean = new ModelInfoB2BBean();
                    }
                } else
                    bean = new ModelInfoB2BBean();
            }
            // Same fallback for the license section, reading the stored car_base_info JSON.
            if (zjsx == null) {
                String car_base_info = carInfo.getCar_base_info();
                if (!TextUtils.isEmpty(car_base_info)) {
                    try {
                        zjsx = GsonUtil.getGson().fromJson(car_base_info, LicenseInfoB2BBean.class);
                    } catch (Exception e) {
                        zjsx = new LicenseInfoB2BBean();
                    }
                } else
                    zjsx = new LicenseInfoB2BBean();
            }
            // Plate and VIN from the report only overwrite the model bean when non-empty, so a
            // blank report field keeps the earlier value; the record's No and Vin are then copied
            // from the bean.
            if (!TextUtils.isEmpty(reportData.getLicense_car())) {
                bean.setCar_no(reportData.getLicense_car());
            }
            if (!TextUtils.isEmpty(reportData.getVin())) {
                bean.setVin(reportData.getVin());
            }
            bean.setCheck_fuel_type(reportData.getCheck_fuel_type());
            carInfo.setNo(bean.getCar_no());
            carInfo.setVin(bean.getVin());
            CheckCarInfoC2B checkCarInfo = null;
            // Client info is taken first from the model bean's embedded JSON; a parse error is
            // printed and the lookup falls through to the stored copy.
            try {
                if (!TextUtils.isEmpty(bean.getClient_info()))
                    checkCarInfo = GsonUtil.getGson().fromJson(bean.getClient_info(), CheckCarInfoC2B.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Second fallback: the JSON stored on the record, and failing that a fresh object.
            // Only the fresh object created for an empty stored value gets the task id; the one
            // made after a parse failure does not.
            if (checkCarInfo == null) {
                if (!TextUtils.isEmpty(carInfo.getCheckCarInfoC2B())) {
                    try {
                        checkCarInfo = GsonUtil.getGson().fromJson(carInfo.getCheckCarInfoC2B(), CheckCarInfoC2B.class);
                    } catch (Exception e) {
                        checkCarInfo = new CheckCarInfoC2B();
                    }
                } else {
                    checkCarInfo = new CheckCarInfoC2B();
                    checkCarInfo.setTask_id(carInfo.getTask_id());
                }
            }


            carInfo.setCarmodelname(bean.getProducer_serie());

            B2BCSZTBean csztb2B = reportData.getCSZTB2B();
            // These fields are always overwritten from the task and report, whatever source the
            // client info came from.
            checkCarInfo.setCar_name(bean.getProducer_serie());
            checkCarInfo.setMaster_pic(info.getMaster_pic());
            checkCarInfo.setSource_type(info.getSource_type());
            checkCarInfo.setLicense_car(info.getLicense_car());
            checkCarInfo.setIs_new(info.getIs_new());
            checkCarInfo.setFellow_mobile(reportData.getFellow_mobile());
            checkCarInfo.setFellow_name(reportData.getFellow_name());
            checkCarInfo.setDealer_address(reportData.getDealer_address());
            checkCarInfo.setLabel(reportData.getScm_label());

            try {
                carInfo.setCheckCarInfoC2B(GsonUtil.getGson().toJson(checkCarInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A negative is_modify is stored as 1; for example -1 gives 1, while 0 or 2 are kept
            // as they are.
            carInfo.setIsmodify(info.getIs_modify() < 0 ? 1 : info.getIs_modify());
            carInfo.setV11("1");
            try {
                carInfo.setModel_info(GsonUtil.getGson().toJson(bean));
                if (zjsx != null)
                    carInfo.setCar_base_info(GsonUtil.getGson().toJson(zjsx));
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<SectionPicBean> pic = null;
            List<SectionPicBean> billPics = null;
            // Mileage, film flag and body pictures are set only when the report has a body
            // section; otherwise pic stays null and no body pictures are saved.
            if (csztb2B != null) {
                carInfo.setMileage(csztb2B.getMileage());
                carInfo.setWhole_car_membrane(csztb2B.getWhole_car_membrane());//是否整车膜
                pic = csztb2B.getPic();
                carInfo.setM17(2);//车身已完成
            }
            // The credential step string has eight entries and the condition step string thirteen,
            // each set to its completed value.
            carInfo.setCheck_cred_step("1,1,1,1,1,1,1,1");//凭证已完成

            carInfo.setCheck_step("100,100,100,100,100,100,100,100,100,100,100,100,100");//车况信息已完成
            carInfo.setM15(4);//已完成
            carInfo.setM16(4);//已完成
            try {
                // The CKSM status is raised to 4 only when it is still 0 and the report carries a
                // CKSM section, so an existing non-zero status is kept.
                if (carInfo.getM28() == 0 && reportData.getCKSMBean() != null) {
                    carInfo.setM28(4);//车况说明已完成
                }
                carInfo.setModel_cksm(CKSMB2BBean.toJson(reportData.getCKSMBean()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each picture is re-pointed at this record and user before the add-or-update, so it
            // attaches to the local record.
            if (pic != null)
                for (SectionPicBean p : pic) {
                    p.setInformation_id(informatiionId);
                    p.setUserId(userId);
                    SectionPicHelper.getInstance().addOrUpdateSectionPic(p);
                }
            FileUtils.saveCarLog(carInfo.getTask_id(),"拉取任务（草稿箱） 修改报告车身主图------->success" + (pic != null ? pic.toString() : ""));
            // License pictures come from whichever license bean was chosen above, report or stored
            // fallback.
            if(zjsx != null)
                billPics = zjsx.getPic();
            if (billPics != null)
                for (SectionPicBean p : billPics) {
                    p.setInformation_id(informatiionId);
                    p.setUserId(userId);
                    SectionPicHelper.getInstance().addOrUpdateSectionPic(p);
                }
            FileUtils.saveCarLog(carInfo.getTask_id(),"拉取任务（草稿箱） 修改报告证件手续------>success" + (billPics != null ? billPics.toString() : ""));

            // Reports with report_type 2 skip the defect-spot import entirely.
            if (reportData.getReport_type() != 2) {
                ArrayList<DefectspotBean> shortcomingPos = reportData.getConditionData(carInfo);

                if (shortcomingPos != null)
                    for (DefectspotBean shortcomingPo : shortcomingPos) {
                        shortcomingPo.setInformation_id(informatiionId);
                        shortcomingPo.setUserId(userId);
                        shortcomingPo.setTask_id(carInfo.getTask_id());
                        DefectspotHelper.getInstance().addOrUpdateDefectspot(shortcomingPo);
                    }
                FileUtils.saveCarLog(carInfo.getTask_id(),"拉取任务（草稿箱） 修改报告车况信息------>" + (shortcomingPos != null ? shortcomingPos.toString() : ""));
            }
            CarInformationBean.Modify modify = new CarInformationBean.Modify();
           CheckTaskB2BReportDataBean.KSRDBean ksrd = reportData.getKSRD();
            // hasVideo is true only when KSRD exists and both its FDJ and WQ strings are
            // non-empty; the modify flag is set to true in both branches.
            if (ksrd != null && !TextUtils.isEmpty(ksrd.getFDJ()) && !TextUtils.isEmpty(ksrd.getWQ())) {
                modify.setHasVideo(true);
                modify.setModify(true);
            }else {
                modify.setModify(true);
                modify.setHasVideo(false);
            }
            // M26 changes only from 0, and only to 2 when video is present; any other current
            // value is left untouched.
            if (carInfo.getM26() == 0) {
                if (modify.isHasVideo()) {//有视频
                    carInfo.setM26(2);
                }
            }
            carInfo.setMODIFY(CarInformationBean.Modify.toJson(modify));

            // This single update persists everything changed since the reload, so it must come
            // last before returning the id.
            CarInformationHelper.getInstance().updateCarInfo(carInfo);
            return informatiionId;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(info.getTask_id(),"拉取任务（草稿箱） 修改报告失败，数据解析错误------>" + e.getMessage());
            // The record is queried again by task id so that cleanup works on the stored row,
            // whatever point the failure reached.
            carInfo = CarInformationHelper.getInstance().queryCarInfoByTaskId(userId, info.getTask_id());
            if(carInfo != null)
                MUtils.clearAllModuleData(carInfo);
            return -1;
        }
    }
}
