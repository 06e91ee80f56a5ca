/*
 * Callback contract telling whether the upload for a given task id succeeded or failed.
 */
package wba.youxinpai.checkauto.honor.base.listener;

public interface IUploadListener {
    void uploadSucc(int taskid);
    void uploadError(int taskid);
}
