/*
 * Static helpers for one car-inspection record (CarInformationBean) that fetch the module list,
 * read and write per-module status fields, and wipe stored data. Module keys such as "CT" or
 * "FDJC" link the methods: setStatus and getStatus map a key to one of the M1…M40 fields, and
 * getPositionId maps a key to an index in the comma-separated check_step string. The clearing
 * methods delete table rows for the record, keyed by getId() and usually Master.getMasterId().
 * They then remove local folders built from Config paths plus user id and record id, and append a
 * line to the task's log via FileUtils.saveCarLog. Callers pass in a bean that these methods
 * mutate, and the matching CarInformationHelper update call persists the change.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.content.Context;
import android.graphics.Point;

import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.ModuleConfigure;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleRegistryListener;
import wba.youxinpai.checkauto.honor.base.db.helper.BMWDatabaseHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.BenzDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectOptionsHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.GpsInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.RNDBHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarAuxBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;

public class MUtils {
    private static int curCarMembrane;
    private static final int CarMembraneNone = 1;
    private static final int CarMembraneChane = 2;
    private static final int CarMembraneAll = 3;

    /**
     * Receives the module list from getModuleList, or null when the configure response itself is
     * null.
     */
    public interface ModuleListCallback {
        void onLoad(List<ModuleBean> listData);
    }

    /**
     * Static and shared by every caller of this class, and it starts as null.
     */
    public static List<ModuleBean> moduleList = null;

    /**
     * Builds a module request and hands the result to the callback instead of returning it. Module
     * type is 10 when carBrandID is exactly "SHANGQI" and 1 for anything else, including null.
     * carType becomes the fuel type, carFilmStyle the film setting and carFact the custom source
     * type.
     */
    public static void getModuleList(Context context, String carBrandID, int carFact,
                                     int carType, int carFilmStyle,
                                     final ModuleListCallback callback) {
        ModuleConfigurePar.Req req = new ModuleConfigurePar.Req();
        if ("SHANGQI".equals(carBrandID)) {
            req.setModuleType(10);
        } else {
            req.setModuleType(1);
        }
        req.setFuelType(carType);
        req.setCarMembrane(carFilmStyle);
        req.setCustomSourceType(carFact);
        ModuleConfigure.get().request(null, req, new ModuleRegistryListener() {
            @Override
            public void onLoad(ModuleConfigurePar.Rep rep) {
                // With a null callback the response is dropped, so passing null only triggers the
                // request.
                if (callback == null) {
                    return;
                }
                if (rep != null) {
                    // The cast requires getResult() to hold an ArrayList; any other List
                    // implementation throws ClassCastException here, inside the listener.
                    ArrayList<ModuleBean> listData = (ArrayList<ModuleBean>) rep.getResult();
                    callback.onLoad(listData);
                } else {
                    callback.onLoad(null);
                }
            }
        });
    }

    /**
     * Returns the index of a position code inside the check_step string. The index table depends
     * on Master.getBussinessType(): type 1 knows 13 codes mapped to 0–12, including KSRD. Every
     * other type knows 14 codes mapped to 0–13, adding HSCJC and FWZZ and dropping KSRD. For
     * example, "CT" gives 1 under type 1 and 0 otherwise. A null code throws NullPointerException
     * from the String switch.
     */
    public static int getPositionId(String positionCode) {
        int bussinessType = Master.getBussinessType();
        if (bussinessType == 1) {
            switch (positionCode) {
                case "YQCS":
                    return 3;
                case "YQNS":
                    return 4;
                case "YHCS":
                    return 5;
                case "YHNS":
                    return 6;
                case "ZQCS":
                    return 11;
                case "ZQNS":
                    return 12;
                case "ZHCS":
                    return 9;
                case "ZHNS":
                    return 10;
                case "CT":
                    return 1;
                case "CW":
                    return 7;
                case "HBX":
                    return 8;
                case "FDJC":
                    return 2;
                case "KSRD":
                    return 0;
            }
        } else {
            switch (positionCode) {
                case "ZQCS":
                    return 10;
                case "ZQNS":
                    return 11;
                case "YQCS":
                    return 2;
                case "YQNS":
                    return 3;
                case "HBX":
                    return 7;
                case "YHCS":
                    return 4;
                case "YHNS":
                    return 5;
                case "FDJC":
                    return 1;
                case "CT":
                    return 0;
                case "CW":
                    return 6;
                case "ZHCS":
                    return 8;
                case "ZHNS":
                    return 9;
                case "HSCJC":
                    return 12;
                case "FWZZ":
                    return 13;
            }
        }
        // Any code not in the active table ends here, for example "KSRD" when the business type is
        // not 1. getCheckStep treats -1 as "leave the string unchanged".
        return -1;
    }

    /**
     * True only when each of M1–M13, M19 and M22 is 0 or 2; a single field holding 1 makes it
     * false. M14–M18, M20, M21 and M23 onward are not looked at. A null bean throws
     * NullPointerException.
     */
    public static boolean isAllCheckedComplete(CarInformationBean bean) {
        if (bean.getM1() != 0 && bean.getM1() != 2) return false;
        if (bean.getM2() != 0 && bean.getM2() != 2) return false;
        if (bean.getM3() != 0 && bean.getM3() != 2) return false;
        if (bean.getM4() != 0 && bean.getM4() != 2) return false;
        if (bean.getM5() != 0 && bean.getM5() != 2) return false;
        if (bean.getM6() != 0 && bean.getM6() != 2) return false;
        if (bean.getM7() != 0 && bean.getM7() != 2) return false;
        if (bean.getM8() != 0 && bean.getM8() != 2) return false;
        if (bean.getM9() != 0 && bean.getM9() != 2) return false;
        if (bean.getM10() != 0 && bean.getM10() != 2) return false;
        if (bean.getM11() != 0 && bean.getM11() != 2) return false;
        if (bean.getM12() != 0 && bean.getM12() != 2) return false;
        if (bean.getM13() != 0 && bean.getM13() != 2) return false;
        if (bean.getM19() != 0 && bean.getM19() != 2) return false;
        if (bean.getM22() != 0 && bean.getM22() != 2) return false;
        return true;
    }

    /**
     * 将逗号分隔的检测步骤串中该点位的状态设为 checkState（非强制时只升不降）
     */
    public static String getCheckStep(String checkStep, String positionCode, int checkState, boolean isForse) {
        // Example with business type 1 and "CT" at index 1: "2,0,1" with checkState 1 and isForse
        // false becomes "2,1,1" because 0 < 1. The same call on "2,2,1" returns the input
        // unchanged. With isForse true and checkState 0, "2,2,1" becomes "2,0,1". Only a changed
        // array is rebuilt; split drops trailing empty entries, so a rebuilt string loses a
        // trailing comma.
        try {
            String[] checkArray = checkStep.split(",");
            int position = getPositionId(positionCode);

            // An unknown code returns the original string, not a rebuilt one.
            if (position < 0) {
                return checkStep;
            }

            // A check_step with fewer entries than the index, a non-numeric entry or a null string
            // throws here and ends in the catch block.
            int curState = Integer.parseInt(checkArray[position]);
            if (isForse || curState < checkState) {
                checkArray[position] = "" + checkState;
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < checkArray.length; i++) {
                    result.append(checkArray[i]);
                    if (i != checkArray.length - 1) {
                        result.append(",");
                    }
                }
                return result.toString();
            } else {
                return checkStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is an empty string, not the original. Callers that store
            // the result, as clearModuleData does, then store "".
            return "";
        }
    }

    /**
     * Deletes the video info and video tag rows for the record id. After a 200 ms pause it deletes
     * the whole folder Config.VIDEOPATH/userid/id/. A file error is logged but not rethrown, and
     * the final log line is written either way.
     */
    public static void clearModuleVideoData(CarInformationBean carInfo) {
        int informationId = carInfo.getId();
        //1、删表
        VideoInfoHelper.getInstance().clearVideoInfo(informationId);
        VideoTagHelper.getInstance().clearVideoTag(informationId);
        //2、删本地文件
        try {
            Thread.sleep(200);
            File videoFile = new File(getVideoFileName(carInfo));

            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), e.getMessage());
        }
        FileUtils.saveCarLog(carInfo.getTask_id(), "clearModuleVideoData --> 无视频检测（清空视频数据）");
    }

    /**
     * 清空 B2B 业务所有模块的数据
     *
     * @param carInfo
     */
    public static void clearAllModuleB2BData(CarInformationBean carInfo) {
        if (carInfo == null) return;
        // Every table delete here is keyed by getId(), as are the folder paths below. The
        // completed report, BMW, Benz and defect-option rows are not cleared
        // here, unlike in clearAllModuleData.
        int informationId = carInfo.getId();

        //1、删本地表数据
        VideoInfoHelper.getInstance().clearVideoInfo(informationId);
        // Picture, defect spot, section picture and GPS deletes are also scoped by
        // Master.getMasterId(); the video and film deletes use the record id alone.
        CarPictureHelper.getInstance().deleteCarPictures(Master.getMasterId(), informationId);
        DefectspotHelper.getInstance().deleteDefectspots(Master.getMasterId(), informationId);
        SectionPicHelper.getInstance().deleteSectionPics(Master.getMasterId(), informationId);

        VideoTagHelper.getInstance().clearVideoTag(informationId);
        GpsInfoHelper.getInstance().deleteGpsInfo(Master.getMasterId(), informationId);
        FilmHelper.getInstance().deleteFilmByInformation_id(informationId);//删除车膜
        // The record row goes after all rows that refer to its id.
        CarInformationHelper.getInstance().deleteCarInfo(informationId);//最后删除

        //2、删本地文件
        try {
            // The folder paths come from the bean in memory, so deleting the record row above does
            // not affect them.
            Thread.sleep(200);
            File picFile = new File(getPicFileName(carInfo));
            File videoFile = new File(getVideoFileName(carInfo));
            File vioceFile = new File(getMscFileName(carInfo));
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(picFile);
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(vioceFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), e.getMessage());
        }
        FileUtils.saveCarLog(carInfo.getTask_id(), "clearAllModuleData --> 清空所有模块数据");
    }

    /**
     * 清空所有模块的数据
     *
     * @param carInfo
     */
    public static int clearAllModuleData(CarInformationBean carInfo) {
        // Returns -1 for a null bean, otherwise whatever deleteCarInfo returned. That value is
        // returned even if the folder deletion below fails, because file errors are only logged.
        if (carInfo == null) return -1;
        int informationId = carInfo.getId();
        //1、删本地表数据
        RNDBHelper.Companion.getINSTANCE().clearCompletedReport(carInfo.getTask_id());
        VideoInfoHelper.getInstance().clearVideoInfo(informationId);
        CarPictureHelper.getInstance().deleteCarPictures(Master.getMasterId(), informationId);
        DefectspotHelper.getInstance().deleteDefectspots(Master.getMasterId(), informationId);
        SectionPicHelper.getInstance().deleteSectionPics(Master.getMasterId(), informationId);
        BMWDatabaseHelper.getInstance().deleteBMWInfo(Master.getMasterId(), informationId);
        BenzDBHelper.getInstance().deleteBenz(Master.getMasterId(), informationId);
        VideoTagHelper.getInstance().clearVideoTag(informationId);
        GpsInfoHelper.getInstance().deleteGpsInfo(Master.getMasterId(), informationId);
        FilmHelper.getInstance().deleteFilmByInformation_id(informationId);//删除车膜
        // The argument order differs from the other helpers: record id first, then master id.
        DefectOptionsHelper.getInstance().deleteDefectOptionInfo(informationId, Master.getMasterId());//残损说明
        int flag = CarInformationHelper.getInstance().deleteCarInfo(informationId);//最后删除
        //2、删本地文件
        try {
            Thread.sleep(200);
            File picFile = new File(getPicFileName(carInfo));
            File videoFile = new File(getVideoFileName(carInfo));
            File vioceFile = new File(getMscFileName(carInfo));
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(picFile);
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(vioceFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), e.getMessage());
        }
        FileUtils.saveCarLog(carInfo.getTask_id(), "clearAllModuleData --> 清空所有模块数据");
        return flag;
    }

    /**
     * 清空垃圾数据：删除各表数据并重置所有模块状态（不删本地文件）
     *
     * @param carInfo
     */
    public static void clearAllModuleDirtyData(CarInformationBean carInfo) {
        // Unlike clearAllModuleData, this keeps the record row, the local picture, video and voice
        // folders, and the completed report, BMW, Benz and defect-option rows. It deletes the
        // listed rows, then resets module status fields M1–M28 to 0 and saves the bean.
        if (carInfo == null) return;
        int informationId = carInfo.getId();

        //1、删除本地表数据
        VideoInfoHelper.getInstance().clearVideoInfo(informationId);//删除视频数据
        CarPictureHelper.getInstance().deleteCarPictures(Master.getMasterId(), informationId);//删除照片数据
        DefectspotHelper.getInstance().deleteDefectspots(Master.getMasterId(), informationId);//删除漆面瑕疵
        SectionPicHelper.getInstance().deleteSectionPics(Master.getMasterId(), informationId);//删除整车瑕疵
        VideoTagHelper.getInstance().clearVideoTag(informationId);//删除视频标记
        FilmHelper.getInstance().deleteFilmByInformation_id(informationId);//删除车膜相关信息
        GpsInfoHelper.getInstance().deleteGpsInfo(Master.getMasterId(), informationId);//删除GPS轨迹信息

        //2、clear module
        carInfo.setM1(0);
        carInfo.setM2(0);
        carInfo.setM3(0);
        carInfo.setM4(0);
        carInfo.setM5(0);
        carInfo.setM6(0);
        carInfo.setM7(0);
        carInfo.setM8(0);
        carInfo.setM9(0);
        carInfo.setM10(0);
        carInfo.setM11(0);
        carInfo.setM12(0);
        carInfo.setM13(0);
        carInfo.setM14(0);
        carInfo.setM15(0);
        carInfo.setM16(0);
        carInfo.setM17(0);
        carInfo.setM18(0);
        carInfo.setM19(0);
        carInfo.setM20(0);
        carInfo.setM21(0);
        carInfo.setM22(0);
        carInfo.setM23(0);
        carInfo.setM24(0);
        carInfo.setM25(0);
        carInfo.setM26(0);
        carInfo.setM27(0);
        carInfo.setM28(0);
        // All 28 fields are set in memory first and written with one update call.
        CarInformationHelper.getInstance().updateCarInfo(carInfo);
        FileUtils.saveCarLog(carInfo.getTask_id(), "clearAllModuleDirtyData --> 清空垃圾数据");
    }

    /**
     * 重置复核模块数据（删除视频串、复核后添加的图片和漆面瑕疵、视频文件）
     *
     * @param carInfo
     */
    @Deprecated
    public static void resetRecheckModuleData(CarInformationBean carInfo) {
        // Resets the review step: M22, the field setStatus uses for "FHBZ", goes to 0 and is saved
        // under the status key "RECHECK". It then deletes the RECHECK video rows and the pictures
        // and defect spots added during review. The folder removed at the end is the record's
        // whole video folder, not only the review video.
        if (carInfo == null) return;
        int informationId = carInfo.getId();
        //2、local database 更改复核状态
        carInfo.setM22(0);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("RECHECK", carInfo);

        //3、删除视频串数据
        VideoInfoHelper.getInstance().deleteVideoInfo(informationId, "RECHECK");

        //4、删除视频串后面添加的照片
        CarPictureHelper.getInstance().deleteCarpicRecheckAdded(Master.getMasterId(), informationId);

        //5、删除复核后添加的漆面瑕疵
        DefectspotHelper.getInstance().deleteDefectspotRecheckAdded(Master.getMasterId(), informationId);

        //6、删除视频文件
        try {
            Thread.sleep(200);
            File videoFile = new File(getVideoFileName(carInfo));
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), e.getMessage());
        }
        FileUtils.saveCarLog(carInfo.getTask_id(), "resetRecheckModuleData --> 重置复核模块数据");
    }

    @Deprecated
    public static void reRecheckModuleData(CarInformationBean carInfo) {
        // Differs from resetRecheckModuleData only in step 4: pictures and defect spots added
        // during review are kept, and only their review time is cleared through
        // updateclearRecheckTime. The whole video folder for the record is still deleted.
        if (carInfo == null) return;
        int informationId = carInfo.getId();
        //2、local database 更改复核状态
        carInfo.setM22(0);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("RECHECK", carInfo);

        //3、删除视频串数据
        VideoInfoHelper.getInstance().deleteVideoInfo(informationId, "RECHECK");

        //4、删除漆面瑕疵重新复核的时间点
        DefectspotHelper.getInstance().updateclearRecheckTime(informationId);

        //6、删除视频文件
        try {
            Thread.sleep(200);

            File videoFile = new File(getVideoFileName(carInfo));
            wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), e.getMessage());
        }
        FileUtils.saveCarLog(carInfo.getTask_id(), "reRecheckModuleData --> 重新复核模块数据（删视频数据、删瑕疵照片时间点信息，其他信息保留）");
    }

    /**
     * 清空 gps 数据
     *
     * @param carInfo
     */
    public static void resetGPSModule(CarInformationBean carInfo) {
        // Sets gps_state to 0 and saves it, then deletes video, tag, picture and GPS-track rows
        // stored under module key "GPS". No local files are removed.
        if (carInfo == null) return;

        int informationId = carInfo.getId();
        carInfo.setGps_state(0);
        CarInformationHelper.getInstance().updateCarInfoGpsState(carInfo);
        VideoInfoHelper.getInstance().deleteVideoInfo(informationId, "GPS");
        VideoTagHelper.getInstance().deleteVideoTag(informationId, "GPS");
        CarPictureHelper.getInstance().deleteCarpicByModuleKey(Master.getMasterId(), informationId, "GPS");
        GpsInfoHelper.getInstance().deleteGpsInfoBymodule_key(Master.getMasterId(), informationId, "GPS");

        FileUtils.saveCarLog(carInfo.getTask_id(), "清除指定模块数据: --> GPS");
    }

    /**
     * Resets one module: its status goes to 0 in memory first. "ZBZ" only empties the zbz text,
     * saves it through updateCarInfoZbz and returns before any row deletes. "JDJC" skips the
     * check_step and film steps but runs the deletes below. Every other key also zeroes its
     * check_step position and deletes its film rows. Local files are left in place, and a null
     * bean or key throws NullPointerException.
     */
    public static void clearModuleData(CarInformationBean carInfo, String moduleKey) {
        setStatus(carInfo, moduleKey, 0);
        if ("ZBZ".equals(moduleKey)) {
            carInfo.setZbz("");
            CarInformationHelper.getInstance().updateCarInfoZbz(carInfo);
            return;
        } else if (!"JDJC".equals(moduleKey)) {
            // Forced so the position can drop back to 0 even from a higher state. If getCheckStep
            // fails, the saved check_step becomes "".
            carInfo.setCheck_step(getCheckStep(carInfo.getCheck_step(), moduleKey, 0, true));
            CarInformationHelper.getInstance().updateCarInfoCheckStep(carInfo);
            FilmHelper.getInstance().deleteFilmByModulKey(carInfo.getId(), moduleKey);
        }
        // Row deletes use the same module key that was passed in, so keys must match what was
        // stored when the rows were written.
        VideoInfoHelper.getInstance().deleteVideoInfo(carInfo.getId(), moduleKey);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus(moduleKey, carInfo);
        CarPictureHelper.getInstance().deleteCarpicByModuleKey(Master.getMasterId(), carInfo.getId(), moduleKey);
        DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), carInfo.getId(), moduleKey);
        VideoTagHelper.getInstance().deleteVideoTag(carInfo.getId(), moduleKey);

        FileUtils.saveCarLog(carInfo.getTask_id(), "清除指定模块数据: -->" + moduleKey);
    }

    /**
     * Writes status into the field mapped to moduleKey. "KSRD" and "HSCJC" both write M13, "GPS"
     * writes gps_state, and a key with no case is silently ignored. A null key throws
     * NullPointerException from the String switch.
     */
    public static void setStatus(CarInformationBean carInfo, String moduleKey, int status) {
        switch (moduleKey) {
            case "KSRD":
                carInfo.setM13(status);
                break;
            case "CT":
                carInfo.setM1(status);
                break;
            case "FDJC":
                carInfo.setM2(status);
                break;
            case "YQCS":
                carInfo.setM3(status);
                break;
            case "YQNS":
                carInfo.setM4(status);
                break;
            case "YHCS":
                carInfo.setM5(status);
                break;
            case "YHNS":
                carInfo.setM6(status);
                break;
            case "CW":
                carInfo.setM7(status);
                break;
            case "HBX":
                carInfo.setM8(status);
                break;
            case "ZHCS":
                carInfo.setM9(status);
                break;
            case "ZHNS":
                carInfo.setM10(status);
                break;
            case "ZQCS":
                carInfo.setM11(status);
                break;
            case "ZQNS":
                carInfo.setM12(status);
                break;
            case "HSCJC":
                carInfo.setM13(status);
                break;
            case "FWZZ":
                carInfo.setM14(status);
                break;
            case "ZJSX":
                carInfo.setM15(status);
                break;
            case "CXXX":
                carInfo.setM16(status);
                break;
            case "CSZT":
                carInfo.setM17(status);
                break;
            case "ZHPJ":
                carInfo.setM18(status);
                break;
            case "JDJC":
                carInfo.setM19(status);
                break;
            case "ZBZ":
                carInfo.setM20(status);
                break;
            case "DDDD":
                carInfo.setM21(status);
                break;
            case "FHBZ":
                carInfo.setM22(status);
                break;
            case "GPS_LGT":
                carInfo.setM23(status);
                break;
            case "LXXX":
                carInfo.setM24(status);
                break;
            case "ZPCJ":
                carInfo.setM25(status);
                break;
            case "GKSPPS":
                carInfo.setM26(status);
                break;
            case "GPS":
                carInfo.setGps_state(status);
                break;
            // "CLPJ" falls through, so it sets M27 and M28 together.
            case "CLPJ":
                carInfo.setM27(status);
                // 无 break：同时设置 CKSM 的状态
            case "CKSM":
                carInfo.setM28(status);
                break;
            case "BMWJC":
                carInfo.setM29(status);
                break;
            case "BMWWXD":
                carInfo.setM30(status);
                break;
            case "BMWZT":
                carInfo.setM40(status);
                break;
            case "BCXX":
                carInfo.setM31(status);
                break;
        }
    }

    /**
     * Reads the field that setStatus writes for the same key, and returns -1 for a null bean or an
     * unknown key. The two switches differ: "GPS" has no case here, so it returns -1 even though
     * setStatus writes gps_state. "CLPJ" reads only M27, not M28.
     */
    public static int getStatus(CarInformationBean carInfo, String moduleKey) {
        if (carInfo == null) return -1;
        int status = -1;
        switch (moduleKey) {
            case "KSRD":
                status = carInfo.getM13();
                break;
            case "CT":
                status = carInfo.getM1();
                break;
            case "FDJC":
                status = carInfo.getM2();
                break;
            case "YQCS":
                status = carInfo.getM3();
                break;
            case "YQNS":
                status = carInfo.getM4();
                break;
            case "YHCS":
                status = carInfo.getM5();
                break;
            case "YHNS":
                status = carInfo.getM6();
                break;
            case "CW":
                status = carInfo.getM7();
                break;
            case "HBX":
                status = carInfo.getM8();
                break;
            case "ZHCS":
                status = carInfo.getM9();
                break;
            case "ZHNS":
                status = carInfo.getM10();
                break;
            case "ZQCS":
                status = carInfo.getM11();
                break;
            case "ZQNS":
                status = carInfo.getM12();
                break;
            case "HSCJC":
                status = carInfo.getM13();
                break;
            case "FWZZ":
                status = carInfo.getM14();
                break;
            case "ZJSX":
                status = carInfo.getM15();
                break;
            case "CXXX":
                status = carInfo.getM16();
                break;
            case "CSZT":
                status = carInfo.getM17();
                break;
            case "ZHPJ":
                status = carInfo.getM18();
                break;
            case "JDJC":
                status = carInfo.getM19();
                break;
            case "ZBZ":
                status = carInfo.getM20();
                break;
            case "DDDD":
                status = carInfo.getM21();
                break;
            case "FHBZ":
                status = carInfo.getM22();
                break;
            case "GPS_LGT":
                status = carInfo.getM23();
                break;
            case "LXXX":
                status = carInfo.getM24();
                break;
            case "ZPCJ":
                status = carInfo.getM25();
                break;
            case "GKSPPS":
                status = carInfo.getM26();
                break;
            case "CLPJ":
                status = carInfo.getM27();
                break;
            case "CKSM":
                status = carInfo.getM28();
                break;
            case "BMWJC":
                status = carInfo.getM29();
                break;
            case "BMWWXD":
                status = carInfo.getM30();
                break;
            case "BCXX":
                status = carInfo.getM31();
                break;
            case "BMWZT":
                status = carInfo.getM40();
                break;
            default:
                status = -1;
        }
        return status;
    }

    /**
     * True only when have_gps is exactly 1; a null bean gives false.
     */
    public static boolean hasFinanceGps(CarAuxBean carAux) {
        if (carAux == null) return false;
        return carAux.getHave_gps() == 1;
    }

    /**
     * 得到照片存储的文件夹路径
     */
    private static String getPicFileName(CarInformationBean carInfo) {
        // For user id 7 and record id 42 this yields PicPath + "/7/42/". A null bean yields null,
        // and new File(null) then throws NullPointerException, which the callers' try blocks
        // catch.
        if (carInfo != null) {
            return Config.PicPath + "/" + carInfo.getUserid() + "/" + carInfo.getId() + "/";
        }
        return null;
    }

    /**
     * 得到视频存储的文件夹路径
     */
    private static String getVideoFileName(CarInformationBean carInfo) {
        // Same layout under Config.VIDEOPATH; clearModuleVideoData, the clear-all methods, the
        // review resets and clearVideoFiles all delete this folder.
        if (carInfo != null) {
            return Config.VIDEOPATH + "/" + carInfo.getUserid() + "/" + carInfo.getId() + "/";
        }
        return null;
    }

    /**
     * 得到音频存储的文件夹路径
     */
    private static String getMscFileName(CarInformationBean carInfo) {
        // Same layout under Config.YuYinPath; only clearAllModuleB2BData and clearAllModuleData
        // delete it.
        if (carInfo != null) {
            return Config.YuYinPath + "/" + carInfo.getUserid() + "/" + carInfo.getId() + "/";
        }
        return null;
    }

    /**
     * 删除指定模块的视频
     *
     * @param carInfo
     * @param moduleKey
     * @return
     */
    public static boolean deleteLocalVideoByAlias(CarInformationBean carInfo, String moduleKey) {
        // The path comes from the module's stored video row, so this must run before that row is
        // deleted (clearModuleData deletes it). Returns deleteDir's result, or false after any
        // exception, which is logged with the module key.
        try {
            Thread.sleep(200);
            File videoFile = new File(getVideoFileName(carInfo, moduleKey));

            return wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), "删除车辆" + moduleKey + "模块视频文件异常");
        }
        return false;
    }

    /**
     * get video path by module_key
     *
     * @param moduleKey
     * @return
     */
    private static String getVideoFileName(CarInformationBean carInfo, String moduleKey) {
        // Returns the stored file_path of the module's video row, or "" when the bean is null or
        // no row exists.
        if (carInfo != null) {
            VideoItemBean videoInfo = VideoInfoHelper.getInstance().getVideoInfo(carInfo.getId(), moduleKey);
            if (videoInfo != null) return videoInfo.getFile_path();
        }
        return "";
    }

    /**
     * 清除所有模块的视频（表和文件一起）
     *
     * @param carInfo
     */
    public static void clearVideoDbAndFiles(CarInformationBean carInfo) {
        // Rows first, then files. The folder path is built from the bean rather than from the
        // rows, so the order does not change which folder is removed.
        clearVideoDb(carInfo);
        clearVideoFiles(carInfo);
    }

    /**
     * 删除视频表数据
     *
     * @param carInfo
     */
    private static void clearVideoDb(CarInformationBean carInfo) {
        // Clears video info and tag rows for every module of the record at once.
        VideoInfoHelper.getInstance().clearVideoInfo(carInfo.getId());
        VideoTagHelper.getInstance().clearVideoTag(carInfo.getId());
    }

    /**
     * 删除视频本地文件
     *
     * @param carInfo
     */
    private static boolean clearVideoFiles(CarInformationBean carInfo) {
        // Returns deleteDir's result for the whole video folder, or false after an exception,
        // which is logged.
        try {
            Thread.sleep(200);
            File videoFile = new File(getVideoFileName(carInfo));

            return wba.youxinpai.chake.library.utils.FileUtils.deleteDir(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.saveCarLog(carInfo.getTask_id(), "删除车辆所有本地视频文件异常");
        }
        return false;
    }

    /**
     * 得到已提交的、总计的照片点位数
     *
     * @param carInfo
     * @param moduleKey
     * @return x 为已提交数，y 为总数
     */
    public static Point getPicturePoint(CarInformationBean carInfo, String moduleKey) {
        // Counts picture rows for the bean's user id, record id and module: x counts rows whose
        // issuccess is 1 and y counts all rows. Five rows with three marked 1 give (3, 5). The
        // query uses carInfo.getUserid(), while the delete calls above use Master.getMasterId().
        Point resultPoint = new Point();
        List<CarPictureBean> pictureList = CarPictureHelper.getInstance().queryAllCarConditionPic(carInfo.getUserid(), carInfo.getId(), moduleKey);
        int submited = 0;
        int total = 0;
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getIssuccess() == 1) {
                submited++;
            }
            total++;
        }
        resultPoint.set(submited, total);

        LogUtils.e("UploadUtils", "getPicturePoint --> " + moduleKey + " : " + submited + "/" + total);

        return resultPoint;
    }

    /**
     * True only for 10 and 12, two of the four values isRecheckType also accepts.
     */
    public static boolean hasWuliuGps(int type) {
        return type == 10 || type == 12;
    }

    /**
     * 是否为 B2B 类型
     *
     * @param customSourceType
     * @return
     */
    public static boolean isB2BType(int customSourceType) {
        // Eighteen codes count as B2B: 14–19, 23–25, 28, 30, 31, 33–37 and 39. None of them
        // overlaps the GPS codes 6, 7, 13 or the review codes 9–12.
        return customSourceType == 14 ||
                customSourceType == 15 ||
                customSourceType == 23 ||
                customSourceType == 18 ||
                customSourceType == 19 ||
                customSourceType == 16 ||
                customSourceType == 30 ||
                customSourceType == 35 ||
                customSourceType == 36 ||
                customSourceType == 17 ||
                customSourceType == 28 ||
                customSourceType == 31 ||
                customSourceType == 37 ||
                customSourceType == 39 ||
                customSourceType == 33 ||
                customSourceType == 34 ||
                customSourceType == 25 ||
                customSourceType == 24;
    }

    /**
     * 是否有GPS功能
     *
     * @param customSourceType
     * @return
     */
    public static boolean isGPSType(int customSourceType) {
        // True only for source types 6, 7 and 13.
        return customSourceType == 6 ||
                customSourceType == 7 ||
                customSourceType == 13;
    }


    public static boolean isRecheckType(int customSourceType) {
        // True only for source types 9 through 12.
        return customSourceType == 9 ||
                customSourceType == 10 ||
                customSourceType == 11 ||
                customSourceType == 12;
    }
}
