/*
 * Loads the electromechanical check ("JDJC") configuration for one car inspection, restores saved
 * defect selections into it, and writes the inspector's selections back as defect spot rows. The
 * configuration is a list of modules that is read from a cached JSON copy in the defect options
 * table, or else fetched through DataConfigPresenter and then cached. Each module splits its items
 * into the shown page items and two reserve lists, and items move between them as the inspector
 * adds or removes them. The class also records video segment tags and a per-video fuse status,
 * measuring times against two timers that startTimers must set first. The shared state is
 * mJDJCBeans and currenIndex, which pick the module the save, tag and edit methods act on.
 */
package wba.youxinpai.checkauto.honor.carjdmodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.DataConfigPresenter;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectOptionsHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectOptionBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoTagBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.WeibaoUtil;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/**
 * Subclasses supply only uploadData; all loading, saving and timing logic lives here and reports
 * back through the IJDView held in mBaseView.
 */
public abstract class CommonJDPresenter extends BasePresenter<IJDView> {
    /**
     * Defect key that refreshType ignores, so checking it alone does not mark a module as having
     * findings.
     */
    public final static String WYC = "3WYC";

    /**
     * Module list in display order; null until getDataFromAssests has loaded it, and every method
     * that indexes it assumes that load has happened.
     */
    public List<CheckConfigBean> mJDJCBeans;
    private CarInformationBean carInformationBean;
    /**
     * Index of the module being worked on; onDataCallBack2 moves it past the last module that
     * already has saved spots.
     */
    public int currenIndex = 0;
    //检测状态：1 未检查，2 正常，3 异常，4 进行中
    public static final int DETECT_NOCHECK = 1;
    public static final int DETECT_NORMAL = 2;
    public static final int DETECT_ABNORMAL = 3;
    public static final int DETECT_GOING = 4;

    /**
     * Start of the current video segment; saveitemVideo reads it, so startTimers or resetVideoTime
     * must run before the first tag is saved.
     */
    private Date mStartTime;//每次操作的开始时间
    /**
     * Start of the whole recording in milliseconds; segment times and subtitle offsets are
     * measured from it, and saveCheckitemData resets it after each video is stored.
     */
    public long mBeginTime;//所有操作的开始时间
    /**
     * Last fuse value written by updataFuseStatus; clearData resets the stored car fuse only when
     * this is non-zero.
     */
    private int curFuseStatus;

    /**
     * Precondition: mJDJCBeans is loaded and currenIndex is within its range, otherwise get
     * throws.
     */
    public CheckConfigBean getCurrntJDJCBean() {
        return mJDJCBeans.get(currenIndex);
    }

    public CommonJDPresenter(Context context, IJDView iView) {
        super(context, iView);
    }

