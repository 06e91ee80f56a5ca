/*
 * Loads one car inspection record by master id and information id and keeps its list of condition
 * videos, stored as JSON in the record's V8 field. initData must run first, because the other
 * methods read carInformationBean or videoBeans without loading them. verifyData checks every
 * entry before the view goes on. saveCheckitemData then writes one video row per entry and appends
 * a log line. The save methods write M26, V8 and the hasVideo flag inside MODIFY back through
 * CarInformationHelper. For draft records, readVideoUploadStatus passes the stored video rows to
 * the view.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarmodel.ConditionVideoBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;

public class B2BConditionVideoPresenter extends BasePresenter <IB2BConditionVideoView> {

    /**
     * Set by initData and copied into every VideoItemBean built in saveCheckitemData.
     */
    private int mInformation_id;
    /**
     * Null until initData runs; only isDrafts and saveCarLog check for null.
     */
    private CarInformationBean carInformationBean;
    /**
     * Public so the view can fill in paths and durations. The order matters: saveCheckitemData
     * maps index 0 to "FDJ" and any other index to "WQ".
     */
    public ArrayList<ConditionVideoBean> videoBeans;

    protected B2BConditionVideoPresenter(Context context, IB2BConditionVideoView view) {
        super(context, view);
    }

    public void initData(int information_id){
        mInformation_id = information_id;
        carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(),mInformation_id);
        //修改模块完成情况
        carInformationBean.setM26(4);

        // M26 is set to 4 and saved under module alias GKSPPS as soon as the data loads, before
        // any video has been checked.
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS",carInformationBean);

        // V8 JSON from an earlier save is restored as it is. Otherwise a two-entry list is built
        // with the engine entry first and the exhaust entry second.
        if(!TextUtils.isEmpty(carInformationBean.getV8())){
            videoBeans = GsonUtil.getGson().fromJson(carInformationBean.getV8(),new TypeToken <ArrayList<ConditionVideoBean>>(){}.getType());
        }else{
            videoBeans = new ArrayList <>();
            ConditionVideoBean conditionVideoBean = new ConditionVideoBean();
            conditionVideoBean.setConditionName("发动机工况");
            conditionVideoBean.setConditionKey("FDJGK");
            videoBeans.add(conditionVideoBean);
            ConditionVideoBean conditionVideoBean2 = new ConditionVideoBean();
            conditionVideoBean2.setConditionName("尾气工况");
            conditionVideoBean2.setConditionKey("WQGK");
            videoBeans.add(conditionVideoBean2);
        }
    }

    /**
     * V8 is always written. Only when isFinished is true are the module status (2) and the
     * hasVideo flag saved as well. Otherwise M26 becomes 4 in memory, but the module status is not
     * written here.
     */
    public void saveVideoToDB(boolean isFinished){
        carInformationBean.setM26(isFinished ? 2 : 4);

        carInformationBean.setV8(GsonUtil.getGson().toJson(videoBeans));
        // Updates just the V8 column of this record, not the whole row.
        CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(), "V8",carInformationBean.getV8());

        if(isFinished){
            carInformationBean.setM26(2);
            CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS",carInformationBean);

            // If MODIFY does not parse to an object, the hasVideo flag is skipped and the rest of
            // the save still stands.
            CarInformationBean.Modify modify = CarInformationBean.Modify.fromJson(carInformationBean.getMODIFY());

            if(modify != null) {
                modify.setHasVideo(true);
                carInformationBean.setMODIFY(CarInformationBean.Modify.toJson(modify));
                CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(), "mmmmmm",carInformationBean.getMODIFY());
            }
        }
    }

    /**
     * Deletes the GKSPPS video rows, empties V8 and clears hasVideo. It then stores M26 as 2, the
     * same value a finished save writes.
     */
    public void saveNoVideoToDB(){
        VideoInfoHelper.getInstance().deleteVideoInfo(carInformationBean.getId(),"GKSPPS");

        carInformationBean.setV8("");
        CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(), "V8",carInformationBean.getV8());
        CarInformationBean.Modify modify = CarInformationBean.Modify.fromJson(carInformationBean.getMODIFY());
        if(modify != null) {
            modify.setHasVideo(false);
            carInformationBean.setMODIFY(CarInformationBean.Modify.toJson(modify));
            CarInformationHelper.getInstance().updateCarInfoSingleValue(carInformationBean.getId(), "mmmmmm",carInformationBean.getMODIFY());
        }

        //修改模块完成情况
        carInformationBean.setM26(2);
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS",carInformationBean);
    }

    /**
     * 验证数据
     */
    public boolean verifyData() {
        // Stops at the first failing entry, shows its toast and returns false. An empty list
        // passes.
        for(int i = 0;i<videoBeans.size();i++){
            String locationPath = videoBeans.get(i).getLocationPath();
            if(TextUtils.isEmpty(locationPath)){
                ToastUtils.showLongSafe(videoBeans.get(i).getConditionName()+"未拍摄完成");
                return false;
            }

            try {
                // The duration is read as milliseconds: 9999 gives 9 and is rejected, 10000 gives
                // 10 and passes. A null or non-numeric value throws NumberFormatException and gets
                // the damaged-video toast.
                int i1 = Integer.parseInt(videoBeans.get(i).getDuringTime());
                if (i1 / 1000 < 10) {
                    ToastUtils.showLongSafe(videoBeans.get(i).getConditionName()+"视频不能小于10s");
                    return false;
                }
            }catch (NumberFormatException e){
                ToastUtils.showLongSafe(videoBeans.get(i).getConditionName()+"视频已损坏,请重新录制或重启录制");
                e.printStackTrace();
                return false;
            }
            //判断文件是否存在
            File file = new File(locationPath);
            // The file check comes last, after the path and duration checks have passed.
            if(!file.exists()){
                ToastUtils.showLongSafe(videoBeans.get(i).getConditionName()+ "视频已被删除或损坏,请重新录制");
                return false;
            }
        }

        return true;
    }

    /**
     * id is an index into videoBeans and must be in range.
     */
    public void saveCheckitemData(int id) {
        //保存视频数据
        VideoItemBean checkitemEntity = new VideoItemBean();
        checkitemEntity.setInfomation_id(mInformation_id);
        checkitemEntity.setUser_id(Master.getMasterId());
        checkitemEntity.setCar_id(carInformationBean.getCarid());
        checkitemEntity.setTask_id(carInformationBean.getTask_id());
        checkitemEntity.setCar_id(carInformationBean.getCarid());
        checkitemEntity.setModule_name("工况视频-" + videoBeans.get(id).getConditionName());
        checkitemEntity.setModule_alias_name("GKSPPS");
        checkitemEntity.setModule_alias("GKSPPS");
        if(id == 0){
            checkitemEntity.setModule_item_alias_name("FDJ");
        }else{
            checkitemEntity.setModule_item_alias_name("WQ");
        }
        checkitemEntity.setFile_name(videoBeans.get(id).getConditionName());
        checkitemEntity.setFile_path(videoBeans.get(id).getLocationPath());
        // If the duration can't be parsed, it is left unset and the row is still saved.
        try {
            checkitemEntity.setDuration(Integer.parseInt(videoBeans.get(id).getDuringTime()));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        checkitemEntity.setFuse_status(0);

        // The returned int is used only in the log line below.
        int isSuccess = VideoInfoHelper.getInstance().addOrUpdateVideoInfoBymodule_item_alias_name(checkitemEntity);
        StringBuilder content;
        if(id == 0){
            content = new StringBuilder("carid:" + carInformationBean.getCarid() + "taskid:" + carInformationBean.getTask_id() + "发动机工况保存视频数据：" + checkitemEntity.toString() + "是否成功：" + isSuccess);

        }else{
            content = new StringBuilder("carid:" + carInformationBean.getCarid() + "taskid:" + carInformationBean.getTask_id() + "尾气工况视频保存视频数据：" + checkitemEntity.toString() + "是否成功：" + isSuccess);
        }
        saveCarLog(content.toString());
    }

    public void saveCarLog(String content) {
        // Does nothing if initData has not loaded the record yet.
        if(carInformationBean != null) {

            FileUtils.saveCarLog(carInformationBean.getTask_id(),content);
        }
    }

    public boolean isDrafts() {
        // A record counts as a draft only when DetectReportType equals 1.
        return  carInformationBean != null//空检查
                && 1 == carInformationBean.getDetectReportType();
    }

    public void readVideoUploadStatus(int videoType) {
        // Non-draft records never query. A null or empty result shows nothing.
        if(!isDrafts()){//如果时草稿才打开上传状态查询
            return;
        }
        List<VideoItemBean> allVideoInfo = VideoInfoHelper.getInstance().getAllVideoInfos(Master.getMasterId(), videoType);
        if(allVideoInfo == null||allVideoInfo.isEmpty()){
            return;
        }

        mBaseView.showDraftVideoStatus(allVideoInfo);
    }

    /**
     * Unlike saveVideoToDB, this writes the module status for both values of isFinished and leaves
     * V8 and MODIFY untouched.
     */
    public void saveDraftVideoStatus(boolean isFinished) {
        carInformationBean.setM26(isFinished ? 2 : 4);

        CarInformationHelper.getInstance().updateCarInfoModuleStatus("GKSPPS",carInformationBean);
    }
}
