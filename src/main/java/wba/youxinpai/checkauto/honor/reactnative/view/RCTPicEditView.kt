/*
 * Shows an image as the view's background, lets draggable grey cover blocks be placed on top or
 * removed, and saves a snapshot of the whole view to a JPEG file. The background comes either from
 * a base64 string decoded on a worker thread or from a path loaded by Glide. Covers are
 * ShieldColor children tracked in their own list. setDescPath must be called before getCapturePic,
 * which captures and writes on a worker thread and then emits the result to JavaScript on the UI
 * thread.
 */
package wba.youxinpai.checkauto.honor.reactnative.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import wba.youxinpai.bugly.BuglyReporter
import wba.youxinpai.chake.library.utils.DisplayUtil
import wba.youxinpai.chake.library.utils.ExecutorUtils
import wba.youxinpai.chake.library.utils.FileUtils
import wba.youxinpai.chake.library.utils.ToastUtils
import wba.youxinpai.checkauto.honor.base.common.Config

class RCTPicEditView @JvmOverloads constructor(
    var mContext: ReactContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {


    companion object {
        /**
         * Type codes for addOrRemoveCovers; any other value does nothing.
         */
        const val ADD_COVER = 1
        const val REMOVE_COVER = 2
    }

    /**
     * 截图保存的图片地址
     */
    private var descPath: String? = null

    /**
     * Holds only the covers this view added, so REMOVE_COVER takes these away and leaves other
     * children in place.
     */
    private val coversView: ArrayList<View> by lazy {
        arrayListOf<View>()
    }

    /**
     * 设置显示图片
     *
     * @param localFilePath 文件地址或base64字符串
     * @param isBase64    是否为base64字符串
     */
    fun setLocalPicPath(localFilePath: Any?, isBase64: Boolean) {
        // Only a non-null String with isBase64 set is decoded here; anything else, including null,
        // goes to Glide as the load model.
        if (isBase64 && localFilePath != null && localFilePath is String) {
            //base64转bitmap，耗时操作，异步执行
            ExecutorUtils.runInSubThred {
                val mBase64: String = localFilePath
                // A leading PNG data-URI header is stripped so only the payload reaches the
                // decoder; other headers are left as they are.
                val decode = if (mBase64.startsWith("data:image/png;base64,")) {
                    mBase64.removePrefix("data:image/png;base64,")
                } else mBase64
                val bytes = Base64.decode(
                    decode,
                    Base64.DEFAULT
                )

                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)


                //回到主线程执行setBackGround操作
                ExecutorUtils.runOnUI {
                    //设置背景图
                    background = BitmapDrawable(resources, bitmap)
                }


            }
        } else {
            // Bypasses Glide's memory cache, so a repeated path is not served from an earlier
            // in-memory bitmap.
            Glide.with(context).load(localFilePath).asBitmap().skipMemoryCache(true)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap?,
                        glideAnimation: GlideAnimation<in Bitmap?>?
                    ) {
                        // A null result leaves the current background unchanged.
                        if (resource == null) return
                        background = BitmapDrawable(resources, resource)
                    }
                })
        }
    }


    /**
     * 设置生成截图图片的地址
     */
    fun setDescPath(descPath: String?) {
        this.descPath = descPath

    }

    /**
     * 添加和删除遮盖层
     */
    fun addOrRemoveCovers(type: Int) {
        if (type == ADD_COVER) {
            // Example: with SCREEN_HEIGHT_PIXELS 1080, mHeight is 1920 and mWidthMasking 1620, so
            // the cover receives 1620 and 300.
            val mWidth = DisplayUtil.SCREEN_HEIGHT_PIXELS//高度
            val mHeight = DisplayUtil.SCREEN_HEIGHT_PIXELS * 16 / 9//宽度

            val mWidthMasking = (mWidth * 1.5).toInt()

            // These params request 300dp by 300dp, but ShieldColor.onMeasure reports its own fixed
            // size instead.
            val layoutParams = LayoutParams(DisplayUtil.dp2px(300f), DisplayUtil.dp2px(300f))

            val shieldColor = ShieldColor(context, mWidthMasking, mHeight - mWidthMasking)
            coversView.add(shieldColor)
            this.addView(shieldColor, layoutParams)
        } else if (type == REMOVE_COVER) {
            for (view in coversView) {
                removeView(view)
            }
        }
    }

    /**
     * 每次请求布局后，按当前宽高手动重新测量并布局
     */
    override fun requestLayout() {
        super.requestLayout()
        // Posted so it runs after the current pass; it measures at the current width and height as
        // exact specs and lays out at the current bounds, so children added from code, such as
        // covers, get sized and placed.
        post {
            this@RCTPicEditView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            this@RCTPicEditView.layout(left, top, right, bottom)
        }

    }


    /**
     * 保存图片逻辑
     */
    fun getCapturePic() {
        // The callback can be invoked from the worker thread, so the event is posted back to the
        // UI thread before it is sent.
        savePhotoThread(this, descPath) {
            ExecutorUtils.runOnUI { sendSavedEvent(it) }
        }
    }


    /**
     *  截图并保存到文件
     */
    private fun savePhotoThread(picBg: View, filename: String?, callback: (Boolean) -> Unit) {

        // Set by either failure branch; the callback receives its negation, so true means the file
        // was written without an exception.
        var exitError = false
        //图片地址不存在
        if (TextUtils.isEmpty(filename)) {
            // An empty path fails at once, on the calling thread, before any capture work starts.
            ToastUtils.showLongSafe("处理图片文件地址不能为空")
            callback.invoke(false)
            return
        }

        ExecutorUtils.runInSubThred {
            var bitmap: Bitmap? = null
            try {
                // false takes an unscaled copy of the drawing cache at full size.
                bitmap = ScreenUtils.takeScreen(picBg, false)
                if (null == bitmap) {
                    exitError = true
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                exitError = true
                ToastUtils.showLongSafe("保存图片异常,请退出软件重新登录")
                BuglyReporter.uploadErrInfo(e)
                FileUtils.saveUploadLog(Config.LogPath, "1172" + e)
                bitmap?.recycle()
                e.printStackTrace()
            }


            // A null capture or an exception ends here with false, and no file is touched.
            if (exitError) {
                callback.invoke(false)
                return@runInSubThred
            }

            filename?.let {
                var bot: BufferedOutputStream? = null
                //文件写入异常
                try {
                    val file = File(it)
                    if (file.exists()) file.delete()
                    bot = BufferedOutputStream(FileOutputStream(File(it)))
                    // JPEG at quality 90; bitmap cannot be null here because both null outcomes
                    // returned above.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, bot)
                    bot?.flush()
                    bot?.close()
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                    exitError = true
                    ToastUtils.showLongSafe("文件写入异常")
                    BuglyReporter.uploadErrInfo(e)
                    FileUtils.saveUploadLog(Config.LogPath, "1172" + e)
                    bitmap?.recycle()
                    e.printStackTrace()
                } finally {
                    // Closing again in finally also covers the exception path, where the stream
                    // may still be open.
                    bot?.close()
                }

                callback.invoke(!exitError)
            }


        }
    }


    /**
     * 发送rn消息
     */
    private fun sendEvent(any: Any?) {
        (mContext as ReactContext).getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("RNPicEditEvent", any)
    }

    /**
     * 截图保存的结果返回
     */
    private fun sendSavedEvent(result: Boolean) {
        // JavaScript receives an object with a boolean callBack field on the RNPicEditEvent
        // channel; no view id is included.
        val map = Arguments.createMap()
        map.putBoolean("callBack", result)
        sendEvent(map)
    }


}
