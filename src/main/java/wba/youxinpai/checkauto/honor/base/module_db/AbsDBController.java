/*
 * Abstract base for database controllers that store BMW and Benz inspection data and read back a
 * stored car record. On the BMW path, main-image and document or defect pictures go through
 * SectionPicHelper and defect entries through DefectspotHelper. The remaining common data is then
 * wrapped in a BMWDetectionModule for BMWDatabaseHelper. The Benz path wraps its bean in a
 * BenzModuleBean for BenzDBHelper. When no data bean is given, an empty record is stored only if
 * the car type belongs to that brand. Subclasses still supply saveDB from IDBController.
 */
package wba.youxinpai.checkauto.honor.base.module_db;

import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWData;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWDetectionModule;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzModuleBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;

public abstract class AbsDBController implements ModuleDBStorage.IDBController {

    /**
     * 保存宝马资料至数据库
     *
     * @param managerBean   报告证件图片、报告车况信息
     * @param searchShowBen 主图
     * @param taskId        任务id
     * @param userId        用户id
     * @param crdId         信息id
     */
    public void saveBMWInfo(BMWCommonData managerBean, B2BCSZTBean searchShowBen, int taskId, int userId, int crdId) {
        // Passes -1 as the car type, so with a null managerBean the BMW placeholder is written
        // only if VehicleType.isBMW(-1) holds.
        saveBMWInfo(-1, managerBean, searchShowBen, taskId, userId, crdId);
    }

    /**
     * 保存宝马资料至数据库
     */
    public void saveBMWInfo(int carType, BMWCommonData managerBean, B2BCSZTBean searchShowBen, int taskId, int userId, int crdId) {
        // Each main-image picture is linked to the information id and user, then added or updated
        // one by one; a null bean or list skips both the writes and the log line.
        if (searchShowBen != null) {
            List<SectionPicBean> picList = searchShowBen.getPic();
            if (picList != null) {
                for (SectionPicBean picBean : picList) {
                    picBean.setInformation_id(crdId);
                    picBean.setUserId(userId);
                    SectionPicHelper.getInstance().addOrUpdateSectionPic(picBean);
                }
                FileUtils.saveCarLog(taskId, "修改主图------>success" + picList.toString());
            }
        }

        if (managerBean != null) {
            //缺陷图片或证件图片
            List<SectionPicBean> picList = managerBean.getPic();
            //车况信息
            List<DefectspotBean> defectList = managerBean.getDefect();
            if (picList != null) {

                for (SectionPicBean picBean : picList) {
                    picBean.setInformation_id(crdId);
                    picBean.setUserId(userId);
                    SectionPicHelper.getInstance().addOrUpdateSectionPic(picBean);
                }
                FileUtils.saveCarLog(taskId, "修改报告证件手续------>success" + picList.toString());

            }
            // Defects also get the task id, which pictures do not.
            if (defectList != null) {
                for (DefectspotBean defectBean : defectList) {
                    defectBean.setInformation_id(crdId);
                    defectBean.setUserId(userId);
                    defectBean.setTask_id(taskId);
                    DefectspotHelper.getInstance().addOrUpdateDefectspot(defectBean);
                }
                FileUtils.saveCarLog(taskId, "修改报告车况信息------>" + defectList.toString());
            }

            // Pictures and defects are already stored in their own tables, so they are cleared
            // from managerBean before it is embedded and stay out of the module record; this
            // changes the caller's bean.
            BMWDetectionModule dbBmw = BMWDetectionModule.createEmptyModule(userId, crdId);

            managerBean.setDefect(null);
            managerBean.setPic(null);
            dbBmw.setInfo(managerBean);
            BMWDatabaseHelper.getInstance().saveBMWInfo(dbBmw);
        } else {
            // With no data, an empty placeholder module with a new BMWData common section is
            // stored, but only for BMW car types; a non-BMW type returns without writing anything.
            if (!VehicleType.isBMW(carType)) {
                return;
            }
            managerBean = new BMWCommonData();
            BMWDetectionModule dbBmw = BMWDetectionModule.createEmptyModule(userId, crdId);
            managerBean.setDefect(null);
            managerBean.setPic(null);
            managerBean.setCommon(new BMWData());
            dbBmw.setInfo(managerBean);
            BMWDatabaseHelper.getInstance().saveBMWInfo(dbBmw);
        }
    }

    /**
     * 保存奔驰资料至数据库
     */
    public void saveBenzInfo(BenzDataBean benzBeanData, int taskId, int userId, int crdId) {
        saveBenzInfo(-1, benzBeanData, taskId, userId, crdId);
    }

    /**
     * 保存奔驰资料至数据库
     */
    public void saveBenzInfo(int carType, BenzDataBean benzBeanData, int taskId, int userId, int crdId) {
        BenzModuleBean dbBenz = null;
        if (benzBeanData != null) {
            // Each save builds the module with a new, empty SignBean.
            dbBenz = new BenzModuleBean(userId, crdId, benzBeanData, new BenzModuleBean.SignBean());
            BenzDBHelper.getInstance().addOnBenzInfo(dbBenz);
        } else {
            // Like the BMW path, a null bean leads to an empty BenzDataBean being stored only when
            // the car type is Benz; otherwise nothing is written.
            if (!VehicleType.isBenz(carType)) {
                return;
            }
            dbBenz = new BenzModuleBean(userId, crdId, new BenzDataBean(), new BenzModuleBean.SignBean());
            BenzDBHelper.getInstance().addOnBenzInfo(dbBenz);
        }
    }

    /**
     * 判断宝马车辆是否加检 true 加检车
     */
    public boolean isBmwAdditional(int taskId) {
        // Looks up the car record by the current master id and task id; its stored C2B check info
        // is parsed from JSON with Gson, and the customer type decides the result.
        CarInformationBean infoBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), taskId);
        // A missing record (null infoBean), null JSON (Gson then returns null) or unparsable JSON
        // all throw inside this block, so they are printed and reported as false.
        try {
            CheckCarInfoC2B checkinfo = GsonUtil.getGson().fromJson(infoBean.getCheckCarInfoC2B(), CheckCarInfoC2B.class);
            return VehicleType.isBMWAdditional(checkinfo.getCustomer_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
