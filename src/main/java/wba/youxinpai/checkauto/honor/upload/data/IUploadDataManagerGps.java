package wba.youxinpai.checkauto.honor.upload.data;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

/**
 * Uploads coordinates rather than photos; removal here takes a group, unlike the whole-inspection
 * removeAllUploadTask of other managers.
 */
public interface IUploadDataManagerGps extends INotifyUploadState {

    /**
     * 上传 gps 经纬度
     * @param context              Activity/App Context
     * @param carInformationBean   检测单信息
     * @param uploadTaskGroupGroup 传给上传地址和回传结果的信息
     */
    void uploadTaskGps(Context context, CarInformationBean carInformationBean, String uploadTaskGroupGroup);

    /**
     * 清空该次检测的上传任务
     * @param carInformationBean   检测单信息
     * @param uploadTaskGroupGroup 传给上传地址和回传结果的信息
     */
    void removeUploadTask(CarInformationBean carInformationBean, String uploadTaskGroupGroup);
}
