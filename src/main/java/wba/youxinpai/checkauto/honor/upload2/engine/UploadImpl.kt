/*
 * Runs the queue on the calling thread: start checks the engine, notifies listeners, installs a
 * result listener, then hands each queued task to the engine until the queue is empty.
 */
package wba.youxinpai.checkauto.honor.upload2.engine

import wba.youxinpai.checkauto.honor.upload2.controller.IUploadEngine
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadNextListener

class UploadImpl(override val engine: IUploadEngine) : BaseUploadEngine(engine) {

    private fun init(): Boolean {
        return engine.init()
    }

    override fun start() {
        // Every control call re-runs engine.init and returns silently if it reports false.
        if (!init()) return
        onStart()
        isPause.set(false)
        // Null results are dropped; a non-null result is forwarded, and onCompleted fires if it
        // arrives once the queue is drained, e.g. after loop has polled the last task.
        engine.setUploadListener(object: IUploadNextListener {
            override fun onEmitted(result: UploadResult?) {
                if (result == null) return
                onNext(result)
                if (isCompleted()) {
                    onCompleted()
                }
            }
        })
        loop()
    }

    override fun pauseAll() {
        if (!init()) return
        engine.pause()
        isPause.set(true)
    }

    override fun stopAll() {
        if (!init()) return
        engine.stop()
        isStop.set(true)
    }

    /**
     * Stops at the first null poll; tasks put while it runs are uploaded only if queued before
     * that poll.
     */
    private fun loop() {
        while (true) {
            val netUploadTask = getNetUploadTask()
            netUploadTask ?: break
            engine.start(netUploadTask)
        }
    }

}
