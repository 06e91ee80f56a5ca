/*
 * Declares the contract for uploading a car's video files, addressed by car id and an int platform
 * type. Callers start uploads for a car, build a parameter map for each file from the car record
 * and its video items, check whether tasks are finished, and stop one car or all cars. State
 * changes go to listeners registered under an int key, which receive the file path, car, platform,
 * title and a response message.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;

/**
 * 上传视频处理类
 */
public interface IUploadProcesser<T> {

    /**
     * Groups upload task parameters under keys of the type parameter T, for one car and platform
     * type.
     */
    Map<T, List<TaskParameterBean>> getAllNeedUploadFilePath(int carId, int plattype);

    interface UpLoadStateListener {
        /**
         * 上传状态变更，成功或者失败
         */
        void updateUpLoadState(String filePath, int carId, int plattype, String title,String repMsg);
    }

    //初始化并启动上传
    void initAndStartUpload(int carId, int plattype);

    //启动一组对应车俩id的上传任务
    void startUploadOnePlatType(CarInformationBean carInformationBean);

    //生成一个视频文件的上传参数
    Map<String, String> generateUploadParams(CarInformationBean car, List<VideoItemBean> allCarChildVideoItemEntitys, String videoFilePath);

    //根据视频本地路径获取VideoItemEntity
    VideoItemBean getVideoItemBeanByFilePath(String videoFilePath);

    //上传一辆车的视频
    void uploadVideoData(CarInformationBean car, List<VideoItemBean> allCarChildVideoItemEntitys, String uploadFilePath);

    //判断所有上传任务是否已完成
    boolean judgeAllTaskFinish(List<VideoItemBean> taskItemList);

    void stopUpload(CarInformationBean beanById);

    void registerStateChangedListener(int key, UpLoadStateListener listener);

    void unregisterStateChangedListener(UpLoadStateListener listener);

    CarInformationBean getCarInfoBeanById(int carId);

    void stopAllUpload();

    void saveCarLog(int carId, String logContent);

    /**
     * 获取正在上传视频这辆车的所有视频文件路径
     */
    List<String> getUploadingFiles(String uploadFilePath);
}
