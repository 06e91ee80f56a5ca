/*
 * Registers RCTPicEditView with React Native under the JS name CKPicEditView, maps three props to
 * its setters and routes three named commands to it. Both receiveCommand overloads funnel into one
 * private dispatcher keyed by the numeric ids that getCommandsMap publishes.
 */
package wba.youxinpai.checkauto.honor.reactnative.view

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

open class RCTPicEditViewManager : ViewGroupManager<RCTPicEditView>() {

    /**
     * 指令id
     */

    private val addCover = 1
    private val removeAllCovers = 2
    private val saveCapturePic = 3

    private var reactContext: Context? = null

    override fun createViewInstance(reactContext: ThemedReactContext): RCTPicEditView {
        this.reactContext = reactContext
        return RCTPicEditView(reactContext)
    }

    override fun getName(): String {
        return "CKPicEditView"
    }

    /**
     * 注册可接收的指令
     */
    override fun getCommandsMap(): MutableMap<String, Int> {
        // JS command names map to ids 1 to 3; the dispatcher matches on these same values.
        return hashMapOf(
            Pair("addCover", addCover),
            Pair("removeAllCovers", removeAllCovers),
            Pair("saveCapturePic", saveCapturePic)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun receiveCommand(root: RCTPicEditView, commandId: Int, args: ReadableArray?) {
        addCover(root, commandId, args)
    }


    /**
     * This overload expects the id as decimal text such as "3"; toInt throws on anything that is
     * not a number.
     */
    override fun receiveCommand(root: RCTPicEditView, commandId: String?, args: ReadableArray?) {
        addCover(root, commandId, args)
    }

    /**
     * 处理指令
     */
    private fun addCover(view: RCTPicEditView, commandId: Any?, args: ReadableArray?) {

        // Int and String ids are both turned into text and parsed back, so one match serves both
        // overloads; unknown ids are ignored.
        when (commandId.toString().toInt()) {
            addCover -> {
                view.addOrRemoveCovers(RCTPicEditView.ADD_COVER)
            }
            removeAllCovers -> {
                view.addOrRemoveCovers(RCTPicEditView.REMOVE_COVER)
            }
            saveCapturePic -> {
                view.getCapturePic()
            }
        }

    }


    /**
     * 设置底图地址
     */
    @ReactProp(name = "src")
    fun src(view: RCTPicEditView, path: String?) {
        // Treated as a path or URI and loaded through Glide; a null value is passed on unchanged.
        view.setLocalPicPath(path, false)
    }

    /**
     * 设置结果图片地址
     */
    @ReactProp(name = "descPath")
    fun desc(view: RCTPicEditView, path: String?) {
        view.setDescPath(path)
    }

    /**
     * 设置底图 base64，转bitMap
     */
    @ReactProp(name = "base64")
    fun base64(view: RCTPicEditView, mBase64: String?) {
        view.setLocalPicPath(mBase64, true)
    }
}
