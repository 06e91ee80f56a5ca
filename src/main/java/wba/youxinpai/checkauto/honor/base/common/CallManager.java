/*
 * Holds one shared instance of each cross-module service (message dispatcher, screenshot listener,
 * the B2B, B2C, GPS and recheck upload data managers, and the upload processer) and hands them out
 * through ICallManager. Each upload getter returns the instance stored by its setter if there is
 * one. Otherwise it loads a class by name, calls that class's static getInstance through
 * reflection and caches the result. If that lookup throws, the getter caches a placeholder
 * instead. The placeholder's upload entry points only show a toast naming the setter to call, and
 * its other methods do nothing or return null or false.
 */
package wba.youxinpai.checkauto.honor.base.common;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.callback.IMessageDispatcher;
import wba.youxinpai.checkauto.honor.base.common.callback.IScreenShotInterface;
import wba.youxinpai.checkauto.honor.base.common.callback.IUploadProcesser;
import wba.youxinpai.checkauto.honor.base.common.callback.JpushInterface;
import wba.youxinpai.checkauto.honor.base.common.callback.ScreenShotImpl;
import wba.youxinpai.checkauto.honor.base.common.callback.TaskParameterBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2B;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2C;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerGps;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerRecheck;

/**
 * @description 整个app的上传管理者，统一管理上传文件这个的对象，控制图片视频上传的开始
 */
final class CallManager implements ICallManager {
    private JpushInterface jpushInterface;
    private IScreenShotInterface iScreenShotInterface;
    /**
     * Unlike the other cached services, this field is overwritten by every successful
     * getiMessageDispatcher call, so a value from the setter survives only while reflection keeps
     * failing.
     */
    private IMessageDispatcher iMessageDispatcher;
    /**
     * The upload fields are volatile, so an instance written by a synchronized setter on one
     * thread is seen by getters running on other threads. The getters themselves take no lock.
     */
    private volatile IUploadDataManagerB2B uploadDataManagerB2B;
    private volatile IUploadDataManagerB2C uploadDataManagerB2C;
    private volatile IUploadDataManagerGps uploadDataManagerGPS;
    private volatile IUploadDataManagerRecheck uploadDataManagerRECHECK;
    private volatile IUploadProcesser processer;

    @Override
    public IMessageDispatcher getiMessageDispatcher() {
        // 反射获取接口
        try {
            // Runs on every call, with no null check. The class is named by a string, so this
            // module has no compile-time dependency on the module that defines it.
            Class clazz = Class.forName("wba.youxinpai.checkauto.honor.logging.func.pushmsg.PushMessageDispatcher");
            // getDeclaredMethod finds getInstance even when it is not public, and setAccessible
            // lets it be invoked in that case. A missing method throws NoSuchMethodException,
            // which lands in the catch.
            Method mainMethod = clazz.getDeclaredMethod("getInstance");
            mainMethod.setAccessible(true);
            // invoke ignores the receiver for a static method, so passing the Class object works.
            // A wrong result type throws ClassCastException, which is also caught below.
            iMessageDispatcher = (IMessageDispatcher) mainMethod.invoke(clazz);
            LogUtils.e("CallManager", "iMessageDispatcher初始化完成");
        } catch (Exception e) {
            // On failure the field keeps its earlier value. That value is null unless a setter or
            // an earlier successful call stored one.
            LogUtils.e("CallManager", "iMessageDispatcher初始化失败");
            e.printStackTrace();
        }
        return iMessageDispatcher;
    }

    @Override
    public void setJpushInterface(JpushInterface jpushInterface) {
        this.jpushInterface = jpushInterface;
    }


    @Override
    public IScreenShotInterface getiScreenShotInterface() {
        // Built once, on the first request. A value passed to setiScreenShotInterface before that
        // is returned instead.
        if (iScreenShotInterface == null) {
            iScreenShotInterface = new ScreenShotImpl().initScreenShotListen();
        }
        return iScreenShotInterface;
    }

    public void setiScreenShotInterface(IScreenShotInterface iScreenShotInterface) {
        this.iScreenShotInterface = iScreenShotInterface;
    }

    public void setiMessageDispatcher(IMessageDispatcher iMessageDispatcher) {
        this.iMessageDispatcher = iMessageDispatcher;
    }

    @Override
    public synchronized void setUploadDataManagerB2B(IUploadDataManagerB2B uploadDataManagerB2B) {
        this.uploadDataManagerB2B = uploadDataManagerB2B;
    }

    @Override
    public synchronized void setUploadDataManagerB2C(IUploadDataManagerB2C uploadDataManagerB2C) {
        this.uploadDataManagerB2C = uploadDataManagerB2C;
    }

    @Override
    public synchronized void setUploadDataManagerGPS(IUploadDataManagerGps uploadDataManagerGPS) {
        this.uploadDataManagerGPS = uploadDataManagerGPS;
    }

