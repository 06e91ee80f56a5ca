/*
 * Shows the call order for an upload engine: fetch it from Uploader with a WosEngine, queue an
 * UploadParameter, register a listener that reads each emitted result's success flag, then start,
 * stop everything and remove the queued parameter.
 */
import wba.youxinpai.checkauto.honor.upload2.Uploader
import wba.youxinpai.checkauto.honor.upload2.WosEngine
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener

class Test {

    fun test() {

        val engine = Uploader.get().engine(WosEngine(null))

        // Returns before any upload work when no engine comes back.
        engine ?: return

        val upload = UploadParameter()

        upload.localPath = ""
        upload.arg1 = ""

        engine.put(upload)

        engine.addUploadListener(object : IUploadListener {
            override fun onStart() {
            }

            override fun onEmitted(result: UploadResult?) {
                result ?: return

                result.isSuccess
            }

            override fun onCompleted() {
            }

        })
        engine.start()

        engine.stopAll()

        engine.remove(upload)

    }
}