    /**
     * A cached, possibly user-edited configuration wins over a fresh fetch; it is passed to
     * onDataCallBack2 with false so reserve-list moves are not repeated on an already adjusted
     * copy.
     */
    public void getDataFromAssests() {
        DefectOptionBean defectOptionBean = DefectOptionsHelper.getInstance().getDefectOptionBean(mBaseView.getInforMationId(), Master.getMasterId());
        if (defectOptionBean != null && !TextUtils.isEmpty(defectOptionBean.getJd_options_modify())) {
            mJDJCBeans = GsonUtil.getGson().fromJson(defectOptionBean.getJd_options_modify(), new TypeToken<ArrayList<CheckConfigBean>>() {
            }.getType());
            onDataCallBack2(false);
        } else {
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryAllDefectspots(Master.getMasterId(), mBaseView.getInforMationId(), "JDJC");
            // The request type depends on the car record: with V10 set, or with neither V10 nor V4
            // set, it is 1 when JDJC spots already exist and 0 otherwise; with only V4 set it is 2
            // and V4 is sent along.
            int type = 0;
            String v4 = "";
            if (!getCarInformationBean().getV10().isEmpty()) {
                type = defectspotBeans.isEmpty() ? 0 : 1;
            } else {
                if (!getCarInformationBean().getV4().isEmpty()) {
                    type = 2;
                    v4 = getCarInformationBean().getV4();
                } else {
                    type = defectspotBeans.isEmpty() ? 0 : 1;
                }
            }

            DataConfigPresenter dataConfigPresenter = new DataConfigPresenter(mContext, new BaseView() {
                @Override
                public void onError(String msg, int eventId) {
                    mBaseView.dismissProgressDialog();
                    ToastUtils.showLong(msg);
                }

                @Override
                public void onComplete() {
                    mBaseView.dismissProgressDialog();
                }

                @Override
                public void onResult(Object o, int eventId) {
                    // Each module's raw sub_items are split by target_page: 2 goes to
                    // series_items, 3 to other_items, any other value to the shown page_items;
                    // sub_items is then cleared so only the three lists get serialized.
                    BaseResponseVo<List<CheckConfigBean>> checkConfigs = (BaseResponseVo<List<CheckConfigBean>>) o;
                    mJDJCBeans = checkConfigs.getRes_data();
                    for (CheckConfigBean checkConfigBean : mJDJCBeans) {
                        List<CheckConfigBean.SubItemsBean> mSubItemsBeans = new ArrayList<>();
                        List<CheckConfigBean.SubItemsBean> mTmpSubItemsBeans = new ArrayList<>();
                        List<CheckConfigBean.SubItemsBean> mTmpSubItemsBeans2 = new ArrayList<>();
                        checkConfigBean.setPage_items(mSubItemsBeans);
                        checkConfigBean.setSeries_items(mTmpSubItemsBeans);
                        checkConfigBean.setOther_items(mTmpSubItemsBeans2);

                        for (CheckConfigBean.SubItemsBean subItemsBean : checkConfigBean.getSub_items()) {
                            int target_page = subItemsBean.getTarget_page();
                            switch (target_page) {
                                case 2:
                                    mTmpSubItemsBeans.add(subItemsBean);
                                    break;
                                case 3:
                                    mTmpSubItemsBeans2.add(subItemsBean);
                                    break;
                                default:
                                    mSubItemsBeans.add(subItemsBean);
                                    break;
                            }
                        }
                        checkConfigBean.setSub_items(null);
                    }
                    // Restoring runs before the save so that items dropped by second, and their
                    // moves into the reserve lists, are part of the cached copy.
                    onDataCallBack2(true);
                    saveCheckConfigDB();
                }

                @Override
                public void onTokenInvalid() {

                }

            });
            // The TypeToken gives the response type that onResult casts to; the task id is sent as
            // a string.
            dataConfigPresenter.getDataConfig(getCarInformationBean().getTask_id() + "", v4, "27", type, new TypeToken<BaseResponseVo<ArrayList<CheckConfigBean>>>() {
            });
        }
    }

    /**
     * Serializes the whole module list, including page and reserve lists and check flags, into the
     * defect options row for this inspection, so the next getDataFromAssests takes the cached
     * path.
     */
    private void saveCheckConfigDB() {
        String s = GsonUtil.getGson().toJson(mJDJCBeans);
        DefectOptionBean bean = new DefectOptionBean(mBaseView.getInforMationId(), Master.getMasterId(), getCarInformationBean().getCarid(), getCarInformationBean().getTask_id());
        bean.setJd_options_modify(s);
        DefectOptionsHelper.getInstance().addOrUpdateDefectOptionInfo(bean);
    }

