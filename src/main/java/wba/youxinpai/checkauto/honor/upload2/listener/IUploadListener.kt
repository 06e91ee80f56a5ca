/*
 * Extends per-result callbacks with notifications for when a run starts and completes.
 */
package wba.youxinpai.checkauto.honor.upload2.listener

interface IUploadListener : IUploadNextListener {
    fun onStart()
    fun onCompleted()
}
