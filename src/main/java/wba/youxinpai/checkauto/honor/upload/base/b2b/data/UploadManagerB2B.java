/*
 * Lazily created singleton that schedules B2B module uploads. Each car and module pair, keyed by
 * getUpLoadKey, gets one UploadModuleTaskB2B, which is stored in the shared map and run on the
 * thread pool; a second request for the same key is refused with a toast. Tasks can be removed for
 * one module, for all listed modules of a car, or for everything, and removed tasks get their stop
 * flag set. deleteUploadTask also removes a car's picture directory and its module data from the
 * database when asked to.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2b.data;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.upload.base.UploadManagerBase;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2B;

public class UploadManagerB2B extends UploadManagerBase implements IUploadDataManagerB2B {

    /**
     * The aliases removeAllUploadTask walks. A task added under an alias not in this list stays in
     * the map after that call.
     */
    String[] MODULE_KEYS = {
            "ZJSX",
            "CXXX",
            "CSZT",
            "JDJC",
            "CT",
            "FDJC",
            "YQCS",
            "YQNS",
            "YHCS",
            "YHNS",
            "CW",
            "HBX",
            "ZHCS",
            "ZHNS",
            "ZQCS",
            "ZQNS",
            "HSCJC",
            "FWZZ"
    };
    private static final String TAG = "UploadManagerB2B";
    protected static UploadManagerB2B mInstance;

    /**
     * 获取单例
     *
     */
    public static UploadManagerB2B getInstance() {
        // The lock is taken only while the instance is still null, so later calls return without
        // synchronizing.
        if (mInstance == null) {
            synchronized (UploadManagerB2B.class) {
                if (mInstance == null) {
                    mInstance = new UploadManagerB2B();
                }
            }
        }
        return mInstance;
    }


    public boolean isAddedInUpLoad(CarInformationBean item, String moduleAlias) {
        return mUploadModuleTaskMap.containsKey(item.getUpLoadKey(moduleAlias));
    }

    public UploadModuleTaskBase removeUploadTask(CarInformationBean item, String moduleAlias) {
        return mUploadModuleTaskMap.remove(item.getUpLoadKey(moduleAlias));
    }

    @Override
    public void removeAllUploadTask(CarInformationBean item) {
        if (item == null) {
            return;
        }
        // Removes the task and sets its stop flag for each listed alias. Aliases with no task are
        // skipped.
        for (int i = 0; i < MODULE_KEYS.length; i++) {
            UploadModuleTaskBase task = mUploadModuleTaskMap.remove(item.getUpLoadKey(MODULE_KEYS[i]));

            if (task != null)
                task.setForceStopRunable(true);
        }
    }

    public synchronized void clearAllUploadTask() {
        // ConcurrentHashMap iterators allow removal during iteration without
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, UploadModuleTaskBase>> itr = mUploadModuleTaskMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, UploadModuleTaskBase> entry = itr.next();
            UploadModuleTaskBase task = mUploadModuleTaskMap.remove(entry.getKey());
            if (task != null) {
                task.setForceStopRunable(true);
            }
        }
    }

    @Override
    public synchronized void uploadTaskB2B(Context context, CarInformationBean item, String moduleAlias) {
        // Since this method is synchronized, the check and the put below are atomic with respect
        // to other calls to it, so the same key is never scheduled twice through it.
        if (isAddedInUpLoad(item, moduleAlias)) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadModuleTaskB2B mUpLoadTask = new UploadModuleTaskB2B(item, moduleAlias, context);
        // Stored before execution so that isAddedInUpLoad already sees the task while it is
        // running.
        mUploadModuleTaskMap.put(item.getUpLoadKey(moduleAlias), mUpLoadTask);
        mThreadPool.execute(mUpLoadTask);
    }

    public synchronized int deleteUploadTask(CarInformationBean item, boolean deleteFiles, boolean deleteDb) {
        //如果在队列中则立即停止
        removeAllUploadTask(item);
        if (deleteFiles) {
            try {
                // The 200 ms pause falls between flagging the tasks and removing the directory.
                // Any exception, including the NullPointerException from new File(null) when item
                // is null, returns 0 and skips the database step.
                Thread.sleep(200);
                deleteDir(new File(getPicFileName(item)));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        // Returns whatever count MUtils.clearAllModuleData reports, or 0 when the database is kept.
        return deleteDb ? deleteDB(item) : 0;
    }

    /**
     * Gives back exactly what MUtils.clearAllModuleData returns for this car.
     */
    public int deleteDB(CarInformationBean item) {
        return MUtils.clearAllModuleData(item);
    }
}
