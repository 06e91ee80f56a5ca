/*
 * Keeps one process-wide registry of C2B upload tasks, keyed by the upload key a car source bean
 * derives for each module, and runs each new task on a shared thread pool. Adding a task checks
 * the registry first, so one car module is queued only once. Removal takes tasks out of the map
 * and sets their force-stop flag rather than interrupting threads. Deleting a car source removes
 * its tasks, can delete its picture folder, and then clears its database rows. Registered
 * listeners receive state changes through notifyUpLoadState.
 */
package wba.youxinpai.checkauto.honor.upload.uploaddata;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.CheckAutoConstants;

/**
 * 该类用于上传c2b任务管理
 */
public class UploadManagerC2B {

    private static final String TAG = "UploadManagerC2B";
    /**
     * Created lazily on the first getInstance call and returned for every later call.
     */
    private static UploadManagerC2B mInstance;
    // 上传状态监听
    private Vector<UpLoadStateListener> mUploadStateListenerList = new Vector<>();
    //更新上传状态之后，上传UI通知
    public interface UpLoadStateListener {
        /**
         * Reports one task's upload key, state, completed count, percent and a message, on
         * whichever thread invokes notifyUpLoadState.
         */
        void updateUpLoadState(final String uploadkey, final int state,final  int haddone, final int percent, String msg);
    }

    // 所有上传c2b任务，key 为车源对应模块的上传 key
    public ConcurrentHashMap<String, UploadModuleTaskC2B> mUploadModuleTaskMap = new ConcurrentHashMap<String, UploadModuleTaskC2B>();
    //任务管理的执行线程池
    private ExecutorService mThreadPool = ExecutorUtils.threadPoolExecutor;

    /**
     * Private, so instances come only from getInstance.
     */
    private UploadManagerC2B() {
    }

