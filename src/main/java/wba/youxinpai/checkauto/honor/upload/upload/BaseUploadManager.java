/*
 * Keeps the bookkeeping shared by the upload backends: a list of UploadInfo entries, each with its
 * state and retry count, plus global and per-path callbacks. Subclasses start the transfers and
 * report results through the package-private on...CallBack methods. Each of those methods sends
 * the event to the global callbacks first, then to the per-path callbacks, then to the callback
 * stored with the matching entry, and updates that entry's state. An entry moves from INIT to
 * UPLOADING to SUCCESS, goes back to INIT on a failure that can be retried, and becomes FAIlURE
 * once its retries run out.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

abstract class BaseUploadManager implements IUploadManager {
    /**
     * Retry limit checked in onUploadFailedCallBack. With 2, an entry's count goes 0→1 and then
     * 1→2, returning to INIT each time, and its third failure, with the count at 2, marks it
     * FAIlURE.
     */
    static final int MAX_NUM = 2;
    /**
     * 最新的上传文件保存列表(防止文件重复上传)
     */
    volatile List<UploadInfo> mFiles = Collections.synchronizedList(new ArrayList<UploadInfo>());
    int tokenRepeatCount;
    /**
     * Set true by reset; the subclass's start sets it false and stop sets it true.
     */
    volatile boolean isStoped;
    /**
     * Callbacks that receive the events of every file.
     */
    private List<UpLoadCallBack> mCallBacks = new ArrayList<>(0);
    /**
     * Per-path callbacks. Success removes the path's list, so these hear one finished upload.
     * Failure, progress and log events leave the list in place.
     */
    private ArrayMap<String, List<UpLoadCallBack>> mFileCallBacks = new ArrayMap<>(0);
    /**
     * Throttle state shared by all files: there is one time window and one byte baseline, not one
     * per path.
     */
    private long lastProgressCallBackTime;
    private long lastUploadedSize;
    /**
     * Minimum milliseconds between two delivered progress events.
     */
    private static final long PROGRESS_TIME_APART = 200;

    @Override
    public void reset() {
        // Clears the entries and both callback registries, so callbacks must be registered again
        // after a reset.
        isStoped = true;
        mFiles.clear();
        mCallBacks.clear();
        mFileCallBacks.clear();
    }

    @Override
    public final BaseUploadManager addCallBack(UpLoadCallBack callBack) {
        mCallBacks.add(callBack);
        debugLog("mCallBacks.add(callBack);");
        return this;
    }

    @Override
    public final BaseUploadManager addCallBack(String filePath, UpLoadCallBack callBack) {
        // A key that is present with a null list gets a fresh list stored in its place. Adding the
        // same callback twice stores it twice.
        int index = mFileCallBacks.indexOfKey(filePath);
        if (index >= 0) {
            List<UpLoadCallBack> callBackList = mFileCallBacks.valueAt(index);
            if (callBackList == null) {
                callBackList = new ArrayList<>();
                mFileCallBacks.put(filePath, callBackList);
            }
            callBackList.add(callBack);
        } else {
            List<UpLoadCallBack> callBackList = new ArrayList<>();
            callBackList.add(callBack);
            mFileCallBacks.put(filePath, callBackList);
        }
        return this;
    }

    @Override
    public final synchronized BaseUploadManager addFile(String filePath, UpLoadCallBack callBack) {
        UploadInfo info = new UploadInfo(filePath, callBack, UploadInfo.StateType.INIT);
        // The lookup relies on UploadInfo equality with a new INIT entry built from the same path
        // and callback.
        int index = mFiles.indexOf(info);
        // An existing entry that is not SUCCESS or FAIlURE is kept, and the callback passed in is
        // dropped. Only a finished entry is replaced by a fresh INIT one.
        if (index >= 0) {
            info = mFiles.get(index);
            if (info.getStateType() == UploadInfo.StateType.SUCCESS || info.getStateType() == UploadInfo.StateType.FAIlURE) {
                mFiles.remove(index);
                mFiles.add(new UploadInfo(filePath, callBack, UploadInfo.StateType.INIT));
            }
        } else {
            mFiles.add(info);
        }
        return this;
    }

    @Override
    public final synchronized BaseUploadManager addFiles(List<String> filePaths) {
        if (filePaths != null) {
            for (String path :
                    filePaths) {
                // Added with no per-entry callback; use addCallBack(path, ...) to get events for
                // one file.
                addFile(path, null);
            }
        }
        return this;
    }

    @Override
    public synchronized BaseUploadManager cancelFiles(List<String> filePaths) {
        debugLog("cancelFiles:size=" + (filePaths == null ? 0 : filePaths.size()));
        if (filePaths != null) {
            Iterator<String> filePathIterator = filePaths.iterator();
            while (filePathIterator.hasNext()) {
                String filePath = filePathIterator.next();
                Iterator<UploadInfo> iterator = mFiles.iterator();
                while (iterator.hasNext()) {
                    UploadInfo info = iterator.next();
                    if (TextUtils.equals(info.getFilePath(), filePath)) {
                        iterator.remove();
                        // Removes the path from the caller's list, so filePaths must support
                        // removal. Afterwards the list holds only paths that matched no entry, and
                        // at most one entry is removed per path.
                        filePathIterator.remove();
                        break;
                    }
                }
            }
        }
        return this;
    }

    /**
     * 上传成功的回调
     */
    void onUploadFinsihedCallBack(final String filePath, final String md5, final String url) {
        debugLog("onUploadFinsihedCallBack:filepath=" + filePath);
        for (UpLoadCallBack callBack : mCallBacks) {
            if (callBack != null) {
                callBack.onUploadFinished(filePath, md5, url);
            }
        }
        // remove rather than get: the per-path callbacks are dropped once the file succeeds, so a
        // later re-add needs them registered again.
        List<UpLoadCallBack> datacallBacks = mFileCallBacks.remove(filePath);
        if (datacallBacks != null) {
            for (UpLoadCallBack callBack : datacallBacks) {
                if (callBack != null) {
                    callBack.onUploadFinished(filePath, md5, url);
                }
            }
        }
        // Only the first entry with this path is marked SUCCESS.
        for (UploadInfo info : mFiles) {
            if (info.getFilePath().equals(filePath)) {
                info.setStateType(UploadInfo.StateType.SUCCESS);
                if (info.getCallBack() != null) {
                    info.getCallBack().onUploadFinished(filePath, md5, url);
                }
                break;
            }
        }
    }

    /**
     * 上传失败的回调
     *
     * @param filePath 可能为null,为null时所有未成功的文件都回调失败
     */
    void onUploadFailedCallBack(final String filePath, final Exception error) {
        debugLog("onUploadFailedCallBack:filepath=" + filePath);
        for (UpLoadCallBack callBack : mCallBacks) {
            if (callBack != null) {
                callBack.onUploadFailed(filePath, error);
            }
        }
        if (filePath != null) {
            // get rather than remove, so these callbacks stay registered and also hear about a
            // later retry.
            List<UpLoadCallBack> dataCallBacks = mFileCallBacks.get(filePath);
            if (dataCallBacks != null) {
                for (UpLoadCallBack callBack : dataCallBacks) {
                    if (callBack != null) {
                        callBack.onUploadFailed(filePath, error);
                    }
                }
            }

            for (UploadInfo info : mFiles) {
                if (filePath.equals(info.getFilePath())) {
                    // Trace with MAX_NUM 2: a count of 0 or 1 is incremented and the entry is
                    // reset to INIT; a count of 2 makes the entry FAIlURE.
                    if (info.getRepeatCount() < MAX_NUM) {
                        info.setRepeatCount(info.getRepeatCount() + 1);
                        info.setStateType(UploadInfo.StateType.INIT);
                    } else {
                        info.setStateType(UploadInfo.StateType.FAIlURE);
                    }

                    if (info.getCallBack() != null) {
                        info.getCallBack().onUploadFailed(filePath, error);
                    }
                    break;
                }
            }
        } else {
            // A null path fails the whole batch. Each per-path callback list is told once for
            // every unfinished entry with its path, and null is passed as the path argument.
            for (int i = 0; i < mFileCallBacks.size(); i++) {
                final String fileKey = mFileCallBacks.keyAt(i);
                for (UploadInfo info : mFiles) {
                    if (info.getFilePath().equals(fileKey) && info.getStateType() != UploadInfo.StateType.SUCCESS) {
                        List<UpLoadCallBack> dataCallBacks = mFileCallBacks.valueAt(i);
                        if (dataCallBacks != null) {
                            for (UpLoadCallBack callBack : dataCallBacks) {
                                if (callBack != null) {
                                    callBack.onUploadFailed(null, error);
                                }
                            }
                        }
                    }
                }
            }
            // Every entry that has not succeeded becomes FAIlURE here, whatever its retry count.
            for (UploadInfo info : mFiles) {
                if (info.getStateType() != UploadInfo.StateType.SUCCESS) {
                    info.setStateType(UploadInfo.StateType.FAIlURE);
                    if (info.getCallBack() != null) {
                        info.getCallBack().onUploadFailed(null, error);
                    }
                }
            }
        }
    }


    /**
     * 上传进度的回调
     */
    void onUploadProgressCallBack(final String filePath, long uploadedSize, final long totalSize) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastProgressCallBackTime;
        // Events that arrive within 200 ms of the last delivered one are dropped for every
        // listener, along with the entry's state update. The first call passes because the stored
        // time starts at 0.
        if (timeDiff < PROGRESS_TIME_APART) {
            return;
        }
        // Speed is the bytes since the last delivered event divided by the elapsed seconds.
        // Example: 1,048,576 bytes in 500 ms gives 2,097,152 B/s, which is 2048 KB/s and is shown
        // as 2.00MB/S.
        long sizeDiff = uploadedSize - lastUploadedSize;
        String parseSpeed = formatSpeed(sizeDiff, timeDiff / 1000d);
        lastUploadedSize = uploadedSize;
        lastProgressCallBackTime = currentTime;
        for (UpLoadCallBack callBack : mCallBacks) {
            if (callBack != null) {
                callBack.onUploadProgress(filePath, uploadedSize, totalSize, parseSpeed);
            }
        }
        List<UpLoadCallBack> datacallBacks = mFileCallBacks.get(filePath);
        if (datacallBacks != null) {
            for (UpLoadCallBack callBack : datacallBacks) {
                if (callBack != null) {
                    callBack.onUploadProgress(filePath, uploadedSize, totalSize, parseSpeed);
                }
            }
        }
        for (UploadInfo info : mFiles) {
            if (info.getFilePath().equals(filePath)) {
                // Progress marks the first matching entry UPLOADING.
                info.setStateType(UploadInfo.StateType.UPLOADING);
                if (info.getCallBack() != null) {
                    info.getCallBack().onUploadProgress(filePath, uploadedSize, totalSize, parseSpeed);
                }
                break;
            }
        }
    }

    /**
     * Sends a message to the same three listener layers without changing entry state.
     */
    void onLogCallBack(String filePath, String message) {
        for (UpLoadCallBack callBack : mCallBacks) {
            if (callBack != null) {
                callBack.onUploadLog(filePath, message);
            }
        }
        List<UpLoadCallBack> datacallBacks = mFileCallBacks.get(filePath);
        if (datacallBacks != null) {
            for (UpLoadCallBack callBack : datacallBacks) {
                if (callBack != null) {
                    callBack.onUploadLog(filePath, message);
                }
            }
        }
        for (UploadInfo info : mFiles) {
            if (info.getFilePath().equals(filePath)) {
                if (info.getCallBack() != null) {
                    info.getCallBack().onUploadLog(filePath, message);
                }
                break;
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it to print the messages passed in.
     */
    protected void debugLog(String message) {
    }

    private String formatSpeed(double diff, double time) {

        // A negative difference, which can occur because the size baseline is shared by all files,
        // is clamped so the speed shows 0.
        diff = diff < 0 ? 0 : diff;
        double speed = diff / time;
        speed = speed / 1024;//以KB为单位
        // Above 1024 KB/s the value is shown in MB/S. Locale.CHINESE fixes the number format used.
        if (speed > 1024) {
            speed = speed / 1024;
            return String.format(Locale.CHINESE, "%.2fMB/S", speed);
        } else {
            return String.format(Locale.CHINESE, "%.2fKB/S", speed);
        }
    }
}
