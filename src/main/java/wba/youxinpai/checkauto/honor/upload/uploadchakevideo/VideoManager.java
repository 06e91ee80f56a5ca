/*
 * Process-wide singleton that passes per-platform file lists to the IUploadManager that
 * UploadFactory.create returns for each platform. Each start runs on a background thread through
 * ExecutorUtils. initAndStartUpload posts one task that then posts one start per platform.
 * platTypes records which platforms this class initialized, and stopAllUpload and
 * getUploadingFiles only reach those.
 */
package wba.youxinpai.checkauto.honor.upload.uploadchakevideo;

import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.callback.TaskParameterBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.upload.upload.IUploadManager;
import wba.youxinpai.checkauto.honor.upload.upload.PlatType;
import wba.youxinpai.checkauto.honor.upload.upload.UpLoadCallBack;
import wba.youxinpai.checkauto.honor.upload.upload.UploadFactory;
import wba.youxinpai.checkauto.honor.upload.upload.WosUploadManagerImpl;

class VideoManager {

    private VideoManager() {
    }

    static VideoManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static VideoManager INSTANCE = new VideoManager();
    }

    /**
     * Attached to a manager only during its first initialization, so it must be set before a
     * platform is first started here.
     */
    private UpLoadCallBack upLoadCallBack;

    void setUpLoadCallBack(UpLoadCallBack upLoadCallBack) {
        this.upLoadCallBack = upLoadCallBack;
    }

    /**
     * Only platforms whose manager was initialized in startUploadOnePlatType are added; one
     * already initialized elsewhere is never recorded.
     */
    private Set<PlatType> platTypes = new HashSet<>();

    private void debugLog(String string) {
        if (Config.IS_DEBUG) {
            LogUtils.e("videomanager", string);
            FileUtils.saveCarLog(0, string);
        }
    }

    void initAndStartUpload(final Map<PlatType, List<TaskParameterBean>> typeListMap) {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                debugLog("initAndStartUpload");
                for (Map.Entry<PlatType, List<TaskParameterBean>> entry : typeListMap.entrySet()) {
                    startUploadOnePlatType(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    void startUploadOnePlatType(final PlatType platType, final List<TaskParameterBean> filePaths) {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                debugLog(platType.name() + " size=" + filePaths.size());
                final IUploadManager manager = UploadFactory.create(platType);
                // init runs once per manager, which is also the only point where the callback is
                // attached and the platform recorded.
                if (!manager.hasInit()) {
                    manager.init().addCallBack(upLoadCallBack);
                    platTypes.add(platType);
                    debugLog("manager.init()");
                }
                // The WOS manager gets the report, task and car ids for each path before the files
                // are added.
                if (manager instanceof WosUploadManagerImpl) {
                    for (TaskParameterBean bean : filePaths) {
                        ((WosUploadManagerImpl) manager).setReportIdTaskIdCarId(bean.getPath(), bean.getReportId(), bean.getTaskId(), bean.getCardId());
                    }
                }
                List<String> list = new ArrayList<>();
                for (TaskParameterBean bean : filePaths) {
                    list.add(bean.getPath());
                }
                // Files are queued first, then start begins uploading them.
                manager.addFiles(list);
                manager.start();
                debugLog("started");
            }
        });
    }

    /**
     * Returns an empty list, never null, for a platform not recorded in platTypes.
     */
    List<String> getUploadingFiles(PlatType platType) {
        if (platTypes.contains(platType)) {
            return UploadFactory.create(platType).getUploadingFiles();
        }
        return new ArrayList<>(0);
    }


    void stopAllUpload() {
        for (PlatType type : platTypes) {
            UploadFactory.create(type).reset();
        }
    }

    /**
     * Unlike the other methods, this cancels through the factory without checking platTypes.
     */
    void stopUpload(PlatType platType, List<String> filePaths) {
        UploadFactory.create(platType).cancelFiles(filePaths);
    }


}
