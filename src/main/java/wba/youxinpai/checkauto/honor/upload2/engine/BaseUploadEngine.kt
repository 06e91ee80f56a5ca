/*
 * Keeps pending upload tasks in a thread-safe FIFO queue and registered listeners in a
 * copy-on-write list, and leaves start, pauseAll and stopAll to subclasses. Subclasses take tasks
 * one at a time with getNetUploadTask and report progress through onStart, onNext and onCompleted,
 * which forward to each non-null listener. isCompleted reflects only whether the queue is empty,
 * so a task already polled but still uploading does not count as pending.
 */
package wba.youxinpai.checkauto.honor.upload2.engine

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import wba.youxinpai.checkauto.honor.upload2.controller.IUploadController
import wba.youxinpai.checkauto.honor.upload2.controller.IUploadEngine
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult
import wba.youxinpai.checkauto.honor.upload2.level.Priority
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadListener

abstract class BaseUploadEngine(engine: IUploadEngine) : IUploadController {
    /**
     * Nonblocking, and safe for concurrent put and poll from different threads; tasks leave in the
     * order they were added.
     */
    private val uploadQueue : ConcurrentLinkedQueue<UploadParameter> = ConcurrentLinkedQueue() // 上传任务的同步队列
    /**
     * Copy-on-write lets the notification loops iterate while listeners are added or removed from
     * other threads; null entries are accepted and skipped when notifying.
     */
    private val listeners: CopyOnWriteArrayList<IUploadListener?> = CopyOnWriteArrayList()
    val isPause  = AtomicBoolean(false)
    val isStop  = AtomicBoolean(false)

    override fun put(filePath: UploadParameter, priority: Int) {
        if (priority == Priority.urgent) {
            uploadQueue.add(filePath)
        } else {
            uploadQueue.offer(filePath)
        }
    }

    override fun put(filePath: UploadParameter) {
        put(filePath, Priority.normal)
    }

    override fun putAll(filePaths: List<UploadParameter>) {
        uploadQueue.addAll(filePaths)
    }

    override fun remove(filePath: UploadParameter) {
        uploadQueue.remove(filePath)
    }

    /**
     * Removes and returns the head task, or null once the queue is empty; after polling, the task
     * can no longer be cancelled with remove.
     */
    fun getNetUploadTask(): UploadParameter? {
        return uploadQueue.poll()
    }

    override fun addUploadListener(listener: IUploadListener?) {
        listeners.add(listener)
    }

    override fun removeUploadListener(listener: IUploadListener?) {
        listeners.remove(listener)
    }

    override fun removeAllUploadListener() {
        this.listeners.clear()
        listeners.removeAll(listeners)
    }

    fun onCompleted() {
        for (listener in listeners) {
            if (listener == null) continue
            listener.onCompleted()
        }
    }

    fun onStart() {
        for (listener in listeners) {
            if (listener == null) continue
            listener.onStart()
        }
    }

    fun onNext(result: UploadResult?) {
        for (listener in listeners) {
            if (listener == null) continue
            listener.onEmitted(result)
        }
    }

    fun isCompleted(): Boolean = uploadQueue.isEmpty()
}
