/*
 * Holds one queued file. The path and callback are fixed at construction, while the state and
 * retry count change as the upload runs. Equality and hash use only the path.
 */
package wba.youxinpai.checkauto.honor.upload.upload;

import android.text.TextUtils;

/**
 * 上传队列中的一个文件：路径、回调、状态和失败重试次数。同一路径视为同一条目。
 */
class UploadInfo {

    enum StateType {
        INIT,
        UPLOADING,
        STOPED,
        SUCCESS,
        FAIlURE
    }

    private final String filePath;
    private final UpLoadCallBack callBack;
    /**
     * volatile, so a state set on one thread is seen by the others; repeatCount has no such
     * guarantee.
     */
    private volatile StateType stateType;
    /**
     * Starts at 0, and nothing in this class puts a bound on it.
     */
    private int repeatCount;

    UploadInfo(String filePath, UpLoadCallBack callBack, StateType stateType) {
        this.filePath = filePath;
        this.callBack = callBack;
        this.stateType = stateType;
    }

    String getFilePath() {
        return filePath;
    }

    UpLoadCallBack getCallBack() {
        return callBack;
    }

    StateType getStateType() {
        return stateType;
    }

    void setStateType(StateType stateType) {
        this.stateType = stateType;
    }

    int getRepeatCount() {
        return repeatCount;
    }

    void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Two entries with null paths are equal, because TextUtils.equals treats two nulls as a match,
     * and hashCode gives 0 for both, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadInfo)) return false;
        return TextUtils.equals(filePath, ((UploadInfo) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