    /**
     * Checks for null once without the lock and again inside it, so concurrent first calls create
     * a single instance and later calls skip locking.
     */
    public static UploadManagerC2B getInstance() {
        if (mInstance == null) {
            synchronized (UploadManagerC2B.class) {
                if (mInstance == null) {
                    mInstance = new UploadManagerC2B();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断是否添加过某个模块的上传任务
     *
     * @param carInfoBean
     * @param moduleKey   模块
     * @return boolean true 已添加，false未添加
     */
    public boolean isAddedInUpLoad(CarInformationBean carInfoBean, String moduleKey) {
        // Whether a task is present depends only on the string getUpLoadKey builds, not on which
        // bean object is passed.
        return mUploadModuleTaskMap.containsKey(carInfoBean.getUpLoadKey(moduleKey));
    }

    /**
     * @param carInfoBean
     * @param moduleCode  模块
     * @return 返回被删除的上传任务
     */
    public UploadModuleTaskC2B removeUploadTask(CarInformationBean carInfoBean, String moduleCode) {
        // Returns null when no task is registered under the key; the removed task is not flagged
        // to stop here, unlike the removals in removeAllUploadTask.
        return mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey(moduleCode));
    }

    /**
     * 删除所有 上传任务
     *
     * @param carInfoBean
     */
    private void removeAllUploadTask(CarInformationBean carInfoBean) {
        // Four module codes are removed by name first, and each task found gets its force-stop
        // flag so its runnable can end on its own.
        UploadModuleTaskC2B zjsxMtask = mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey("ZJSX"));
        UploadModuleTaskC2B cxxxTask = mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey("CXXX"));
        UploadModuleTaskC2B ccase2Task = mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey("CSZT"));
        UploadModuleTaskC2B zhpjTask = mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey("ZHPJ"));
        if (zjsxMtask != null) {
            zjsxMtask.setForceStopRunable(true);
        }
        if (cxxxTask != null) {
            cxxxTask.setForceStopRunable(true);
        }
        if (ccase2Task != null) {
            ccase2Task.setForceStopRunable(true);
        }
        if (zhpjTask != null) {
            zhpjTask.setForceStopRunable(true);
        }
        // Every key in MODULE_KEYS is then tried; a code already removed above returns null here,
        // so an overlap does no harm.
        for (int i = 0; i < CheckAutoConstants.ModuleAlias.MODULE_KEYS.length; i++) {
            UploadModuleTaskC2B tempTask = mUploadModuleTaskMap.remove(carInfoBean.getUpLoadKey(CheckAutoConstants.ModuleAlias.MODULE_KEYS[i]));
            if (tempTask != null) {
                tempTask.setForceStopRunable(true);
            }
        }
    }

    /**
     * 删除所有 上传任务
     */
    public synchronized void clearAllUploadTask() {
        // ConcurrentHashMap iterators tolerate removal during traversal, so entries are removed
        // through the map while iterating.
        Iterator<Map.Entry<String, UploadModuleTaskC2B>> uploadMoudleTask = mUploadModuleTaskMap.entrySet().iterator();
        while (uploadMoudleTask.hasNext()) {
            Map.Entry<String, UploadModuleTaskC2B> moduleTask = uploadMoudleTask.next();
            UploadModuleTaskC2B removeTask = mUploadModuleTaskMap.remove(moduleTask.getKey());
            // Null when another thread removed the entry between next() and remove(), so only a
            // task this loop actually took out is flagged.
            if (removeTask != null) {
                removeTask.setForceStopRunable(true);
            }
        }
    }

    /**
     * 添加上传任务
     *
     * @param context
     * @param carInfoBean
     */
    public synchronized void uploadTask(Context context, CarInformationBean carInfoBean, String moduleCode) {
        // A duplicate request shows a toast and returns; because the method is synchronized, the
        // check and the put below cannot interleave with other synchronized methods of this
        // manager.
        if (isAddedInUpLoad(carInfoBean, moduleCode)) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }
        // The task is put in the map before it is submitted, so isAddedInUpLoad already sees it
        // while it runs and removal can find it.
        UploadModuleTaskC2B moduleTask = new UploadModuleTaskC2B(carInfoBean, moduleCode, context);
        //添加到上传任务列表中
        mUploadModuleTaskMap.put(carInfoBean.getUpLoadKey(moduleCode), moduleTask);
        //真正的上传发起
        mThreadPool.execute(moduleTask);
    }

    /**
     * 删除 车源对应的上传任务
     *
     * @param carInformationBean 车源对象
     * @param delFile            是否删除本地文件
     * @param needDelShared      是否同步删除共享相册
     * @return int DBCount
     */
    public synchronized int deleteUploadTask(CarInformationBean carInformationBean, boolean delFile, boolean needDelShared) {
        //删除本地的上传队列
        removeAllUploadTask(carInformationBean);

        // By this point the tasks are removed and flagged to stop, and the thread pauses 200 ms
        // before the folder is deleted.
        if (delFile) {
            try {
                Thread.sleep(200);
                //删除 任务对应的文件夹
                deleteDir(new File(getPicFileName(carInformationBean)));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the pause or the folder deletion returns 0 and leaves the
                // database rows in place, while a false result from deleteDir is ignored and the
                // database is still cleared.
                return 0;
            }
        }

        // Returns only the number of car-info rows deleted; counts from the other tables are not
        // included.
        return deleteDB(carInformationBean, needDelShared);
    }


    /**
     * Unlike deleteUploadTask, this leaves the registry and the database alone and reports only
     * whether the folder was fully deleted; a null bean gives a null path, the File constructor
     * throws, and false is returned.
     */
    public synchronized boolean deleteLocalPicture(CarInformationBean carInformationBean) {
        try {
            Thread.sleep(200);
            //删除 任务对应的文件夹
            return deleteDir(new File(getPicFileName(carInformationBean)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 递归删除文件及目录目录
     *
     * @param dir
     * @return
     */
    private static boolean deleteDir(File dir) {
        // A plain file skips the loop and is deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted and returns false, leaving the
                // remaining children and the parent in place.
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 根据情况决定是否删除共享相册
     *
     * @param carInformationBean 车源对象
     * @param needDelShared      是否删除共享相册
     * @return int 已删除的数据库条目
     */
    private int deleteDB(CarInformationBean carInformationBean, boolean needDelShared) {
        // Car pictures are removed only when needDelShared is true; the other tables below are
        // always cleared.
        if (needDelShared) {
            CarPictureHelper.getInstance().deleteCarPictures(carInformationBean.getUserid(), carInformationBean.getId());
        }
        //删除车源数据
        int dbCount = CarInformationHelper.getInstance().deleteCarInfo(carInformationBean.getId());
        //删除车源对应的分区图片
        SectionPicHelper.getInstance().deleteSectionPics(carInformationBean.getUserid(), carInformationBean.getId());
        //删除车源对应的瑕疵点
        DefectspotHelper.getInstance().deleteDefectspots(carInformationBean.getUserid(), carInformationBean.getId());
        //删除时删除 本平台的数据
        SectionPicHelper.getInstance().deleteSectionPics(Master.getMasterId(), carInformationBean.getId());

        //删除时删除影像信息数据
        FilmHelper.getInstance().deleteFilmByInformation_id(carInformationBean.getId());

        // Only the CarInformationHelper count is returned.
        return dbCount;
    }

    /**
     * @param carInformationBean 车源对象
     * @return 车源图片所在目录，车源为空时返回 null
     */
    private String getPicFileName(CarInformationBean carInformationBean) {
        String picFileName = null;
        if (carInformationBean != null) {
            // Example: userid 7 and id 42 give PicPath + "/7/42/", ending with a slash.
            picFileName = Config.PicPath + "/" + carInformationBean.getUserid() + "/" + carInformationBean.getId() + "/";
        }
        return picFileName;
    }

    /**
     * 注册  上传UI通知
     *
     * @param uploadStateListener
     */
    public void registerUploadStateListener(UpLoadStateListener uploadStateListener) {
        // The contains check keeps a listener from being registered twice, so it is not notified
        // twice per change.
        if (!mUploadStateListenerList.contains(uploadStateListener)) {
            mUploadStateListenerList.add(uploadStateListener);
        }
    }

    /**
     * 注销 上传UI通知
     *
     * @param uploadStateListener
     */
    public void unRegisterUploadStateListener(UpLoadStateListener uploadStateListener) {
        // Removing a listener that was never registered does nothing.
        mUploadStateListenerList.remove(uploadStateListener);
    }

    /**
     * 通知上传状态改变
     *
     * @param uploadKey  上传任务在集合中的Key
     * @param state      上传任务所处状态
     * @param haddone    已完成
     * @param percent    上传进度
     * @param statusList 附加信息
     */
    public synchronized void notifyUpLoadState(String uploadKey, int state, int haddone, int percent, String statusList) {
        // Iterates over an array copy, so a listener that registers or unregisters during its
        // callback does not disturb this loop; null entries are skipped.
        for (UpLoadStateListener listener : mUploadStateListenerList.toArray(new UpLoadStateListener[0])) {
            if (listener != null) {
                listener.updateUpLoadState(uploadKey, state, haddone, percent, statusList);
            }
        }
    }
}
