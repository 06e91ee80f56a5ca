/*
 * Shared base for upload managers. It holds the registered state listeners, a concurrent map of
 * module upload tasks keyed by each car's upload key, and a thread pool taken from ExecutorUtils.
 * Subclasses add and remove tasks in the map and run them on the pool. Upload progress comes in
 * through notifyUploadState and is passed to every registered listener. Two helpers build a car's
 * picture directory path and delete a directory tree.
 */
package wba.youxinpai.checkauto.honor.upload.base;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.upload.data.INotifyUploadState;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataListener;

/**
 * UploadManager
 **/

public abstract class UploadManagerBase implements INotifyUploadState {
    /**
     * Vector synchronizes each call, and register skips a listener that is already in the list, so
     * one listener is never notified twice.
     */
    protected Vector<IUploadDataListener> mUploadStateListenerList = new Vector<>();

    // 上传模块池，key由CarInformationBean.getUpLoadKey生成
    protected ConcurrentHashMap<String, UploadModuleTaskBase> mUploadModuleTaskMap = new ConcurrentHashMap<>();
    protected ExecutorService mThreadPool;
    private static final String TAG = "UploadManagerBase";

    protected UploadManagerBase() {
        // Uses the pool object held by ExecutorUtils rather than one made per manager.
        mThreadPool = ExecutorUtils.threadPoolExecutor;
    }

    /**
     * 删除文件夹
     */
    protected static boolean deleteDir(File target) {
        // Deletes depth first and stops at the first child that cannot be deleted, returning false
        // and leaving the rest in place. A plain file is deleted directly.
        if (target.isDirectory()) {
            //递归删除目录中的子目录下
            String[] children = target.list();
            for (int i = 0; i < children.length; i++) {
                boolean isSuccess = deleteDir(new File(target, children[i]));
                if (!isSuccess) {
                    return false;
                }
            }
        }
        return target.delete();
    }

    /**
     * For example, userid 7 and id 42 give Config.PicPath + "/7/42/". A null item gives null.
     */
    protected String getPicFileName(CarInformationBean item) {
        if (item != null) {
            StringBuilder strb = new StringBuilder();
            strb.append(Config.PicPath);
            strb.append("/");
            strb.append(item.getUserid());
            strb.append("/");
            strb.append(item.getId());
            strb.append("/");
            return strb.toString();
        }
        return null;
    }

    @Override
    public void registerUploadStateListener(IUploadDataListener listener) {
        if (!mUploadStateListenerList.contains(listener)) {
            mUploadStateListenerList.add(listener);
        }
    }

    @Override
    public void unRegisterUploadStateListener(IUploadDataListener listener) {
        mUploadStateListenerList.remove(listener);
    }

    @Override
    public synchronized void notifyUploadState(
            String module_key,
            int current_scheduledata_state,
            int current_filedata_state,
            int single_file_state, String msg) {

        // Loops over a copy of the array, so a listener can unregister during the loop without
        // breaking it. Null entries are skipped, and synchronized keeps notifications from
        // overlapping.
        for (IUploadDataListener str : mUploadStateListenerList.toArray(new IUploadDataListener[0])) {
            if (str != null) {
                str.updateUpLoadState(module_key, current_scheduledata_state, current_filedata_state, single_file_state, msg);
            }
        }
    }

}
