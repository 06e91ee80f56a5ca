/*
 * Manages recheck upload jobs in the base class's map, keyed by each record's upload key for a
 * module, and runs them on the shared thread pool. A new job is refused with a toast when its key
 * is already present. Removal by one key, by the record's full list of recheck module keys, or
 * across the whole map flags each removed job to stop.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.upload.base.UploadManagerBase;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerRecheck;

public class UploadManagerRecheck extends UploadManagerBase implements IUploadDataManagerRecheck {

    private static final String TAG = "UploadManagerRecheck";

    protected static UploadManagerRecheck mInstance = null;

    /**
     * Lazily creates the single instance; the repeated null check inside the class lock keeps
     * concurrent first callers from creating two.
     */
    public static UploadManagerRecheck getInstance() {
        if (mInstance == null) {
            synchronized (UploadManagerRecheck.class) {
                if (mInstance == null) {
                    mInstance = new UploadManagerRecheck();
                }
            }
        }
        return mInstance;
    }


    public boolean isAddedInUpLoad(CarInformationBean carInformationBeanB2c, String modelKey) {
        return mUploadModuleTaskMap.containsKey(carInformationBeanB2c.getUpLoadKey(modelKey));
    }


    @Override
    public void removeUploadTask(CarInformationBean carInformationBeanB2c, String modelKey) {
        // Nothing happens for a key with no job; otherwise the job leaves the map and is flagged
        // to stop.
        UploadModuleTaskBase uploadModuleTaskBase = mUploadModuleTaskMap.remove(carInformationBeanB2c.getUpLoadKey(modelKey));
        if (uploadModuleTaskBase != null) {
            uploadModuleTaskBase.setForceStopRunable(true);
        }
    }

    @Override
    public void removeAllUploadTask(CarInformationBean carInformationBeanB2c) {
        // Only keys in the recheck key list are visited for this record; jobs registered under
        // other module keys stay in the map.
        for (int i = 0; i < M.ModuleAlias.UPLOAD_RECHECK_MODULE_KEYS.length; i++) {
            UploadModuleTaskBase uploadModuleTaskBase = mUploadModuleTaskMap.remove(carInformationBeanB2c.getUpLoadKey(M.ModuleAlias.UPLOAD_RECHECK_MODULE_KEYS[i]));
            if (uploadModuleTaskBase != null) {
                uploadModuleTaskBase.setForceStopRunable(true);
            }
        }
    }


    /**
     * Removes and stops jobs for every record, not just one.
     */
    public synchronized void clearAllUploadTask() {
        Iterator<Map.Entry<String, UploadModuleTaskBase>> iterator = mUploadModuleTaskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            String moduleKey = iterator.next().getKey();
            UploadModuleTaskBase uploadModuleTaskBase = mUploadModuleTaskMap.remove(moduleKey);
            if (uploadModuleTaskBase != null) {
                uploadModuleTaskBase.setForceStopRunable(true);
            }
        }
    }

    @Override
    public synchronized void uploadTaskRecheck(Context context, CarInformationBean carInformationBeanB2c, String modelKey, int classKey) {
        if (isAddedInUpLoad(carInformationBeanB2c, modelKey)) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }

        UploadModuleTaskRecheck task = new UploadModuleTaskRecheck(carInformationBeanB2c, modelKey, context);
        task.setIsFuse(classKey);
        // The map entry is made before execute, so a repeat request for the same record and module
        // is refused even while this job waits for a pool thread.
        mUploadModuleTaskMap.put(carInformationBeanB2c.getUpLoadKey(modelKey), task);
        mThreadPool.execute(task);
    }

}
