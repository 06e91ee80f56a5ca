package wba.youxinpai.checkauto.honor.upload.data;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

/**
 * Offers both per-group removal and whole-inspection removal; uploads are keyed by group and a
 * station recheck id.
 */
public interface IUploadDataManagerRecheck extends INotifyUploadState {

    /**
     * @param context              Activity/App Context
     * @param carInformationBean   检测单信息
     * @param group                任务分组
     * @param needStationReCheckId 需要的站点重检编号
     */
    void uploadTaskRecheck(Context context, CarInformationBean carInformationBean, String group, int needStationReCheckId);

    /**
     * 清空任务
     */
    void removeUploadTask(CarInformationBean carInformationBean, String groupCategory);

    /**
     * 清空该次检测的上传任务
     * @param carInformationBean 检测单信息
     */
    void removeAllUploadTask(CarInformationBean carInformationBean);
}
