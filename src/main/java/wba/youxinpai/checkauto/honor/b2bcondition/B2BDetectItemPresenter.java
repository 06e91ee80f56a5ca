/*
 * Presenter for a B2B vehicle condition-check screen: it steps through the area-defect check items
 * of one module ("part"), records normal, abnormal and no-part results, defect photos and video
 * tags through mModel and the database helper singletons, and tells mView what to redraw. Several
 * methods share the cursor state currenIndex, areaDefectsBean, areaDefectList and area_type, the
 * photo pager counters, and the video timing fields mBeginTime, mStartTime and optionStartTime.
 * initBaseConfig must set the information id, business type and part first. filterAreaDefectsList
 * must run after every change of currenIndex or part so the cached item matches. normal_click then
 * advances the cursor and refreshes the page, and onClick routes every button press after a
 * double-click guard.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.db.resp.FilmBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoTagBean;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.WeibaoUtil;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.utils.DefectspotUtils;

/**
 * Serves as the photo ViewPager listener, which tracks which defect photo is shown, and as the
 * click listener for all condition-check buttons.
 */
public class B2BDetectItemPresenter extends B2BDetectItemContract.Presenter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Values passed to mView.setResumefromwhere and to normal_click; normal_click uses
     * FROM_ABNORMAL to keep a no-part record it has just written.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_ABNORMAL = 1;
    public static final int FROM_RETRY_OR_MARK = 2;
    public static final int FROM_DELETE = 3;


    //****************点击事件处理*******************
    //双击时间限制
    public static final int MIN_CLICK_DELAY_TIME = 500;
    public static final int MIDDLE_CLICK_DELAY_TIME = 1000;
    //最后一次点击事件的时间
    private long lastClickTime = 0;

    //*****************************************

    //是否被修改过
    boolean isItemModify = false;
    //开始时间
    private Date mBeginTime;
    //开始时间
    private Date mStartTime;
    //当前项目级类型
    private int area_type;


    /**
     * Cached item at currenIndex; it is assigned only in filterAreaDefectsList, so uploadData,
     * normal_click, abnormal_click and saveNoPartData need that method to have run first.
     */
    private AreaDefectsBean areaDefectsBean;
    private List<AreaDefectsBean> areaDefectList;

    //当前检测项位置
    public int currenIndex = 0;

    /**
     * 记录定损照片数量
     */
    public int defectpicSiz=0;

    /**
     * 记录定损照片当前显示位置
     */
    public int currentPicPosition = 0;

    @Override
    public void filterAreaDefectsList() {
        // Reloads the item list and recomputes every cached value from currenIndex; currenIndex
        // must be below the list size or get() throws.
        areaDefectList = mModel.getAreaDefectList();
        mModel.initCurData(currenIndex);
        areaDefectsBean = areaDefectList.get(currenIndex);
        // Pushing the id into the model is what makes getDetectItemid, and all queries keyed by
        // it, follow the new item.
        mModel.setDetectItemid(areaDefectsBean.getDetectitemid());
        area_type = areaDefectList.get(currenIndex).getArea_type();
        maxSubItemIndex = mModel.getMaxSubItemIndex();
    }

    @Override
    public int getInformation_id() {
        return mModel.getInformation_id();
    }



    @Override
    public void saveInfoStatus() {
        // Marks the current module with status 4; gotoNextItem treats 0 and 4 as parts still to be
        // checked and 1 to 3 as done.
        CarInformationBean infoBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        MUtils.setStatus(infoBean, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], 4);
        mModel.updateCarInfoModuleStatus(M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], infoBean);
    }

    @Override
    public int getCurUploadStatus() {
        CarInformationBean infoBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        return MUtils.getStatus(infoBean, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
    }

    @Override
    public int getIsmodify() {
        CarInformationBean carInformationBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        int isModify = carInformationBean.getIsmodify();
        return isModify;
    }

    @Override
    public int getCurFuseStatus() {
        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        int fuse = carInfoBusinessBean.getFuse();
        return fuse;
    }


    /**
     * Resumes a module from its saved check step: check_step holds one comma-separated entry per
     * part, and the method returns the part's entry plus one when that is a valid index.
     */
    @Override
    public int getCurMaxItemIndex() {
        List<AreaDefectsBean> itemList = mModel.getAreaDefectList();
        CarInformationBean carInfoBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        String[] check_steps = carInfoBean.getCheck_step().split(",");
        // A check step with fewer entries than the part number, or an entry of 0, restarts the
        // module at the first item.
        if (check_steps.length <= mModel.getPart()) {
            return 0;
        }
        // A non-numeric entry throws NumberFormatException here. Example: check_step "0,3,0" with
        // part 1 gives 3, so the result is 4 if the list has more than 4 items, else 0.
        int curIndex = Integer.parseInt(check_steps[mModel.getPart()]);
        if (curIndex == 0) {
            return 0;
        }
        int nextIndex = ++curIndex;
        return nextIndex < itemList.size() ? nextIndex : 0;
    }

    @Override
    public List<WeibaoListBean.WeibaoBean> getCurWeiBaoInfo() {
        CarInformationBean carInfoBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        // Maintenance records for the current module and detect item, used to decide whether the
        // maintenance dialog is shown.
        List<WeibaoListBean.WeibaoBean> weibaoBeans = WeibaoUtil.getDefectWeibaoInfo(carInfoBean, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], getDetectItemid());
        return weibaoBeans;
    }

    @Override
    public void saveCarLog(String msg) {
        CarInformationBean carInfoBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());
        // Logging is skipped silently when no car record exists for the current user and
        // information id.
        if (carInfoBean == null) {
            return;
        }
        FileUtils.saveCarLog(carInfoBean.getTask_id(), msg);
    }

    @Override
    public void initBaseConfig(int information_id, int part, String businessType ,Consumer<Boolean> loadResultConsumer) {

        // businessType must be set before getIntroducePic or abnormal_click run, since both branch
        // on it.
        this.businessType = businessType;
        mModel.setInformation_id(information_id);
        mModel.setBusinessType(businessType);
        mModel.setPart(part);
        // The progress dialog is dismissed only inside the initConfigs callback, after the view
        // has received the loaded root.
        mView.showPDialog();
        mModel.initConfigs(detectViewRoot -> {
            mView.loadResult(detectViewRoot);
            mView.dismissPDialog();
        });
    }

    @Override
    public List<String> getIntroducePic() {
        List<String> picList = new ArrayList<>();

        // The pager list starts with one intro image: a fixed drawable for "SHANGQI", else the
        // current item's drawable, stored as a string id; defect photo ids follow it.
        if ("SHANGQI".equals(businessType)) {
            picList.add(R.drawable.base_condition_ct_a4+"");
        } else {
            picList.add(getCurAreaDefectBean().getDrawableId()+"");
        }
        List<DefectspotBean> defectspotBeanList = mModel.queryDefectspotCarPictures();
        if (defectspotBeanList != null) {
            for(DefectspotBean defectspotBean :defectspotBeanList){
                picList.add(defectspotBean.getPic_id());
            }
            mView.updateToolbarState(defectspotBeanList.size() > 0, true);
            // Subtracts the intro image so defectpicSiz counts photos only. Example: intro plus 3
            // photos gives size 4, defectpicSiz 3 and label "0/3" at position 0; when the query
            // returns null the counters are left unchanged.
            defectpicSiz = picList.size() -1;
            mView.setDefectpicNum( currentPicPosition +"/"+ defectpicSiz);
        }
        return picList;
    }

    /**
     * 获取检测项ID，用来展示对号
     */
    @Override
    public String getDetectItemid() {
        return mModel.getDetectItemid();
    }

    /**
     * 查询定损照片信息
     */
    @Override
    public List<DefectspotBean> getCarPictureBeanList() {
        List<DefectspotBean> defectspotBeanList = mModel.queryDefectspotCarPictures();
        return defectspotBeanList;
    }
    //****************按钮点击事件*******************

    /**
     * 清除单个项目信息内容（点击无异常清除数据）
     */
    @Override
    public boolean clearItemData(String modulKey) {
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();

        // Files are deleted before the picture rows because their paths are read from those rows.
        List<CarPictureBean> carPictureBeans = CarPictureHelper.getInstance().queryDefectspotCarPictures(Master.getMasterId(), information_id, modulKey);
        for (CarPictureBean item : carPictureBeans) {
            wba.youxinpai.chake.library.utils.FileUtils.deleteFile(item.getLocation_path());
        }
        //删除定损缺陷照片
        mModel.deleteItemDefectspot(userid, information_id, modulKey);
        //删除定损缺陷照片
        CarPictureHelper.getInstance().deleteItemCarPictures(userid, information_id, modulKey);
        FilmHelper.getInstance().deleteFilmBySubModulKey(information_id, modulKey);
        return true;
    }

    /**
     * 清除当前切片内容（页面返回按钮）
     */
    @Override
    public boolean clearData() {
        saveCarLog("点击返回按钮 --> 清空" + mModel.getTitle() + "数据");
        // currenIndex is zeroed before getCheckStep so the module's check step is rewritten from
        // index 0 with the reset flag set.
        currenIndex = 0;
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();

        List<CarPictureBean> carPictureBeans = CarPictureHelper.getInstance().queryModuleCarPictures(Master.getMasterId(), information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        for (CarPictureBean item : carPictureBeans) {
            wba.youxinpai.chake.library.utils.FileUtils.deleteFile(item.getLocation_path());
        }
        //删除定损缺陷照片
        int defectspotCount = mModel.deleteDefectspotByModuleKey(userid, information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        //删除照片
        int carPicCount = CarPictureHelper.getInstance().deleteCarpicByModuleKey(userid, information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()] + "");
        //删除修改时间信息
        int videoTagCount = VideoTagHelper.getInstance().deleteVideoTag(information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        //删除视频信息
        int videoInfoCount = VideoInfoHelper.getInstance().deleteVideoInfo(information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);

        //修改状态
        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(userid, information_id);
        String checkStep = MUtils.getCheckStep(carInfoBusinessBean.getCheck_step(), M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], currenIndex, true);
        carInfoBusinessBean.setCheck_step(checkStep);
        // Status 0 makes gotoNextItem treat this module as unchecked again.
        MUtils.setStatus(carInfoBusinessBean, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], 0);
        mModel.updateCarInfoModuleStatus(M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], carInfoBusinessBean);
        mModel.updateCarInfoCheckStep(carInfoBusinessBean);

        //删除本地视频
        MUtils.deleteLocalVideoByAlias(carInfoBusinessBean, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);

        //删除影像记录
        FilmHelper.getInstance().deleteFilmByModulKey(information_id, M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        return defectspotCount > 0 && carPicCount > 0 && videoTagCount > 0 && videoInfoCount > 0;
    }

    /**
     * 切换切片操作
     */
    @Override
    public boolean gotoNextItem() {
        isItemModify = false;
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();

        // Statuses come from this snapshot, read before nextPart and before saveInfoStatus changes
        // anything.
        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(userid, information_id);

        currenIndex = 0;
        //进入下一切片
        mModel.nextPart();
        boolean isFinish = false;
        // Scans from the part chosen by nextPart: the first part with status 0 or 4 becomes
        // current. Example: statuses [1,2,0] after moving to part 1 select part 2, while a last
        // part of status 1 to 3 with no earlier match ends the check.
        for (int i = mModel.getPart(); i < mModel.getChecklistsize(); i++) {
            int part_status = MUtils.getStatus(carInfoBusinessBean, M.ModuleAlias.MODULE_KEYS_B2B[i]);
            if (part_status == 0
                    || part_status == 4) {
                mModel.setPart(i);
                break;
            } else if ((1 == part_status
                    || 2 == part_status
                    || 3 == part_status
            ) && i == (mModel.getChecklistsize() - 1)) {
                isFinish = true;
                //没有出现上传已修改过的项，并且到了最后一项中间状态出现，结束操作
            }
        }
        // If the scan ends on a last part of another status, isFinish stays false and the part
        // left by nextPart is used.
        if (isFinish == true) {
            return false;
        }
        //获取当前项目最后一条数据
        currenIndex = getCurMaxItemIndex();

        //加载新检测项数据
        filterAreaDefectsList();
        saveInfoStatus();

        //重绘页面数据
        mView.showDetectitemRecycleView(areaDefectList);
        //初始化选项数据

        mView.initOptionData();

        //初始化维保数据
        mView.initWeiBaoData();

        // Flag 0 shows maintenance info only for items that have kill data.
        isShowWeiBaoDialog(0);
        //显示当前页面
        mView.showDisplayPage();
        return true;
    }

    /**
     * 发送上传指令
     *
     * @param activity
     * @param uploadType
     */
    @Override
    public void uploadData(Context activity, int uploadType) {
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();

        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(userid, information_id);
        // Hands the car record and the current item's module key to the B2B upload manager;
        // areaDefectsBean must already be set.
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(activity,carInfoBusinessBean,areaDefectsBean.getModule_key());
    }

    @Override
    public void updataDefectspotTime() {
        // Timing is recorded only in video mode and after a video segment has begun.
        if (mModel.getVideoState() != 1 || this.mBeginTime == null) {
            return;
        }
        Date now = new Date();
        // Offsets are measured from the start of the current video segment. Example: begin
        // 10:00:00, camera opened 10:00:12, now 10:00:20 gives subtitles_time 12000 ms and
        // subtitles_long 20000 ms; camearStartTime is not assigned in this class and must be set
        // before this runs.
        long startOffset = camearStartTime.getTime() - this.mBeginTime.getTime();
        long videoTime = now.getTime() - this.mBeginTime.getTime();
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();
        DefectspotBean defectspotBean = mModel.queryDefectspotPic(userid, information_id, currentEditDetectPicName);
        if (defectspotBean != null) {
            // Only the first timing is kept; a record whose subtitles_time is already nonzero is
            // not overwritten.
            if (defectspotBean.getSubtitles_time() == 0) {
                defectspotBean.setSubtitles_time(startOffset);
                defectspotBean.setSubtitles_long(videoTime);
                mModel.addOrUpdateDefectspot(defectspotBean);
            }
        }
    }


    @Override
    public void updataOptionsTime() {
        if (mModel.getVideoState() != 1 || this.mBeginTime == null) {
            return;
        }
        Date now = new Date();
        // Same as updataDefectspotTime, but starts from optionStartTime, which saveitemVideo sets,
        // and looks up the record by detect item id instead of photo name.
        long startOffset = optionStartTime.getTime() - this.mBeginTime.getTime();
        long videoTime = now.getTime() - this.mBeginTime.getTime();
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();
        DefectspotBean defectspotBean = mModel.queryDefectspotPic(userid, information_id, getDetectItemid());
        if (defectspotBean != null) {
            if (defectspotBean.getSubtitles_time() == 0) {
                defectspotBean.setSubtitles_time(startOffset);
                defectspotBean.setSubtitles_long(videoTime);
                mModel.addOrUpdateDefectspot(defectspotBean);
            }
        }
    }

    @Override
    public void isShowWeiBaoDialog(int flag) {
        // Flag 0 shows the dialog only when the item has kill_direct or kill_score and maintenance
        // records exist; any other flag needs maintenance records only.
        if (flag == 0) {
            AreaDefectsBean arearDefectBean = getCurAreaDefectBean();
            if (!TextUtils.isEmpty(arearDefectBean.getKill_direct()) || !TextUtils.isEmpty(arearDefectBean.getKill_score())) {
                List<WeibaoListBean.WeibaoBean> weibaoBeans = getCurWeiBaoInfo();
                if (weibaoBeans != null && weibaoBeans.size() > 0) {
                    mView.showWeiBaoDialog(flag);
                }
            }
        } else {
            List<WeibaoListBean.WeibaoBean> weibaoBeans = getCurWeiBaoInfo();
            if (weibaoBeans != null && weibaoBeans.size() > 0) {
                mView.showWeiBaoDialog(flag);
            }
        }
    }

    @Override
    public void onClick(View view) {

        long optionTime = Calendar.getInstance().getTimeInMillis();
        // Double-click guard: a click within 500 ms of the last accepted click is dropped without
        // moving lastClickTime. Example: clicks at 1000 and 1300 ms keep only the first, and a
        // click at 1600 ms is accepted.
        if (optionTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = optionTime;
        } else {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.condition_abnormal_ll) {//有没有异常的数据
            // Opens the camera flow only after the camera permission callback fires.
            mView.getParentActivity().requestCameraPermission(new Consumer() {
                @Override
                public void accept(Object o) {
                    abnormal_click();
                }
            });


        } else if (viewId == R.id.condition_normal_ll) {//无异常的相关数据
            //视频录制模式下，只有当出现摄像头，才可操作。
            if (mModel.getVideoState() == 1 && !mView.canPreview()) {
                return;
            }
            // In video mode the normal button does nothing until the camera preview is available.
            ArrayMap<Integer, DefectspotBean> defectspotMap = mModel.queryDefectspot(
                    Master.getMasterId(), mModel.getInformation_id()
                    , getDetectItemid());

            //单切片弹框显示
            List<WeibaoListBean.WeibaoBean> weibaoBeanList = getCurWeiBaoInfo();
            // && binds tighter than ||: the item is saved as normal if it already has defect
            // records or there are no maintenance records; otherwise the maintenance dialog (flag
            // 1) is shown instead.
            if (defectspotMap != null && defectspotMap.size() > 0 || (null == weibaoBeanList || weibaoBeanList.size() == 0)) {
                normal_click(FROM_DEFAULT);
            } else {
                isShowWeiBaoDialog(1);
            }

        } else if (viewId == R.id.condition_edit_mosaic_ll) {//马赛克操作
            // On the edit page (type 1) the photo being edited is addressed by
            // currentEditDetectPicName; on the display page the photo is at currentPicPosition -
            // 1, because pager position 0 is the intro image.
            if (isLogcalPic()) {
                if (mView.getisMosaic()) {
                    if (mView.getPageType() == 1) {
                        mView.saveMosaicView(currentEditDetectPicName);
                    } else {
                        DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);
                        mView.saveMosaicView(curPicInfo.getPic_id());
                    }
                } else {
                    if (mView.getPageType() == 1) {
                        mView.showMosaicView(currentEditDetectPicName);
                    } else {
                        mView.setResumefromwhere(FROM_RETRY_OR_MARK);
                        DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);
                        mView.showMosaicView(curPicInfo.getPic_id());
                    }
                }
            }


        } else if (viewId == R.id.condition_edit_repeal_ll) {//撤销操作
            // Undo cancels an open mosaic first; otherwise it reverts the last edit option.
            if (mView.getisMosaic()) {
                mView.cancelMosaicView();
            } else {
                mView.repealOption();
            }

        } else if (viewId == R.id.condition_edit_delete_ll) {//删除操作
            //弹框提示
            showDeleteDialog(mContext, "您是否要删除该图片！", new BasePresenter.Callback() {
                @Override
                public void onConfirm() {
                    // On the edit page this discards the photo being edited; on the display page
                    // it deletes the photo selected in the pager.
                    mView.setResumefromwhere(FROM_DELETE);
                    if (mView.getPageType() == 1) {
                        mView.deleteEditPage();
                        //选项数据复原
                        mView.initOptionData();
                        //显示主页面
                        mView.showDisplayPage();
                    } else {
                        // Position 0 is the intro image, which cannot be deleted.
                        if (currentPicPosition <= 0) {
                            return;
                        }
                        DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);
                        int isDeleted = mModel.deleteDefectspotBypic_id(Master.getMasterId(), mModel.getInformation_id(), curPicInfo.getPic_id());
                        CarPictureHelper.getInstance().deleteCarPictureBypic_id(Master.getMasterId(),mModel.getInformation_id(),curPicInfo.getPic_id());
                        // The local file is removed only when exactly one defect record was
                        // deleted; its name is built from the detect item id and detectmark, not
                        // from pic_id.
                        if (isDeleted == 1) {
                            try {
                                new File(Config.PicPath + Master.getMasterId() + "/" + mModel.getInformation_id() + "/" + mModel.getDetectItemid()+ "_" +curPicInfo.getDetectmark() + ".jpg").delete();
                                // When the last photo is deleted the position steps back one so it
                                // stays in range. Example: defectpicSiz 3 and position 3 becomes
                                // 2.
                                if (currentPicPosition == defectpicSiz) {
                                    currentPicPosition--;
                                }
                                mView.showDisplayPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });


        } else if (viewId == R.id.condition_edit_finish_ll) {//编辑完成操作
            //判断当前的页面类型 编辑或者是已经完成编辑
            //拿到切换图片的id
            if (mView.getPageType() == 0) {

                // Display page (type 0): opens the editor for the photo in the pager, skipping the
                // intro image at position 0.
                mView.setResumefromwhere(FROM_RETRY_OR_MARK);
                if (currentPicPosition <= 0) {
                    return;
                }
                DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);

                mView.showEditPage(curPicInfo.getPic_id(), mModel.getDetectItemid());
            } else {
                //重走记录熔断状态
                mView.isFuse();

                // The editor closes and timing is recorded only if finishEditOptions accepts the
                // options; otherwise the edit page stays open.
                if (mView.finishEditOptions()) {
                    updataDefectspotTime();
                    //初始化数据，进入显示页面（理解为到数据库中获取数据）

                    mView.initOptionData();
                    mView.showDisplayPage();
                } else {
                    return;
                }

            }

        } else if (viewId == R.id.pop_ll_root) {//点击换子项弹框消失的按钮
            mView.dismissPop();

        } else if (viewId == R.id.title_tv) {//弹出弹框的按钮
            mView.showPop();


        } else if (viewId == R.id.back_btn) {//返回按钮操作
            mView.onBack();

        } else if (viewId == R.id.right_btn) {//完成按钮操作

        } else if (viewId == R.id.weibo_btn) {
            //重新显示维保修数据
            mView.showWeiBaoDialog(0);

        } else if (viewId == R.id.condition_edit_nopart_ll) {//本项没有问题
            // Area type 1 items hold photos, so confirmation is asked when any exist; other types
            // ask when the other-options page has data.
            if (area_type == 1) {
                if (defectpicSiz > 0) {
                    mView.showNoPartDialog();
                } else {
                    // The no-part record is written first and normal_click gets FROM_ABNORMAL so
                    // it does not delete that record again.
                    saveNoPartData();//添加nopart
                    normal_click(FROM_ABNORMAL);
                }
            } else {
                if (mView.getOthersData().size() > 0) {
                    mView.showNoPartDialog();
                } else {
                    saveNoPartData();//添加nopart
                    normal_click(FROM_ABNORMAL);
                }
            }
        }
    }

    /**
     * 判断是否是本地图片
     */
    private boolean isLogcalPic(){
        // Returns false and shows a toast when the selected photo's jpg is not in the local
        // picture directory, so only local photos can get a mosaic.
        String picJpgName = "";
        if (mView.getPageType() == 1) {
            picJpgName = currentEditDetectPicName;
        } else {
            DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);
            picJpgName = curPicInfo.getPic_id();
        }
        boolean isExistPic = wba.youxinpai.chake.library.utils.FileUtils.isFileExists(Config.PicPath + Master.getMasterId() + "/" + getInformation_id() + "/" + picJpgName+".jpg");
        if(!isExistPic){
            ToastUtils.showLongSafe("非本地图片资源，不能添加马赛克，请重新拍摄");
            return false;
        }
        return true;
    }


    /**
     * 本项没有问题操作
     */
    @Override
    public void normal_click(int resumefromwhere) {
        // Leaving an item as normal clears any no-part marker, unless the call comes right after
        // saving one.
        if (resumefromwhere != FROM_ABNORMAL) {
            //删除nopart数据
            mModel.deleteItemNoPartDefectspot(Master.getMasterId(), mModel.getInformation_id(), areaDefectsBean.getDetectitemid());
        }

        //点击无异常，如果已经到了最后一项，弹出完成弹框
        if (mModel.isLastItem(currenIndex)) {
            mView.showFinishDialog();
            return;
        }
        this.isItemModify = false;


        /**
         * 自定义操作保存数据
         */
        if (!isNormalDefect()) {
            if (mView.saveOtherData()) {
                updataOptionsTime();
            } else {
                return;
            }
        }

        //保存下一项状态
        saveItemStep();
        //拍摄视频的情况下，保存tag数据
        saveitemVideo();
        //重新刷新数据
        if (mModel.getVideoState() == 1) {

            // In video mode a revisited item jumps past the already-recorded range. Example:
            // maxSubItemIndex 5 and currenIndex 2 gives 6, and the new item's stored data is
            // cleared so it is recorded fresh.
            if (maxSubItemIndex != 0 && currenIndex <= maxSubItemIndex) {
                currenIndex = maxSubItemIndex + 1;
            } else {
                currenIndex++;
            }
            //删除相应的数据
            clearItemData(getCurAreaDefectsList().get(currenIndex).getDetectitemid());
        } else {
            currenIndex++;
        }

        refreshDefectPage();
        // After the refresh the area type belongs to the new item; type 5 asks for a configuration
        // choice first through five().
        if (!isEditAndPic()) {
            isShowWeiBaoDialog(0);
            normal_click2(false, -1);
        } else {
            five();
        }
    }

    public void five() {
        // Checks whether any defect of the newly loaded item lacks an original photo, then lets
        // the user pick a configuration; the old choice passes type 2 and the new choice type 1 to
        // normal_click2.
        ArrayMap<Integer, DefectspotBean> defectspotMap = mModel.queryDefectspot(Master.getMasterId(),
                mModel.getInformation_id(), areaDefectsBean.getDetectitemid());
        boolean existNoPicDefect = false;
        if (null != defectspotMap && !defectspotMap.isEmpty()) {
            for (int index : defectspotMap.keySet()) {
                DefectspotBean bean = defectspotMap.get(index);
                if (TextUtils.isEmpty(bean.getOriginal())) {
                    //发现没有图片的defect
                    existNoPicDefect = true;
                    break;
                }
            }
        }
        final boolean finalExistNoPicDefect = existNoPicDefect;
        mView.showBatteryTmpDialog(new IDetect.IAreaChangeListener() {
            @Override
            public void oldConfiguration() {
                //选择经典配置
                if (finalExistNoPicDefect) {
                    //多了没有图片的defect，保存已选择的,重新刷新页面
                    normal_click2(true, 2);
                } else {
                    //清除数据
                    clearItemData(getCurAreaDefectsList().get(currenIndex).getDetectitemid());
                    normal_click2(true, 2);
                }

            }

            @Override
            public void newConfiguration() {
                //选择新能源配置
                if (finalExistNoPicDefect) {
                    //多了没有图片的defect
                    //清除数据
                    clearItemData(getCurAreaDefectsList().get(currenIndex).getDetectitemid());
                    //保存已选择的,重新刷新页面
                    normal_click2(true, 1);
                } else {
                    normal_click2(true, 1);
                }
            }
        });
    }

    private void refreshDefectPage() {
        // Must run first: the view calls below read areaDefectList and the cached item that it
        // rebuilds.
        filterAreaDefectsList();
        //加载新检测项数据
        mView.showDetectitemRecycleView(areaDefectList);
        //初始化选项数据

        mView.initOptionData();

        //初始化维保数据
        mView.initWeiBaoData();
    }

    /**
     * The parameter area_type shadows the field; it is used only when isNeedList is true, and -1
     * is passed when it is ignored.
     */
    private void normal_click2(boolean isNeedList, int area_type) {
        //动态更改车型
        if (isNeedList) {
            // Changes the current item's type in the model, then reloads so the field
            // this.area_type picks up the new type before the page is chosen.
            mModel.updateAreaDefectsType(currenIndex, area_type);
            refreshDefectPage();
        }

        // Photo items (type 1) go to the display page, all others to the other-options page.
        if (this.area_type == 1) {
            mView.showDisplayPage();
        } else {
            mView.showOtherPage();

        }
        saveCarLog("点击无异常 当前项-->" + mModel.getTitle() + "_" + areaDefectList.get(currenIndex).getTitle());
    }

    /**
     * 有异常操作
     */
    private void abnormal_click() {
        //删除nopart数据
        mModel.deleteItemNoPartDefectspot(Master.getMasterId(), mModel.getInformation_id(), areaDefectsBean.getDetectitemid());
        //查询数据看项目照片有几张
        if ("SHANGQI".equals(businessType)) {
            // The photo cap is 12 for "SHANGQI" and 6 otherwise, compared against defectpicSiz as
            // last computed by getIntroducePic.
            if (defectpicSiz == 12) {
                ToastUtils.showShort("最多可拍摄12张瑕疵照片");
                return;
            }
        } else {
            if (defectpicSiz == 6) {
                ToastUtils.showShort(R.string.base_condition_morephoto);
                return;
            }

        }

        mView.setResumefromwhere(FROM_ABNORMAL);
        // The next photo number follows the last photo id "itemid_N". Example: "A12_3" gives 4 and
        // the name "A12_4"; with no photos, or if parsing fails, 0 is used.
        int picIndex = 0;
        List<DefectspotBean> defectspotBeanList = getCarPictureBeanList();
        if (defectspotBeanList.size() > 0) {
            try {
                String last_pic_id = defectspotBeanList.get(defectspotBeanList.size() - 1).getPic_id();
                picIndex = Integer.parseInt(last_pic_id.split("_")[1]) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Postcard postcard = ARouter.getInstance().build("/camera/camera_act");
        // Resolves the router path to its Activity class so an explicit Intent can be started for
        // a result from the fragment.
        LogisticsCenter.completion(postcard);
        Class<?> cls = postcard.getDestination();
        // Remembered so the edit, mosaic and timing steps that follow the camera address this new
        // photo.
        currentEditDetectPicName = mModel.getDetectItemid() + "_" + picIndex;
        saveCarLog("有异常拍照 -->" + mModel.getTitle() + "_" + currentEditDetectPicName);
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("camera_type", 1);
        intent.putExtra("pic_path", Config.PicPath + Master.getMasterId() + "/" + mModel.getInformation_id() + "/");
        intent.putExtra("pic_name", mModel.getDetectItemid() + "_" + picIndex);
        intent.putExtra("pic_key", mModel.getDetectItemid());
        // The camera writes pic_name.jpg under pic_path; the result comes back to the fragment
        // with request code 10001.
        mView.getMyFragment().startActivityForResult(intent, 10001);
    }


    @Override
    public void onPageSelected(int position) {

        // Position 0 is the intro image; position p of 1 or more selects photo p - 1 and makes it
        // the photo that edit and mosaic act on.
        currentPicPosition = position;
        if (position != 0) {
            DefectspotBean curPicInfo = getCarPictureBeanList().get(currentPicPosition - 1);
            currentEditDetectPicName = curPicInfo.getPic_id();
        }
        //询问是否显示擦除，删除，编辑功能
        mView.updateToolbarState(position == 0 ? false : true, false);
        mView.setDefectpicNum(currentPicPosition+"/"+defectpicSiz);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setRightButtonText(String text) {
        mView.setRightButtonText(text);
    }

    @Override
    public AreaDefectsBean getCurAreaDefectBean() {
        return areaDefectsBean;
    }

    @Override
    public List<AreaDefectsBean> getCurAreaDefectsList() {
        return areaDefectList;
    }

    /**
     * 保存当前项目成功后操作
     */
    @Override
    public void saveItemStep() {
        int userid = Master.getMasterId();
        int information_id = DefectspotUtils.getInstance().getInformation_id();
        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(userid, information_id);

        // Writes currenIndex into this module's entry of check_step without the reset flag;
        // getCurMaxItemIndex later resumes at that index plus one.
        String checkStep = MUtils.getCheckStep(carInfoBusinessBean.getCheck_step(), M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()], currenIndex, false);
        carInfoBusinessBean.setCheck_step(checkStep);
        mModel.updateCarInfoCheckStep(carInfoBusinessBean);

    }

    @Override
    public int getCurArea_type() {
        return area_type;
    }

    /**
     * Time the camera was opened; read by updataDefectspotTime as the start of a defect's
     * subtitle.
     */
    public Date camearStartTime;

    /**
     * Name, without ".jpg", of the photo being edited or shown; set by abnormal_click and
     * onPageSelected.
     */
    public String currentEditDetectPicName;

    /**
     * Set by saveitemVideo when an item starts; read by updataOptionsTime as the start of an
     * option's subtitle.
     */
    Date optionStartTime;

    /**
     * Loaded from the model in filterAreaDefectsList; when nonzero, normal_click and saveitemVideo
     * treat indexes up to it as revisited items.
     */
    public int maxSubItemIndex = 0;

    /**
     * 保存当前项目添加的视频信息
     */
    @Override
    public void saveitemVideo() {
        //保存影像数据信息
        FilmBean filmBean = FilmHelper.getInstance().getFilmInfoBySubModuleKey(mModel.getInformation_id(), getDetectItemid());
        // Stores the item's defect names on its film record joined by "|", with the trailing
        // separator cut off. Example: "scratch" and "dent" give "scratch|dent".
        if (filmBean != null) {
            ArrayMap<Integer, DefectspotBean> defectspotMap = mModel.queryDefectspot(
                    Master.getMasterId(), mModel.getInformation_id()
                    , getDetectItemid());
            if (defectspotMap != null && defectspotMap.size() > 0) {
                StringBuffer nameBuffer = new StringBuffer();
                for (DefectspotBean defectspotBean : defectspotMap.values()) {
                    nameBuffer.append(defectspotBean.getDetectdefectname() + "|");
                }
                filmBean.setDefect_names(nameBuffer.toString().substring(0, nameBuffer.length() - 1));
                FilmHelper.getInstance().addOrUpdateFilm(filmBean);
            }
        }
        if (mModel.getVideoState() == 0) {
            return;
        }
        Date now = new Date();
        // In video mode the first item starts with the current video segment, which starts now
        // when none has started yet.
        if (this.mBeginTime == null) {
            this.mBeginTime = now;
        }
        if (this.mStartTime == null) {
            this.mStartTime = this.mBeginTime;
        }
        // Tag times are ms: the duration runs from the previous tag, start and end are offsets
        // from the segment begin. Example: begin 0 s, previous tag 30 s, now 45 s gives start
        // 30000, end 45000, duration 15000.
        long tagTime = now.getTime() - this.mStartTime.getTime();
        VideoTagBean videoTagBean = new VideoTagBean();
        videoTagBean.setInformation_id(mModel.getInformation_id());
        videoTagBean.setDuration_tag_time(tagTime);
        videoTagBean.setTag_name(getCurAreaDefectBean().getTitle());
        videoTagBean.setModule_alias(M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        videoTagBean.setTag_alias(mModel.getDetectItemid());
        // After saveCheckitemData moves mBeginTime forward, mStartTime can be earlier than it, so
        // the start is clamped to 0.
        if (mStartTime.getTime() < mBeginTime.getTime()) {
            videoTagBean.setStart_time(0);
        } else {
            videoTagBean.setStart_time(mStartTime.getTime() - this.mBeginTime.getTime());
        }
        videoTagBean.setEnd_time(now.getTime() - this.mBeginTime.getTime());
        // Items at or below maxSubItemIndex are tagged as modified.
        if (maxSubItemIndex != 0 && currenIndex <= maxSubItemIndex) {
            videoTagBean.setModify(1);
        }
        VideoTagHelper.getInstance().addOrUpdateVideoTag(videoTagBean);

        // The next item's tag and option timing start where this one ended.
        this.mStartTime = now;
        optionStartTime = new Date();
    }

    @Override
    public void saveCheckitemData(long timeMillis) {
        if (mModel.getVideoState() == 0) {
            return;
        }
        List<DefectspotBean> mDefectspotlist = mModel.queryAllDefectspots(Master.getMasterId(), mModel.getInformation_id(),
                M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        //当前检测项目结束，保存出现结果
        int fuseStatus = 0;
        // Module fuse status: the first record with 1 or 3 decides; otherwise 2 if any record has
        // it, else 0. Example: records [2,3,1] give 3.
        for (int i = 0; i < mDefectspotlist.size(); i++) {
            if (mDefectspotlist.get(i).getFuse_status() == 1) {
                fuseStatus = 1;
                break;
            } else if (mDefectspotlist.get(i).getFuse_status() == 3) {
                fuseStatus = 3;
                break;
            }
        }
        if (fuseStatus != 1 && fuseStatus != 3) {
            for (int j = 0; j < mDefectspotlist.size(); j++) {
                if (mDefectspotlist.get(j).getFuse_status() == 2) {
                    fuseStatus = 2;
                    break;
                }
            }
        }
        VideoItemBean bean = new VideoItemBean();
        bean.setInfomation_id(mModel.getInformation_id());
        bean.setUser_id(Master.getMasterId());
        bean.setTask_id(mModel.getTaskid());
        bean.setCar_id(mModel.getCarid());
        bean.setModule_name(mModel.getTitle());
        bean.setModule_alias(M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        bean.setModule_alias_name(M.ModuleAlias.MODULE_KEYS_B2B[mModel.getPart()]);
        bean.setFile_name(videoFilename);
        bean.setFile_path(videoFilepath);
        bean.setDuration(timeMillis);
        bean.setFuse_status(fuseStatus);
        // Saves one video record for the module with the fuse status and file name and path set on
        // this presenter's public fields.
        int videoFlag = VideoInfoHelper.getInstance().addOrUpdateVideoInfo(bean);
        saveCarLog("carid:" + mModel.getCarid() + "taskid:" + mModel.getTaskid() + mModel.getTitle() + "保存视频数据：" + bean.toString() + "是否成功：" + videoFlag);
        saveCarLog("carid:" + mModel.getCarid() + "taskid:" + mModel.getTaskid() + mModel.getTitle() + "保存熔断标识：" + fuseStatus);

        // Starts a new video segment; later offsets are measured from here.
        mBeginTime = new Date();
    }

    public String videoFilename;
    public String videoFilepath;


    /**
     * 无关联部件缺陷数据
     */
    @Override
    public void saveNoPartData() {
        CarInformationBean carInfoBusinessBean = mModel.queryCarInfo(Master.getMasterId(), mModel.getInformation_id());

        // Reuses the item's existing no-part record if there is one; a new one is filled from the
        // current item with pic_id set to the detect item id.
        DefectspotBean defectspotBean = mModel.queryDefectspot(Master.getMasterId(), mModel.getInformation_id(), areaDefectsBean.getDetectitemid(), 1);
        if (defectspotBean == null) {
            defectspotBean = new DefectspotBean();
            defectspotBean.setUserId(Master.getMasterId());
            defectspotBean.setInformation_id(mModel.getInformation_id());
            defectspotBean.setDetectareatype(areaDefectsBean.getDetectareatype());
            defectspotBean.setDetectitemid(areaDefectsBean.getDetectitemid());
            defectspotBean.setPic_id(areaDefectsBean.getDetectitemid());
            defectspotBean.setModule_key(areaDefectsBean.getModule_key());
            defectspotBean.setDefectname(areaDefectsBean.getTitle());
            defectspotBean.setCarId(carInfoBusinessBean.getCarid());
            defectspotBean.setIshave_area(1);
            defectspotBean.setDetect_item_new(M.ModuleAlias.MODULE_NAMES_B2B[mModel.getPart()]);
            // Subtitle timing is only set on a newly created record, and only in video mode after
            // a segment has begun.
            if (mModel.getVideoState() == 1 && this.mBeginTime != null) {
                Date now = new Date();
                defectspotBean.setSubtitles_time(mStartTime.getTime() - mBeginTime.getTime());
                defectspotBean.setSubtitles_long(now.getTime() - mBeginTime.getTime());
            }
        }
        mModel.addOrUpdateNoAreaDefectspot(defectspotBean);
    }


    //判断关系问题请使用下面函数

    public boolean isNormalDefect() {
        // Type 1 items are photo items that use the display page; other types use the
        // other-options page.
        return getCurArea_type() == 1;
    }
    public boolean isEditAndPic() {
        // Type 5 items make normal_click ask for a configuration choice through five().
        return getCurArea_type() == 5;
    }

    /**
     * Set by initBaseConfig; "SHANGQI" selects the fixed intro image and the 12-photo cap.
     */
    String businessType;


}
