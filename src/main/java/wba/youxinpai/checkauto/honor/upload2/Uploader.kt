/*
 * Singleton that turns an upload engine into a controller: callers fetch the instance with get(),
 * then pass an engine to engine().
 */
package wba.youxinpai.checkauto.honor.upload2

import java.util.Vector

import wba.youxinpai.checkauto.honor.upload2.controller.IUploadController
import wba.youxinpai.checkauto.honor.upload2.controller.IUploadEngine
import wba.youxinpai.checkauto.honor.upload2.engine.UploadImpl

class Uploader private constructor() {

    private val engines = Vector<IUploadEngine>()

    companion object {
        @Volatile
        private var mUploader: Uploader? = null

        fun get(): Uploader {
            // The second null check inside the lock keeps racing threads from building two
            // instances.
            mUploader ?: synchronized(this@Companion) {
                mUploader ?: Uploader().also { mUploader = it }
            }
            return mUploader!!
        }
    }


    fun engine(engine: IUploadEngine?): IUploadController? {
        engine ?: return null
        return UploadImpl(engine)
    }

}
