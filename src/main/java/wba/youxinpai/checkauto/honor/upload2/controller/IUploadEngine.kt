/*
 * Performs uploads for a controller: init reports whether the engine is ready, start uploads one
 * UploadParameter, and results return through the listener given to setUploadListener.
 */
package wba.youxinpai.checkauto.honor.upload2.controller

import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadNextListener

interface IUploadEngine {
    fun init() : Boolean
    fun start(filePath: UploadParameter)
    fun pause()
    fun stop()

    fun setUploadListener(listener: IUploadNextListener)
}
