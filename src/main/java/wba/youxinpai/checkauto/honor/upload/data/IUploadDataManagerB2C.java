package wba.youxinpai.checkauto.honor.upload.data;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

/**
 * B2C variant: uploadTask also takes currentCarId, and a separate fuse-check upload is offered;
 * removeAllUploadTask clears the whole inspection.
 */
public interface IUploadDataManagerB2C extends INotifyUploadState {

    /**
     * 上传照片
     * @param context              Activity/App Context
     * @param carInformationBean   检测单信息
     * @param uploadTaskGroupGroup 传给上传地址和回传结果的信息
     */
    void uploadTask(Context context, CarInformationBean carInformationBean,
                    String uploadTaskGroupGroup, int currentCarId);

    /**
     * 清空该次检测的上传任务
     * @param carInformationBean  检测单信息
     */
    void removeAllUploadTask(CarInformationBean carInformationBean);

    /**
     * 保险丝核对上传
     */
    void uploadFuseTask(final Context context, final CarInformationBean carInformationBean);
}