    @Override
    public synchronized void setUploadDataManagerRECHECK(IUploadDataManagerRecheck uploadDataManagerRECHECK) {
        this.uploadDataManagerRECHECK = uploadDataManagerRECHECK;
    }

    @Override
    public IUploadDataManagerB2B getUploadDataManagerB2B() {
        // The lookup runs only while the field is null. Once either the real instance or the
        // placeholder is stored, later calls return it directly.
        if (uploadDataManagerB2B == null) {
            // 反射获取接口
            try {
                Class clazz = Class.forName("wba.youxinpai.checkauto.honor.upload.base.b2b.data.UploadManagerB2B");
                // getMethod only finds a public getInstance. A non-public one throws
                // NoSuchMethodException, which the catch turns into the placeholder.
                Method mainMethod = clazz.getMethod("getInstance");
                mainMethod.setAccessible(true);
                // If getInstance itself throws, the resulting InvocationTargetException is caught
                // below as well.
                uploadDataManagerB2B = (IUploadDataManagerB2B) mainMethod.invoke(clazz);
                LogUtils.e("CallManager", "uploadDataManagerB2B初始化完成");
            } catch (Exception e) {
                LogUtils.e("CallManager", "uploadDataManagerB2B初始化失败");
                e.printStackTrace();
                // The placeholder is stored in the field, so the failing lookup is not repeated.
                // Listener and removal calls do nothing, and only the upload entry point reacts.
                uploadDataManagerB2B = new IUploadDataManagerB2B() {
                    @Override
                    public void registerUploadStateListener(IUploadDataListener listener) {
                    }

                    @Override
                    public void uploadTaskB2B(Context context, CarInformationBean carInfoBean, String folderName) {
                        // The toast text names the setter that must be called to register a real
                        // B2B manager.
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadDataManagerB2B();");
                    }

                    @Override
                    public void removeAllUploadTask(CarInformationBean mCarInfoBean) {
                    }

                    @Override
                    public void unRegisterUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void notifyUploadState(String key, int type, int state, int errorCode, String msg) {

                    }
                };
            }
        }
        return uploadDataManagerB2B;
    }

    @Override
    public IUploadDataManagerB2C getUploadDataManagerB2C() {
        // Same lazy lookup and fallback as the B2B getter, applied to the B2C manager.
        if (uploadDataManagerB2C == null) {
            // 反射获取接口
            try {
                Class clazz = Class.forName("wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerB2C");
                Method mainMethod = clazz.getMethod("getInstance");
                mainMethod.setAccessible(true);
                uploadDataManagerB2C = (IUploadDataManagerB2C) mainMethod.invoke(clazz);
                LogUtils.e("CallManager", "uploadDataManagerB2C初始化完成");
            } catch (Exception e) {
                LogUtils.e("CallManager", "uploadDataManagerB2C初始化失败");
                e.printStackTrace();
                // In this placeholder both upload entry points, uploadFuseTask and uploadTask,
                // show the configuration toast. The remaining methods are no-ops.
                uploadDataManagerB2C = new IUploadDataManagerB2C() {
                    @Override
                    public void registerUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void removeAllUploadTask(CarInformationBean mCarInfoBean) {

                    }

                    @Override
                    public void unRegisterUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void notifyUploadState(String key, int type, int state, int errorCode, String msg) {

                    }

                    @Override
                    public void uploadFuseTask(Context context, CarInformationBean carInfoBean) {
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadDataManagerB2C();");
                    }

                    @Override
                    public void uploadTask(Context context, CarInformationBean carInfoBean, String path, int type) {
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadDataManagerB2C();");
                    }
                };
            }
        }
        return uploadDataManagerB2C;
    }

    @Override
    public IUploadDataManagerGps getUploadDataManagerGPS() {

        // Same pattern for the GPS manager. Its placeholder shows a toast only from uploadTaskGps.
        if (uploadDataManagerGPS == null) {
            // 反射获取接口
            try {
                Class clazz = Class.forName("wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerGPS");
                Method mainMethod = clazz.getMethod("getInstance");
                mainMethod.setAccessible(true);
                uploadDataManagerGPS = (IUploadDataManagerGps) mainMethod.invoke(clazz);
                LogUtils.e("CallManager", "UploadManagerGPS初始化完成");
            } catch (Exception e) {
                LogUtils.e("CallManager", "UploadManagerGPS初始化失败");
                e.printStackTrace();
                uploadDataManagerGPS = new IUploadDataManagerGps() {
                    @Override
                    public void registerUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void uploadTaskGps(Context context, CarInformationBean carInfoBean, String text) {
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadDataManagerGPS();");
                    }

                    @Override
                    public void removeUploadTask(CarInformationBean carInfoBean, String filePath) {

                    }

                    @Override
                    public void unRegisterUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void notifyUploadState(String key, int type, int state, int errorCode, String msg) {

                    }
                };
            }
        }
        return uploadDataManagerGPS;
    }

