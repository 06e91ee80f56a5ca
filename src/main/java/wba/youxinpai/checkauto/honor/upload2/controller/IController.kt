/*
 * Declares the upload controller contract: callers queue UploadParameter tasks, drive the queue
 * with start, pauseAll and stopAll, and register IUploadListener callbacks for start, per-result
 * and completion notifications.
 */
package wba.youxinpai.checkauto.honor.upload2.controller

import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter
import wba.youxinpai.checkauto.honor.upload2.level.Priority
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener

interface IController {
    fun put(filePath: UploadParameter, priority: Int = Priority.normal)
    fun put(filePath: UploadParameter)
    fun putAll(filePaths: List<UploadParameter>)
    fun remove(filePath: UploadParameter)

    fun start()
    fun pauseAll()
    fun stopAll()


    fun addUploadListener(listener: IUploadListener?)
    fun removeUploadListener(listener: IUploadListener?)
    fun removeAllUploadListener()
}
