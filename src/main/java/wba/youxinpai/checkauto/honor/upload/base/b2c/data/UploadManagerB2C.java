/*
 * Keeps a registry of upload jobs for car records, keyed by the upload key each record gives for a
 * module, and runs new jobs on the thread pool inherited from the base class. Each add method
 * checks the map first, so a second request for the same record and module only shows a toast.
 * Removal takes entries out of the map and, in most paths, flags the removed job to stop.
 * deleteUploadTask runs three steps in order: stop the record's jobs, delete its image folder,
 * then clear its module data.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.upload.base.UploadManagerBase;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2C;

public class UploadManagerB2C extends UploadManagerBase implements IUploadDataManagerB2C {

    private static final String TAG = "UploadManagerB2C";

    protected static UploadManagerB2C mInstance = null;

    /**
     * Lazily builds the one shared instance; the second null check under the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static UploadManagerB2C getInstance() {
        if (mInstance == null) {
            synchronized (UploadManagerB2C.class) {
                if (mInstance == null) {
                    mInstance = new UploadManagerB2C();
                }
            }
        }
        return mInstance;
    }


    /*
     * 判断是否在队列中
     */
    public boolean isAddedInUpLoad(CarInformationBean carInformationBeanB2c,String moduleKey) {
        // True when any job is registered under this record's key for the module, whether it is
        // still queued or already running.
        return mUploadModuleTaskMap.containsKey(carInformationBeanB2c.getUpLoadKey(moduleKey));
    }

    /**
     * Returns the removed job, or null if none was registered; unlike removeAllUploadTask it does
     * not flag the job to stop, so that is left to the caller.
     */
    public UploadModuleTaskBase removeUploadTask(CarInformationBean carInformationBeanB2c,String moduleKey) {
        UploadModuleTaskBase task = mUploadModuleTaskMap.remove(carInformationBeanB2c.getUpLoadKey(moduleKey));
        return task;
    }

    @Override
    public void removeAllUploadTask(CarInformationBean carInformationBeanB2c) {
        // Walks the fixed list of B2C module keys; each job found is removed and flagged to stop,
        // and keys with no job are skipped.
        for (int i = 0; i < M.ModuleAlias.CAIJI_MODULE_KEYS_B2C.length; i++) {
            UploadModuleTaskBase uploadModuleTaskBase = mUploadModuleTaskMap.remove(carInformationBeanB2c.getUpLoadKey(M.ModuleAlias.CAIJI_MODULE_KEYS_B2C[i]));
            if (uploadModuleTaskBase != null) {
                uploadModuleTaskBase.setForceStopRunable(true);
            }
        }
    }

    /**
     * Empties the registry for every record at once, flagging each removed job to stop.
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
    public synchronized void uploadFuseTask(Context context, CarInformationBean carInformationBeanB2c) {

        // The fuse upload uses the fixed module key "FUSE" for both the duplicate check and the
        // map entry, so a record can have only one fuse job registered at a time.
        if (isAddedInUpLoad(carInformationBeanB2c, "FUSE")) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }

        UploadModuleTaskB2C task = new UploadModuleTaskB2C(carInformationBeanB2c, "FUSE", context);
        // The job is registered before it goes to the pool, so a repeat call made while it still
        // waits in the queue is already refused.
        mUploadModuleTaskMap.put(carInformationBeanB2c.getUpLoadKey("FUSE"), task);
        mThreadPool.execute(task);

    }

    @Override
    public synchronized void uploadTask(Context context, CarInformationBean carInformationBeanB2c, String moduleKey, int isFuse) {

        if (isAddedInUpLoad(carInformationBeanB2c, moduleKey)) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }

        UploadModuleTaskB2C task = new UploadModuleTaskB2C(carInformationBeanB2c, moduleKey, context);
        // The caller's isFuse value is handed to the job before it runs; the fuse-only path never
        // sets it.
        task.setIsFuse(isFuse);
        mUploadModuleTaskMap.put(carInformationBeanB2c.getUpLoadKey(moduleKey), task);

        mThreadPool.execute(task);

    }

    /**
     * Returns the count from clearing module data when isDeleteData is true, otherwise 0; an
     * exception during the wait or the folder deletion returns 0 and skips the data step.
     */
    public synchronized int deleteUploadTask(CarInformationBean carInformationBeanB2c, boolean isDeleteImages, boolean isDeleteData) {
        removeAllUploadTask(carInformationBeanB2c);

        if (isDeleteImages) {
            try {
                // Pauses 200 ms after the record's jobs were flagged to stop, before its image
                // folder is deleted.
                Thread.sleep(200);
                File fileDir = new File(getPicFileName(carInformationBeanB2c));
                deleteDir(fileDir);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return isDeleteData ? MUtils.clearAllModuleData(carInformationBeanB2c) : 0;
    }
}
