package wba.youxinpai.checkauto.honor.upload.data;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

/**
 * B2B variant: uploads by inspection and group only, with no car id, and cleanup removes every
 * task of that inspection.
 */
public interface IUploadDataManagerB2B extends INotifyUploadState {

    /**
     * 上传照片
     * @param context              Activity/App Context
     * @param carInformationBean   检测单信息
     * @param uploadTaskGroupGroup 传给上传地址和回传结果的信息
     */
    void uploadTaskB2B(Context context, CarInformationBean carInformationBean,
                       String uploadTaskGroupGroup);

    /**
     * 清空该次检测的上传任务
     * @param carInformationBean  检测单信息
     */
    void removeAllUploadTask(CarInformationBean carInformationBean);
}
