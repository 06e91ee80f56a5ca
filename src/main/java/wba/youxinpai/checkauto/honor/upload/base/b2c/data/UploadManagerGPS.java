/*
 * Tracks GPS upload jobs in the base class's map, keyed per record and module, and runs them on
 * its thread pool. Adding refuses a record and module that already has a job, with a toast.
 * Removing a single key, or clearing the whole map, flags each removed job to stop.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.upload.base.UploadManagerBase;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerGps;

public class UploadManagerGPS extends UploadManagerBase implements IUploadDataManagerGps {


    private static final String TAG = "UploadManagerGPS";

    protected static UploadManagerGPS mInstance = null;

    /**
     * Lazily creates the single instance, checking again under the class lock so two first callers
     * cannot both build one.
     */
    public static UploadManagerGPS getInstance() {
        if (mInstance == null) {
            synchronized (UploadManagerGPS.class) {
                if (mInstance == null) {
                    mInstance = new UploadManagerGPS();
                }
            }
        }
        return mInstance;
    }


    public boolean isAddedInUpLoad(CarInformationBean carInformationBeanB2c, String modelKey) {
        return mUploadModuleTaskMap.containsKey(carInformationBeanB2c.getUpLoadKey(modelKey));
    }


    /**
     * A key with no job does nothing; a found job is taken out of the map and flagged to stop.
     * This method is not synchronized, unlike the add and clear methods.
     */
    @Override
    public void removeUploadTask(CarInformationBean carInformationBeanB2c, String modelKey) {
        UploadModuleTaskBase uploadModuleTaskBase = mUploadModuleTaskMap.remove(carInformationBeanB2c.getUpLoadKey(modelKey));
        if (uploadModuleTaskBase != null) {
            uploadModuleTaskBase.setForceStopRunable(true);
        }
    }


    /**
     * Synchronized, so it cannot interleave with uploadTaskGps adding a job.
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
    public synchronized void uploadTaskGps(Context context, CarInformationBean carInformationBeanB2c, String modelKey) {

        if (isAddedInUpLoad(carInformationBeanB2c, modelKey)) {
            Toast.makeText(context, "已在上传任务中，无需重复添加", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registering before execute means a second call for the same key, even while this job is
        // still queued, hits the duplicate check and only shows the toast.
        UploadModuleTaskGPS task = new UploadModuleTaskGPS(carInformationBeanB2c, modelKey, context);
        mUploadModuleTaskMap.put(carInformationBeanB2c.getUpLoadKey(modelKey), task);
        mThreadPool.execute(task);
    }

}
