/*
 * Uploads files to WOS storage in two steps: start() first fetches an upload token over HTTP with
 * the bucket parameters, then passes the file and token to WUploadManager. init() must succeed and
 * setUploadListener() must be called before start(). Token failures, upload failures and successes
 * all reach that listener as an UploadResult. Since uploads are asynchronous, a map from task id
 * to local path lets the callbacks report which file each result concerns.
 */
package wba.youxinpai.checkauto.honor.upload2

import android.content.Context
import android.text.TextUtils

import com.dortefen.wos.WError
import com.dortefen.wos.WUploadManager
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call

import org.json.JSONObject

import wba.youxinpai.checkauto.honor.upload2.controller.IUploadEngine
import wba.youxinpai.checkauto.honor.upload2.data.UploadParameter
import wba.youxinpai.checkauto.honor.upload2.data.UploadResult
import wba.youxinpai.checkauto.honor.upload2.listener.IUploadNextListener

class WosEngine(private val context: Context?) : IUploadEngine {

    /**
     * lateinit, so reporting any result before setUploadListener() has been called throws.
     */
    private lateinit var listener: IUploadNextListener

    private var mWUploadManager: WUploadManager? = null

    /**
     * Holds only the latest task; a second start() overwrites it, so stop() cancels just that
     * upload.
     */
    @Volatile
    private var taskId: String = ""

    // upload task id -> local file path
    @Volatile
    private var pathTaskId: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Returns false if no manager was created; start() dereferences it with !!, so this must
     * succeed first.
     */
    override fun init(): Boolean {
        mWUploadManager = WUploadManager.get().init(context, false)
        return mWUploadManager != null
    }

    override fun start(filePath: UploadParameter) {
        // A null arg1 returns silently; any other parameter type is reported as a token failure
        // with no local path.
        val info = filePath.arg1 ?: return
        if (info !is WuBaBucketUploadParameter) {
            wosTokenInvalid(null)
            return
        }
        getToken(info) {
            if (TextUtils.isEmpty(it)) {
                wosTokenInvalid(info.filePath)
            } else {
                // bucket, filePath and filename are asserted non-null, so a null one throws inside
                // the token callback.
                val uploadInfo = WuBaWFilePathInfo(info.bucket!!, info.filePath!!, it, info.filename!!,
                        info.storeTime)
                taskId = mWUploadManager!!.uploadAsync(uploadInfo, uploadListener, null)
                pathTaskId[taskId] = uploadInfo.filePath
            }
        }
    }

    private fun wosTokenInvalid(fileP: String?) {
        val result = UploadResult()
        result.setSuccess(false)
        result.setLocalPath(fileP)
        result.setRemoteUrl(null)
        result.setTaskId(null)
        result.setMsg("获取 WOS Token失败")
        result.setCode(-1)
        listener.onEmitted(result)
    }

    override fun pause() {

    }

    override fun stop() {
        mWUploadManager?.cancelUploader(taskId)
    }

    override fun setUploadListener(listener: IUploadNextListener) {
        this.listener = listener
    }

    private val uploadListener = object : WUploadManager.OnUploadListener {
        override fun onUploadFailed(taskId: String?, error: WError?) {
            val result = UploadResult()
            result.setSuccess(false)
            result.setLocalPath(pathTaskId[taskId])
            result.setRemoteUrl(null)
            result.setTaskId(null)
            result.setMsg(error?.errorMsg)
            // A missing error falls back to code -1, the same code used when no token is obtained.
            result.setCode(error?.errorCode ?: -1)
            listener.onEmitted(result)
        }

        override fun onUploadSuccess(taskId: String?, url: WUploadManager.WosUrl?) {
            val result = UploadResult()
            result.setSuccess(true)
            result.setLocalPath(pathTaskId[taskId])
            result.setRemoteUrl(url?.accessUrl)
            result.setTaskId(null)
            result.setMsg(null)
            // Success uses code 1, while failures carry the error's code or -1.
            result.setCode(1)
            listener.onEmitted(result)
        }
    }

    /**
     * Calls action with the data string when code is 0 or 1, with an empty string for any other
     * code or a parse error, and with null on a network error; start() treats both empty and null
     * as a failed token. Nothing is called when info is null.
     */
    private fun getToken(info: WuBaBucketUploadParameter?, action: (String?) -> Unit) {
        info ?: return
        OkHttpUtils.get()
                .url(info.bucketUrl)
                .addParams("appKey", info.appKey)
                .addParams("secretId", info.secretId)
                .addParams("bucket", info.bucket)
                .addParams("filename", info.filename)
                .addParams("expire", info.expire)
                .build()
                .connTimeOut(30000)
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .execute(object : StringCallback() {
                    override fun onResponse(response: String, id: Int) {
                        var s = ""

                        try {
                            val json = JSONObject(response)
                            val code = json.getInt("code")
                            if (code == 0 || code == 1) {
                                s = json.getString("data")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Runs in finally, so action is called once even when the JSON has no
                            // code or data field.
                            action(s)
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        action(null)
                    }
                })
    }
}