    /**
     * Same restore as onDataCallBack2 but without dropping items: a module counts as visited
     * whenever it has any stored spot, and check flags are set by matching each spot's
     * comma-separated defect ids against its page item.
     */
    private void onDataCallBack() {
        CarInformationBean carInformationBean = getCarInformationBean();
        MUtils.setStatus(carInformationBean, "JDJC", DETECT_GOING);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", carInformationBean);
        for (int i = 0, size = mJDJCBeans.size(); i < size; i++) {
            CheckConfigBean jdjcBean = mJDJCBeans.get(i);
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryAllSubDefectspots(Master.getMasterId(), mBaseView.getInforMationId(), jdjcBean.getModule_item_key());
            boolean flag = false;
            for (DefectspotBean defectspotBean : defectspotBeans) {
                flag = true;
                for (CheckConfigBean.SubItemsBean subItemsBean : jdjcBean.getPage_items()) {
                    if (!TextUtils.equals(subItemsBean.getItem_detail_key(), defectspotBean.getDetectitemid())) {
                        continue;
                    }
                    String detectdefectid = defectspotBean.getDetectdefectid();
                    // A spot with no defect ids stops the scan over page items for that spot;
                    // later spots are still checked.
                    if (detectdefectid.isEmpty()) {
                        break;
                    }
                    String[] split = detectdefectid.split(",");
                    List<CheckConfigBean.DefectItemsBean> defectItemsBeans = subItemsBean.getDefect_items();
                    for (CheckConfigBean.DefectItemsBean defectItemsBean : defectItemsBeans) {
                        List<CheckConfigBean.DefectItemsBean> sub_items = defectItemsBean.getSub_items();
                        for (String key : split) {
                            if (key.equals(defectItemsBean.getDefect_key())) {
                                defectItemsBean.setCheck(true);
                            } else if (sub_items != null) {
                                for (CheckConfigBean.DefectItemsBean subDefectItemsBean : sub_items) {
                                    if (key.equals(subDefectItemsBean.getDefect_key())) {
                                        defectItemsBean.setCheck(true);
                                        subDefectItemsBean.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example with five modules: spots on module 1 give index 2; spots on module 3 give 4,
            // which is at least size - 1 = 4, so the index falls back to 0.
            if (flag) {
                refreshType(jdjcBean);
                currenIndex = i + 1;
                if (currenIndex >= mJDJCBeans.size() - 1) {
                    currenIndex = 0;
                }
            }
        }
        mBaseView.onDataCallBack(mJDJCBeans);
    }

    /**
     * 获取当前JDJCBean的所有检测部位
     */
    public List<CheckConfigBean.SubItemsBean> getAllSelectAreaBeans() {
        CheckConfigBean currntJDJCBean = getCurrntJDJCBean();
        return currntJDJCBean.getPage_items();
    }

    /**
     * Replaces the stored spots of the current module: old rows for its key are deleted first,
     * then one row is written for each page item whose defect_items list is non-null, even when
     * nothing in it is checked. Returns false and shows a toast at the first failed write, leaving
     * the rows already written in place; channel 1 also records the earliest selection time for
     * subtitles.
     */
    public boolean saveDeFectsData(int channel) {
        CheckConfigBean currntJDJCBean = getCurrntJDJCBean();
        String module_item_key = currntJDJCBean.getModule_item_key();
        //先删除该子模块已保存的数据，避免重复
        clearItemData(module_item_key);

        List<CheckConfigBean.SubItemsBean> page_items = currntJDJCBean.getPage_items();

        if (page_items != null && page_items.size() > 0) {
            for (CheckConfigBean.SubItemsBean subItemsBean : page_items) {
                DefectspotBean defectspotBean = new DefectspotBean();
                defectspotBean.setUserId(Master.getMasterId());
                defectspotBean.setInformation_id(mBaseView.getInforMationId());
                defectspotBean.setTask_id(getCarInformationBean().getTask_id());
                defectspotBean.setCarId(getCarInformationBean().getCarid());
                defectspotBean.setDetectitemid(subItemsBean.getItem_detail_key());
                defectspotBean.setDetectareatype(subItemsBean.getDetect_area_type());
                defectspotBean.setModule_key("JDJC");
                defectspotBean.setSub_module_key(currntJDJCBean.getModule_item_key());
                defectspotBean.setSub_module_name(currntJDJCBean.getModule_item_name());
                defectspotBean.setDefectpic("");
                defectspotBean.setPic_id(subItemsBean.getItem_detail_key());
                defectspotBean.setDetect_item_new("机电检查");
                defectspotBean.setDefectname(subItemsBean.getItem_detail_name());
                defectspotBean.setArea_type(subItemsBean.getArea_type());

                StringBuilder subKeyBuilder = new StringBuilder();
                StringBuilder etldlevel = new StringBuilder();
                StringBuilder subNameBuilder = new StringBuilder();
                StringBuilder subNameTypeBuilder = new StringBuilder();

                List<CheckConfigBean.DefectItemsBean> defectItemsBeans = subItemsBean.getDefect_items();
                // Items without defect options are skipped entirely, so no spot row is written for
                // them.
                if (defectItemsBeans == null) {
                    continue;
                }
                boolean noCheck = true;
                //取最早选择时间
                long firstSelectTime = 0;
                for (CheckConfigBean.DefectItemsBean defectItemsBean : defectItemsBeans) {
                    // Items with is_page == 1 are containers: their own flag is not recorded here,
                    // only their checked sub_items below.
                    if (defectItemsBean.isCheck() && defectItemsBean.getIs_page() != 1) {
                        // Keys and area types are joined with commas and names with "|"; each
                        // trailing separator is cut off after the loop.
                        subKeyBuilder.append(defectItemsBean.getDefect_key() + ",");
                        if (!TextUtils.isEmpty(defectItemsBean.getColor())) {
                            etldlevel.append(defectItemsBean.getColor());
                            etldlevel.append(",");
                        }
                        subNameBuilder.append(defectItemsBean.getDefect_name() + "|");
                        subNameTypeBuilder.append(subItemsBean.getArea_type() + ",");
                        // When several checked defects are kill or silver-kill types, the last one
                        // seen sets the fuse fields, with status 1 for kill and 3 for silver kill.
                        if (defectItemsBean.isKill()) {
                            defectspotBean.setFuse_direct_detectdefectname("机电检查" + "-" + currntJDJCBean.getModule_item_name() + "-" + subItemsBean.getItem_detail_name() + "-" + defectItemsBean.getDefect_name());
                            defectspotBean.setFuse_direct_detectdefectid(defectspotBean.getSub_module_key());
                            defectspotBean.setFuse_status(1);
                        } else if (defectItemsBean.isSilverKill()) {
                            defectspotBean.setSilver_direct_detectdefectname("机电检查" + "-" + currntJDJCBean.getModule_item_name() + "-" + subItemsBean.getItem_detail_name() + "-" + defectItemsBean.getDefect_name());
                            defectspotBean.setSilver_direct_detectdefectid(defectspotBean.getSub_module_key());
                            defectspotBean.setFuse_status(3);
                        }
                        if (channel == 1) {
                            long selectTime = defectItemsBean.getSelectTime();
                            if (selectTime > 0) {
                                if (firstSelectTime > 0) {
                                    firstSelectTime = Math.min(firstSelectTime, selectTime);
                                } else {
                                    firstSelectTime = selectTime;
                                }
                            }
                        }
                        noCheck = false;
                    }
                    List<CheckConfigBean.DefectItemsBean> sub_items = defectItemsBean.getSub_items();

                    // For a container, the fuse name is built from the container's own defect
                    // name, not the sub-item's.
                    if (defectItemsBean.getIs_page() == 1 && sub_items != null) {
                        for (CheckConfigBean.DefectItemsBean subitem : sub_items) {
                            // Each sub-item carries the running earliest time forward; a checked
                            // one with a positive time on channel 1 lowers it through min, or sets
                            // it when none was found yet.
                            long selectTime = firstSelectTime;
                            if (subitem.isCheck()) {
                                subKeyBuilder.append(subitem.getDefect_key() + ",");
                                subNameBuilder.append(subitem.getDefect_name() + "|");
                                subNameTypeBuilder.append(subItemsBean.getArea_type() + ",");
                                if (!TextUtils.isEmpty(subitem.getColor())) {
                                    etldlevel.append(subitem.getColor());
                                    etldlevel.append(",");
                                }
                                if (subitem.isKill()) {
                                    defectspotBean.setFuse_direct_detectdefectname("机电检查" + "-" + currntJDJCBean.getModule_item_name() + "-" + subItemsBean.getItem_detail_name() + "-" + defectItemsBean.getDefect_name());
                                    defectspotBean.setFuse_direct_detectdefectid(defectspotBean.getSub_module_key());
                                    defectspotBean.setFuse_status(1);
                                } else if (subitem.isSilverKill()) {
                                    defectspotBean.setSilver_direct_detectdefectname("机电检查" + "-" + currntJDJCBean.getModule_item_name() + "-" + subItemsBean.getItem_detail_name() + "-" + defectItemsBean.getDefect_name());
                                    defectspotBean.setSilver_direct_detectdefectid(defectspotBean.getSub_module_key());
                                    defectspotBean.setFuse_status(3);
                                }
                                if (channel == 1 && subitem.getSelectTime() > 0) {
                                    selectTime = subitem.getSelectTime();
                                    if (firstSelectTime > 0) {
                                        selectTime = Math.min(firstSelectTime, selectTime);
                                    }
                                }
                                noCheck = false;
                            }
                            firstSelectTime = selectTime;
                        }
                    }

                }
                if (!noCheck) {
                    // Example: checked keys A and B build "A,B,", which is cut to "A,B"; the level
                    // string is set only when at least one checked defect had a color.
                    defectspotBean.setDetectdefectid(subKeyBuilder.toString().substring(0, subKeyBuilder.length() - 1));
                    defectspotBean.setDetectdefectname(subNameBuilder.toString().substring(0, subNameBuilder.length() - 1));
                    defectspotBean.setDetectdefecttype(subNameTypeBuilder.toString().substring(0, subNameTypeBuilder.length() - 1));
                    if (!TextUtils.isEmpty(etldlevel.toString())) {
                        defectspotBean.setDetectdefectlevel(etldlevel.toString().substring(0, etldlevel.length() - 1));
                    }
                }
                // The earliest selection is made relative to mBeginTime and clamped at 0; e.g.
                // begin 10,000 and selection 12,500 give a subtitle time of 2,500 and a subtitle
                // end of 5,500.
                if (firstSelectTime > 0) {
                    firstSelectTime = Math.max(firstSelectTime - mBeginTime, 0);
                    defectspotBean.setSubtitles_time(firstSelectTime);
                    defectspotBean.setSubtitles_long(3000 + firstSelectTime);
                }
                if (DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspotBean) <= 0) {
                    ToastUtils.showShort("保存到数据库失败");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 有选中项（3WYC除外）时类型为3，否则为2
     */
    public void refreshType(CheckConfigBean checkConfigBean) {
        // Type 2 is the default; the first checked top-level defect other than WYC sets 3 and ends
        // the scan. Only top-level flags are read, which third keeps in step by checking a parent
        // when one of its sub-items matches.
        checkConfigBean.setType(2);
        for (CheckConfigBean.SubItemsBean subItemsBean : checkConfigBean.getPage_items()) {
            if (subItemsBean.getDefect_items() == null) {
                continue;
            }
            for (CheckConfigBean.DefectItemsBean beanCheckItem : subItemsBean.getDefect_items()) {
                if (WYC.equals(beanCheckItem.getDefect_key())) {
                    continue;
                }
                if (beanCheckItem.isCheck()) {
                    checkConfigBean.setType(3);
                    return;
                }
            }

        }
    }

    public void startTimers() {
        // Both timers start at the same moment, so the first segment starts at offset 0.
        mStartTime = new Date();
        mBeginTime = new Date().getTime();
    }

    public void saveCarLog(String content) {
        FileUtils.saveCarLog(getCarInformationBean().getTask_id(), content);
    }


    /**
     * Stores one video row for the JDJC module, only when the car has video or is a recheck. The
     * fuse status is taken from the saved spots: the first spot in list order with status 1 or 3
     * decides it, otherwise 2 if any spot has 2, otherwise 0; e.g. statuses [0, 3, 1] give 3.
     */
    public void saveCheckitemData(long allTime) {
        if (getCarInformationBean().getHas_video() == 0 && !MUtils.isRecheckType(getCarInformationBean().getSource_type())) {
            return;
        }
        List<DefectspotBean> allSubDefectspots = DefectspotHelper.getInstance().queryAllDefectspots(Master.getMasterId(), mBaseView.getInforMationId(), "JDJC");
        int fuseStatus = 0;
        for (int i = 0; i < allSubDefectspots.size(); i++) {
            if (allSubDefectspots.get(i).getFuse_status() == 1) {
                fuseStatus = 1;
                break;
            }
            if (allSubDefectspots.get(i).getFuse_status() == 3) {
                fuseStatus = 3;
                break;
            }
        }
        if (fuseStatus != 1 && fuseStatus != 3) {
            for (int i = 0; i < allSubDefectspots.size(); i++) {
                if (allSubDefectspots.get(i).getFuse_status() == 2) {
                    fuseStatus = 2;
                    break;
                }
            }
        }
        VideoItemBean videoItemBean = new VideoItemBean();
        videoItemBean.setInfomation_id(mBaseView.getInforMationId());
        videoItemBean.setUser_id(Master.getMasterId());
        videoItemBean.setTask_id(getCarInformationBean().getTask_id());
        videoItemBean.setCar_id(getCarInformationBean().getCarid());
        videoItemBean.setModule_name("机电检查");
        videoItemBean.setModule_alias("JDJC");
        videoItemBean.setModule_alias_name("JDJC");
        videoItemBean.setFile_name(getVideoPath()[1]);
        videoItemBean.setFile_path(getVideoPath()[0]);
        videoItemBean.setDuration(allTime);
        videoItemBean.setFuse_status(fuseStatus);
        // Both the video row and the fuse status are logged to the task's car log along with the
        // write result.
        int i = VideoInfoHelper.getInstance().addOrUpdateVideoInfo(videoItemBean);
        saveCarLog("carid:" + getCarInformationBean().getCarid() + "taskid:" + getCarInformationBean().getTask_id() + "机电检查" + "保存视频数据：" + videoItemBean.toString() + "是否成功：" + i);
        saveCarLog("carid:" + getCarInformationBean().getCarid() + "taskid:" + getCarInformationBean().getTask_id() + "机电检查" + "保存熔断标识：" + fuseStatus);
        // Restarting the recording clock makes later segment and subtitle times count from this
        // save.
        mBeginTime = new Date().getTime();
    }

    /**
     * Loaded once and cached; later database changes to the car record are not seen unless code
     * here updates the cached object, as updataFuseStatus does.
     */
    public CarInformationBean getCarInformationBean() {
        if (carInformationBean == null) {
            carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mBaseView.getInforMationId());
        }
        return carInformationBean;
    }


    /**
     * @return 视频完整路径和文件名
     */
    public String[] getVideoPath() {
        CarInformationBean carInformationBean = getCarInformationBean();
        if (carInformationBean != null) {
            int masterId = Master.getMasterId();
            int taskId = carInformationBean.getTask_id();
            int inforMationId = mBaseView.getInforMationId();
            String file_path_temp = Config.VIDEOPATH + masterId + "/" + inforMationId + "/";
            // The file name prefix depends on the debug flag; the name is then appended to a
            // folder made from the master id and information id.
            String file_name_temp = Config.IS_DEBUG ? "cs_" + taskId + "_JDJC.mp4" : "zs_" + taskId + "_JDJC.mp4";
            Log.d("video", "getVideoPath: " + file_path_temp + file_name_temp);
            return new String[]{file_path_temp + file_name_temp, file_name_temp};
        } else {
            // Without a car record both entries are null.
            return new String[2];
        }
    }


    /**
     * 删除某个子模块下保存的缺陷数据
     */
    public boolean clearItemData(String module_item_key) {
        int masterId = Master.getMasterId();
        int inforMationId = mBaseView.getInforMationId();
        DefectspotHelper.getInstance().deleteSubItemDefectspot(masterId, inforMationId, module_item_key);
        return true;
    }

    /**
     * Resets the whole JDJC module: deletes every JDJC spot, sets the module status to 0, resets
     * the stored fuse flag only if this presenter changed it, then clears the module's other data.
     * It always returns false.
     */
    public boolean clearData() {
        saveCarLog("点击返回按钮 --> 清空JDJC所有数据");
        currenIndex = 0;
        int masterId = Master.getMasterId();
        int inforMationId = mBaseView.getInforMationId();
        DefectspotHelper.getInstance().deleteDefectspotByModuleKey(masterId, inforMationId, "JDJC");
        CarInformationBean carinfo = getCarInformationBean();
        MUtils.setStatus(carinfo, "JDJC", 0);
        if (curFuseStatus != 0) { // 熔断状态改过时重置为0
            curFuseStatus = 0;
            CarInformationHelper.getInstance().updateCarInfoData("fuse", "0", mBaseView.getInforMationId());
        }
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", carinfo);
        clearAllModelVideoData();
        return false;
    }

    /**
     * 清空对应子模块的所有数据
     */
    public void clearAllModelVideoData() {
        CarInformationBean carInformationBean = getCarInformationBean();
        MUtils.clearModuleData(carInformationBean, "JDJC");
    }

    /**
     * 保存当前分段的视频标记
     */
    public void saveitemVideo(boolean isReverse) {
        // 非复检且无视频时不保存
        if (!isRecheck() && getCarInformationBean().getHas_video() == 0) {
            return;
        }
        Date currentTime = new Date();
        // Example: mBeginTime 1,000, mStartTime 4,000 and now 9,000 give a segment from 3,000 to
        // 8,000 with a duration of 5,000; a segment that began before mBeginTime starts at 0.
        long startTime = currentTime.getTime() - mStartTime.getTime();
        VideoTagBean videoTagBean = new VideoTagBean();
        videoTagBean.setModify(isReverse ? 1 : 0);
        videoTagBean.setInformation_id(mBaseView.getInforMationId());
        videoTagBean.setDuration_tag_time(startTime);
        // The tag is named and keyed after the current module, so currenIndex must still point at
        // the module that was just recorded.
        videoTagBean.setTag_name(getCurrntJDJCBean().getModule_item_name());
        videoTagBean.setModule_alias("JDJC");
        videoTagBean.setTag_alias(getCurrntJDJCBean().getModule_item_key());
        if (mStartTime.getTime() < mBeginTime) {
            videoTagBean.setStart_time(0);
        } else {
            videoTagBean.setStart_time(mStartTime.getTime() - mBeginTime);
        }
        videoTagBean.setEnd_time(currentTime.getTime() - mBeginTime);
        VideoTagHelper.getInstance().addOrUpdateVideoTag(videoTagBean);
        // 提交完后开始下个模块视频分段时间计算
        mStartTime = currentTime;
    }

    public void resetVideoTime() {
        // Restarts only the segment timer; mBeginTime is left unchanged.
        mStartTime = new Date();
    }

    /**
     * Writes the fuse value to the cached car record, when loaded, and to the database, and
     * remembers it so that clearData knows a reset is needed.
     */
    public void updataFuseStatus(int fuseStatus) {
        curFuseStatus = fuseStatus;
        if (carInformationBean != null) {
            carInformationBean.setFuse(fuseStatus);
        }
        CarInformationHelper.getInstance().updateCarInfoData("fuse", (fuseStatus) + "", mBaseView.getInforMationId());
    }

    public abstract void uploadData(Context context, int i);

    /**
     * Clears only the top-level check flags of the module's page items; flags on sub-items stay as
     * they are.
     */
    public void resetJDJCBean(CheckConfigBean jdjcBean) {
        for (CheckConfigBean.SubItemsBean subItemsBean : jdjcBean.getPage_items()) {
            List<CheckConfigBean.DefectItemsBean> defectItemsBeans = subItemsBean.getDefect_items();
            for (CheckConfigBean.DefectItemsBean defectItemsBean : defectItemsBeans) {
                defectItemsBean.setCheck(false);
            }
        }
    }
    /**
     * 获取维保信息
     *
     * @return 返回当前模块的维保信息
     */
    public List<WeibaoListBean.WeibaoBean> getCurWeiBaoInfo() {
        return WeibaoUtil.getModuleWeibaoInfo(getCarInformationBean(), "JDJC");
    }

    /**
     * 判断是复检还是首检
     */
    public boolean isRecheck() {
        // Reads the cached car record directly, so getCarInformationBean must have loaded it
        // before this is called.
        if (MUtils.isRecheckType(carInformationBean.getSource_type())) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是整检补正复检
     */
    public boolean isZJBZRecheck() {
        CarInformationBean carInformationBean = getCarInformationBean();
        // Any non-empty V7 on the car record counts as this recheck kind.
        return !TextUtils.isEmpty(carInformationBean.getV7());
    }

    /**
     * 移除单个的配置
     */
    public int removeDefactConfig(CheckConfigBean.SubItemsBean config) {
        // Returns the removed item's former index, or -1 when it is not among the current page
        // items.
        int i = getCurrntJDJCBean().getPage_items().indexOf(config);
        if (i > -1) {
            CheckConfigBean.SubItemsBean removeSubItemsBean = getCurrntJDJCBean().getPage_items().remove(i);
            // All check flags, including sub-item flags, are cleared so the item comes back
            // unselected if it is added again.
            removeSubItemsBean.setCheck(false);
            List<CheckConfigBean.DefectItemsBean> defectItemsBeans = removeSubItemsBean.getDefect_items();
            if (defectItemsBeans != null) {
                for (CheckConfigBean.DefectItemsBean defectItemsBean : defectItemsBeans) {
                    defectItemsBean.setCheck(false);
                    List<CheckConfigBean.DefectItemsBean> defectItemsBeans1 = defectItemsBean.getSub_items();
                    if (defectItemsBeans1!=null) {
                        for (CheckConfigBean.DefectItemsBean defectItemsBean1 : defectItemsBeans1) {
                            defectItemsBean1.setCheck(false);
                        }
                    }
                }
            }
            // The item goes to the front of other_items when its target_page is 3 and to the front
            // of series_items otherwise, including items that started on the main page.
            if (removeSubItemsBean.getTarget_page() == 3) {
                getCurrntJDJCBean().getOther_items().add(0, removeSubItemsBean);
            } else {
                getCurrntJDJCBean().getSeries_items().add(0, removeSubItemsBean);
            }
            saveCheckConfigDB();
        }
        return i;
    }

    /**
     * Moves every checked item from both candidate lists to the end of the current page items and
     * returns how many moved. The remaining lists then replace the module's series and other
     * lists, so the caller's list objects become the stored ones, and the result is saved.
     */
    public int addDefactConfig(List<CheckConfigBean.SubItemsBean> mSubItemsBeans, List<CheckConfigBean.SubItemsBean> mTmpSubItemsBeans2) {
        int j = 0;
        Iterator<CheckConfigBean.SubItemsBean> ierator = mSubItemsBeans.iterator();
        while (ierator.hasNext()) {
            CheckConfigBean.SubItemsBean subItemsBean = ierator.next();
            if (subItemsBean.isCheck()) {
                ierator.remove();
                getCurrntJDJCBean().getPage_items().add(subItemsBean);
                j++;
            }
        }
        getCurrntJDJCBean().setSeries_items(mSubItemsBeans);

        Iterator<CheckConfigBean.SubItemsBean> ierator2 = mTmpSubItemsBeans2.iterator();
        while (ierator2.hasNext()) {
            CheckConfigBean.SubItemsBean subItemsBean = ierator2.next();
            if (subItemsBean.isCheck()) {
                ierator2.remove();
                getCurrntJDJCBean().getPage_items().add(subItemsBean);
                j++;
            }
        }
        getCurrntJDJCBean().setOther_items(mTmpSubItemsBeans2);
        saveCheckConfigDB();
        return j;
    }



    /**
     * Marks the module as in progress, restores saved selections into each module, and moves
     * currenIndex past the last module that has stored spots before passing the list to the view.
     * The flag is true only for a freshly fetched configuration.
     */
    private void onDataCallBack2(boolean flag) {
        CarInformationBean carInformationBean = getCarInformationBean();
        MUtils.setStatus(carInformationBean, "JDJC", DETECT_GOING);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", carInformationBean);
        for (int i = 0, size = mJDJCBeans.size(); i < size; i++) {
            CheckConfigBean jdjcBean = mJDJCBeans.get(i);
            List<DefectspotBean> defectspotBeans = DefectspotHelper.getInstance().queryAllSubDefectspots(Master.getMasterId(), mBaseView.getInforMationId(), jdjcBean.getModule_item_key());
            // A module counts as visited when any spot is stored under its key, whether or not its
            // defect ids match anything.
            boolean flag2 = !defectspotBeans.isEmpty();
            second(jdjcBean, defectspotBeans, flag);
            if (flag2) {
                refreshType(jdjcBean);
                currenIndex = i + 1;
                if (currenIndex >= mJDJCBeans.size() - 1) {
                    currenIndex = 0;
                }
            }
        }
        mBaseView.onDataCallBack(mJDJCBeans);
    }

    /**
     * For each page item, finds the first stored spot whose item id equals the item's detail key
     * and applies that spot's defect ids. On a fresh load, an item with allow_drop == 1 and no
     * spot of its own is moved to a reserve list, but only when the module has spots at all, so
     * modules not yet inspected keep their full list.
     */
    private void second(CheckConfigBean jdjcBean, List<DefectspotBean> defectspotBeans, boolean flag) {
        ListIterator<CheckConfigBean.SubItemsBean> it = jdjcBean.getPage_items().listIterator();
        while (it.hasNext()) {
            CheckConfigBean.SubItemsBean subItemsBean = it.next();
            boolean flag2 = subItemsBean.getAllow_drop() == 1;
            DefectspotBean first = null;
            for (DefectspotBean defectspotBean : defectspotBeans) {
                if (!TextUtils.equals(subItemsBean.getItem_detail_key(), defectspotBean.getDetectitemid())) {
                    continue;
                }
                first = defectspotBean;
                break;
            }
            if (first == null && flag2 && flag && !defectspotBeans.isEmpty()) {
                noPart(jdjcBean, subItemsBean);
                // Removing through the iterator keeps the walk over page_items valid while items
                // are taken out.
                it.remove();
                continue;
            }
            if (first == null) {
                continue;
            }
            String detectdefectid = first.getDetectdefectid();
            if (TextUtils.isEmpty(detectdefectid)) {
                continue;
            }
            String[] keys = detectdefectid.split(",");
            List<CheckConfigBean.DefectItemsBean> defect_items = subItemsBean.getDefect_items();
            if (defect_items == null) {
                continue;
            }
            third(defect_items, keys);
        }
    }

    /**
     * For each defect and each saved key: an exact key match checks the defect; otherwise a match
     * in its sub_items checks both the parent and that sub-item. Example: keys "A,B2" check defect
     * A, and defect B together with its sub-item B2.
     */
    private void third(List<CheckConfigBean.DefectItemsBean> defect_items, String[] keys) {
        for (CheckConfigBean.DefectItemsBean defect : defect_items) {
            List<CheckConfigBean.DefectItemsBean> sub_items = defect.getSub_items();
            for (String key : keys) {
                if (key.equals(defect.getDefect_key())) {
                    defect.setCheck(true);
                } else if (sub_items != null) {
                    for (CheckConfigBean.DefectItemsBean defectSub : sub_items) {
                        if (key.equals(defectSub.getDefect_key())) {
                            defect.setCheck(true);
                            defectSub.setCheck(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every check flag on the item and its defects, then puts it at the front of
     * other_items when its target_page is 3 and at the front of series_items otherwise.
     */
    private void noPart(CheckConfigBean jdjcBean, CheckConfigBean.SubItemsBean subItemsBean) {
        subItemsBean.setCheck(false);
        List<CheckConfigBean.DefectItemsBean> defectItemsBeans1 = subItemsBean.getDefect_items();
        if (defectItemsBeans1 != null) {
            for (CheckConfigBean.DefectItemsBean defectItemsBean1 : defectItemsBeans1) {
                defectItemsBean1.setCheck(false);
                List<CheckConfigBean.DefectItemsBean> sub_items = defectItemsBean1.getSub_items();
                if (sub_items == null) {
                    continue;
                }
                for (CheckConfigBean.DefectItemsBean defectItemsBean : sub_items) {
                    defectItemsBean.setCheck(false);
                }
            }
        }
        if (subItemsBean.getTarget_page() == 3) {
            jdjcBean.getOther_items().add(0, subItemsBean);
        } else {
            jdjcBean.getSeries_items().add(0, subItemsBean);
        }
    }
}