    @Override
    public IUploadDataManagerRecheck getUploadDataManagerRECHECK() {

        // Same pattern for the recheck manager. Only uploadTaskRecheck shows a toast, while
        // removeAllUploadTask and removeUploadTask do nothing.
        if (uploadDataManagerRECHECK == null) {
            // 反射获取接口
            try {
                Class clazz = Class.forName("wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadManagerRecheck");
                Method mainMethod = clazz.getMethod("getInstance");
                mainMethod.setAccessible(true);
                uploadDataManagerRECHECK = (IUploadDataManagerRecheck) mainMethod.invoke(clazz);
                LogUtils.e("CallManager", "UploadManagerRecheck初始化完成");
            } catch (Exception e) {
                LogUtils.e("CallManager", "UploadManagerRecheck初始化失败");
                e.printStackTrace();
                uploadDataManagerRECHECK = new IUploadDataManagerRecheck() {
                    @Override
                    public void registerUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void removeAllUploadTask(CarInformationBean mCarInfoBean) {

                    }

                    @Override
                    public void removeUploadTask(CarInformationBean mCarInfoBean, String filePath) {

                    }

                    @Override
                    public void unRegisterUploadStateListener(IUploadDataListener listener) {

                    }

                    @Override
                    public void notifyUploadState(String key, int type, int state, int errorCode, String msg) {

                    }

                    @Override
                    public void uploadTaskRecheck(Context context, CarInformationBean carInfoBean, String strPath, int i) {
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadDataManagerRECHECK();");

                    }
                };
            }
        }
        return uploadDataManagerRECHECK;
    }

    @Override
    public synchronized void setUploadProcesser(IUploadProcesser processer) {
        // The identity check only skips reassigning the same object. Any different instance,
        // including null, replaces the cached one, and null makes the next getUploadProcesser call
        // retry the lookup.
        if (this.processer != processer) {
            this.processer = processer;
        }
    }

    @Override
    public IUploadProcesser getUploadProcesser() {
        // Same lazy lookup and caching as the data managers, resolving the processer class by
        // name.
        if (processer == null) {
            // 反射获取接口
            try {
                Class clazz = Class.forName("wba.youxinpai.checkauto.honor.upload.uploadchakevideo.UploadProcesser");
                Method mainMethod = clazz.getMethod("getInstance");
                mainMethod.setAccessible(true);
                processer = (IUploadProcesser) mainMethod.invoke(clazz);
                LogUtils.e("CallManager", "UploadProcesser初始化完成");
            } catch (Exception e) {
                LogUtils.e("CallManager", "UploadProcesser初始化失败");
                e.printStackTrace();
                // In this fallback processer the queries return null or false. Callers that may
                // hit it must therefore handle null maps, lists and beans rather than empty ones.
                processer = new IUploadProcesser<Object>() {

                    @Override
                    public void initAndStartUpload(int userId, int checkLevel) {
                        ToastUtils.showLongSafe("没有配置Master.getCallManager().setUploadProcesser();");
                    }

                    @Override
                    public Map<Object, List<TaskParameterBean>> getAllNeedUploadFilePath(int userId, int checkLevel) {
                        // Returns null, not an empty map.
                        return null;
                    }

                    @Override
                    public void startUploadOnePlatType(CarInformationBean carInfoBean) {
                        // Delegates to initAndStartUpload with zeros, so starting one car's upload
                        // shows the same configuration toast.
                        initAndStartUpload(0, 0);
                    }

                    @Override
                    public void uploadVideoData(CarInformationBean carInfoBean, List<VideoItemBean> videoItemBeanList, String folderName) {

                    }

                    @Override
                    public boolean judgeAllTaskFinish(List<VideoItemBean> videoItemBeanList) {
                        // Always reports false, so tasks are never seen as finished while the
                        // placeholder is in use.
                        return false;
                    }

                    @Override
                    public List<String> getUploadingFiles(String checkId) {
                        return null;
                    }

                    @Override
                    public void saveCarLog(int carId, String qCloudId) {

                    }

                    @Override
                    public VideoItemBean getVideoItemBeanByFilePath(String filePath) {
                        return null;
                    }

                    @Override
                    public Map<String, String> generateUploadParams(CarInformationBean carInfoBean, List<VideoItemBean> videoItemBeanList, String folderName) {
                        return null;
                    }

                    @Override
                    public CarInformationBean getCarInfoBeanById(int carId) {
                        return null;
                    }

                    @Override
                    public void registerStateChangedListener(int userId, IUploadProcesser.UpLoadStateListener upLoadStateListener) {

                    }

                    @Override
                    public void unregisterStateChangedListener(IUploadProcesser.UpLoadStateListener upLoadStateListener) {

                    }

                    @Override
                    public void stopUpload(CarInformationBean carInfoBean) {

                    }

                    @Override
                    public void stopAllUpload() {

                    }
                };
            }
        }
        return processer;
    }
}
