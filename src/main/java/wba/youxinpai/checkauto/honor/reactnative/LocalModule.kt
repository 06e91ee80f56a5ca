/*
 * Exposes native car-inspection features to React Native under the name "LocalModule", keyed by
 * the current protocol's infoId and pageType and scoped by Master.getMasterId(). Page closing and
 * status calls write module status and clear the v11 field on the stored car record, and closing
 * also merges vin, plate and series from module info into the stored car-info JSON. Other calls
 * read task data, log the user out, or launch camera, video and viewer routes. Copying a previous
 * report runs loadHistoryData, then referReportSuccess, then a worker-thread save, and resolves
 * the promise on the UI thread.
 */
package wba.youxinpai.checkauto.honor.reactnative

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import wba.youxinpai.chake.library.utils.GsonUtil
import wba.youxinpai.chake.library.utils.ToastUtils
import wba.youxinpai.checkauto.honor.b2bhistory.B2BHistoryReportDB
import wba.youxinpai.checkauto.honor.b2bhistory.HistoryB2BReportDataBean
import wba.youxinpai.checkauto.honor.base.common.Config
import wba.youxinpai.checkauto.honor.base.common.Master
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper
import wba.youxinpai.checkauto.honor.base.db.helper.DefectOptionsHelper
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper
import wba.youxinpai.checkauto.honor.base.db.helper.RNDBHelper
import wba.youxinpai.checkauto.honor.base.module_db.ModuleDBStorage
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo
import wba.youxinpai.checkauto.honor.base.util.FileUtils
import wba.youxinpai.checkauto.honor.base.util.MUtils
import wba.youxinpai.checkauto.honor.base.util.RNCameraCollective
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingView
import wba.youxinpai.checkauto.honor.base.event.RnIdentifyNumberPlateEvent
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo
import wba.youxinpai.checkauto.honor.reactnative.utils.CSKMHelper

/**
 * The nullable context goes to the base class and is also kept in the reactContext field by the
 * init block at the end of the class.
 */
class LocalModule(reactContext: ReactApplicationContext?) : BaseLocalModule(reactContext) {
    /**
     * Set from the constructor argument in init; it is read for the token reset, the upload-pause
     * broadcast and the recording route's navigation context.
     */
    private var reactContext: ReactApplicationContext? = null
    /**
     * The same canonical name is used as both key and value when registering with ModuleDBStorage,
     * and again as the key passed to create.
     */
    private val b2bHistoryReport = B2BHistoryReportDB::class.java.canonicalName
    /**
     * Storage kinds handed to ModuleDBStorage.Req.create: a draft reference uses 2, any other
     * reference uses 1.
     */
    private val normalReport = 1
    private val draftReport = 2

    @ReactMethod
    fun closePage(status: Int?) {
        // Writes the status before closePage2 runs, so the module status is stored before the
        // activity finishes.
        changeModuleStatus(status)
        closePage2()
    }

    @ReactMethod
    fun closePage2() {

        // Runs before the activity checks, so the refresh field is cleared even when there is no
        // live activity.
        changeRNRefreshStatus()
        //当前foreground的对象
        val currentActivity = currentActivity ?: return
        // A destroyed activity is left alone, and the car-info merge below is skipped with it.
        if (currentActivity.isDestroyed) return
        val bean = currentInfo()
        if (bean != null) {
            // 获取更新界面更改信息
            try {
                // Non-empty module-info fields replace the parsed JSON values and empty ones keep
                // them; for example, an empty vin leaves the stored vin unchanged while a
                // non-empty plate replaces license_car.
                val moduleInfo = RNDBHelper.INSTANCE.getModuleInfo(bean.task_id)
                if (moduleInfo != null) {
                    val b: CheckCarInfoC2B =
                        GsonUtil.getGson().fromJson(bean.checkCarInfoC2B, CheckCarInfoC2B::class.java)
                    if (!TextUtils.isEmpty(moduleInfo.vin)) {
                        b.vin = moduleInfo.vin
                    }
                    if (!TextUtils.isEmpty(moduleInfo.license_car)) {
                        b.license_car = moduleInfo.license_car
                    }
                    if (!TextUtils.isEmpty(moduleInfo.producer_serie)) {
                        // The module's producer_serie is stored under car_name.
                        b.car_name = moduleInfo.producer_serie
                    }
                    // Re-serialises the patched object into the same field before it is persisted.
                    bean.checkCarInfoC2B = GsonUtil.getGson().toJson(b)
                    this.updateCarInfo(bean)
                }
            } catch (e: Exception) {
                // Parse or database errors are only printed, and the activity is still finished
                // below.
                e.printStackTrace()
            }


        }
        // Finishes the activity whether or not current info existed.
        currentActivity.finish()
    }


    private fun getCurrentOrientation(): String {

        val display =
            reactApplicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager


        // Maps the default display rotation to a label; for example, Surface.ROTATION_90 gives
        // "LANDSCAPE-LEFT", and any value outside the four constants gives "UNKNOWN".
        return when (display.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> "PORTRAIT"
            Surface.ROTATION_90 -> "LANDSCAPE-LEFT"
            Surface.ROTATION_180 -> "PORTRAIT-UPSIDEDOWN"
            Surface.ROTATION_270 -> "LANDSCAPE-RIGHT"
            else -> "UNKNOWN"
        }
    }

    @ReactMethod
    fun getOrientation(callback: Callback) {
        callback.invoke(getCurrentOrientation())
    }

    @ReactMethod
    fun getCurrentPageType(promise: Promise?) {
        // A missing protocol, a null pageType or an empty pageType rejects the promise with code
        // "-1".
        val pageType = rnProtocol?.pageType
        if (pageType == null || pageType.isEmpty()) {
            promise?.reject("-1", "获取模块类型失败")
        } else {
            promise?.resolve(pageType)
        }
    }

    @ReactMethod
    fun vehicleBrandSelect() {
        // A missing infoId becomes -1, so both a missing id and any id of 0 or less return without
        // changes.
        val infoId = rnProtocol?.infoId ?: -1
        if (infoId <= 0) return
        val moduleDB =
            CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId) ?: return
        // Resets the JDJC module: its defect options and spots are deleted, its status is set to
        // 0, and the V10 column receives the change-model marker text.
        DefectOptionsHelper.getInstance().deleteDefectOptionInfo(infoId, Master.getMasterId())
        DefectspotHelper.getInstance()
            .deleteDefectspotByModuleKey(Master.getMasterId(), infoId, "JDJC")
        MUtils.setStatus(moduleDB, "JDJC", 0)
        CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", moduleDB)
        moduleDB.v10 = "更改车型"
        CarInformationHelper.getInstance().updateCarInfoSingleValue(infoId, "V10", moduleDB.v10)
    }

    @ReactMethod
    fun getCurrentTaskLocalData(promise: Promise?) {
        val infoId = rnProtocol?.infoId ?: -1
        // This check rejects only negative ids, so an infoId of 0 still reaches the query.
        if (infoId < 0) {
            promise?.reject("-1", "获取本地信息失败")
            return
        }
        val moduleDB =
            CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId)
        if (moduleDB == null) {
            promise?.reject("-1", "获取本地信息失败")
            return

        }

        // Every value is concatenated onto "", so JS always receives strings, and a null field
        // arrives as the text "null".
        val params = Arguments.createMap()
        params.putString(
            "task_id", "" + moduleDB.task_id
        )
        params.putString(
            "tfid", "" + moduleDB.tfid
        )
        params.putString(
            "car_id", "" + moduleDB.carid
        )
        params.putString(
            "fuelType", "" + moduleDB.checkFuelType
        )
        params.putString(
            "isNew", "" + moduleDB.is_new
        )
        promise?.resolve(params)

    }


    @ReactMethod
    fun userLogout() {
        // Logs a re-login record with master id plus name and the device id before the token is
        // cleared.
        FileUtils.saveDeviceInfoLog(
            Master.getMasterId().toString() + Master.getName() + "",
            DeviceInfo.getInstance().getUniqueId(),
            "重新登录"
        )
        // Clears the stored token by writing an empty string.
        Master.setToken(reactContext, "")

        // 结束退出的相机上传合成
        reactContext?.let {
            // Sends the pause action through the in-process local broadcast so camera upload and
            // merge work can stop; this is skipped when reactContext is null.
            LocalBroadcastManager.getInstance(it.baseContext)
                .sendBroadcast(Intent("action_upload_video_pause"))
        }
        // Opens the login route with finishAndToLogin set to true.
        ARouter.getInstance().build("/login/home").withBoolean("finishAndToLogin", true)
            .navigation()
    }


    @ReactMethod
    fun referReport(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        // Chooses between the draft and normal storage kinds later in referReportSuccess.
        val isDraft: Boolean = data.getBoolean("isDraft")
        // 请求上一次的报告数据
        val maps = ArrayMap<String, String>()
        maps["car_id"] = data.getString("carId")
        maps["task_id"] = data.getString("oldTaskId")
        maps["master_id"] = Master.getMasterId().toString()
        // The history request always sends type "1" together with the car id, the old task id and
        // the current master id.
        maps["type"] = "1"
        // Both callbacks end by resolving the promise with a boolean; an exception thrown in the
        // success path is logged against unknownTaskId and resolves false instead of rejecting.
        loadHistoryData(maps, {
            try {
                referReportSuccess(it, isDraft, data.getString("oldTaskId"), promise)
            } catch (e: Exception) {
                saveCarLog(unknownTaskId, "错误信息->" + e.message)
                promise?.resolve(false)
            }
        }, {
            promise?.resolve(false)

        })

    }

    @ReactMethod
    fun editCKSMResult(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        val currentSelectMembraneMode: Int = data.getInt("currentSelectMembraneMode")
        val lastSelectCarMembrane: Int = data.getInt("lastSelectCarMembrane")
        val carConditionRemark: String? = data.getString("carConditionRemark")
        Log.d(
            TAG,
            "carConditionRemark = " + carConditionRemark + "  +  selectMembraneMode = " + currentSelectMembraneMode + "++  lastSelectCarMembrane = " + lastSelectCarMembrane
        )
        // Without a current protocol nothing is saved.
        val nowProtocol = rnProtocol ?: return
        if (carConditionRemark != null) {
            // The remark is saved only when JS sent one; infoId is force-unwrapped, so the
            // protocol must carry an id.
            CSKMHelper.saveRemarkToDB(carConditionRemark, nowProtocol.infoId!!)
        }

        // The current and previous membrane selections are stored together for the same car
        // record.
        CSKMHelper.saveCarMembraneStatus(
            currentSelectMembraneMode,
            lastSelectCarMembrane,
            nowProtocol.infoId!!
        )
        runOnUi {
            // Switches the floating button to state 2 on the UI thread, but only when a membrane
            // mode was chosen, meaning the mode is not -1.
            if (currentSelectMembraneMode!=-1){
                Log.d(TAG,"localmodule changeBtnStatus 111")
                FloatingView.get().changeBtnStatus(2)
            }
        }

        return
    }

    @ReactMethod
    fun operationVideo(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        val action: String? = data.getString("action")
        val videoType: Int = data.getInt("videoType")
        val playVideoUrl: String? = data.getString("playVideoUrl")
        Log.d(
            TAG,
            "jdoe operationVideo  action = $action ,   videoType = $videoType ,  playVideoUrl = $playVideoUrl ,  "
        )
        val nowProtocol = rnProtocol ?: return
        var savePath = ""
        // Only record and re-record actions use these values; maxTime stays at 60000 ms and
        // minTime is always reset by videoType below.
        var minTime = -1
        var maxTime = 60000
        when (action) {
            "VIDEO_RECORD", "VIDEO_RERECORD" -> {
                // Type 1 gives a 10000 ms minimum in fdjgksp/, type 2 gives a 10000 ms minimum in
                // wqkgsp/, and any other type gives a 40000 ms minimum in zcwgsp/.
                when (videoType) {
                    1 -> {
                        minTime = 10000
                        savePath = "fdjgksp/"
                    }
                    2 -> {
                        minTime = 10000
                        savePath = "wqkgsp/"
                    }
                    else -> {
                        minTime = 40000
                        savePath = "zcwgsp/"
                    }
                }

                // For example, master 7, infoId 42 and videoType 2 give Config.VIDEOPATH +
                // "7/42/wqkgsp/".
                val pathname = Config.VIDEOPATH + Master.getMasterId(
                    ) + "/" + nowProtocol.infoId!! + "/" + savePath
                val file = File(pathname)
                // Recording continues only when the folder already exists or can be created;
                // otherwise a toast is shown and nothing opens.
                if (file.exists() || file.mkdirs()) {

                } else {
                    ToastUtils.showShort("录制视频失败，请重试")
                    return
                }

                runOnUi {
                    Log.d(TAG,"localmodule changeBtnStatus 111")
                    // Opens the recorder at 1280x720, 30 fps and 1,800,000 bit rate in landscape,
                    // saving into the folder above; reactContext must be non-null here.
                    ARouter.getInstance().build("/RNRecordVideoActivity/video")
                        .withInt("width", 1280).withInt("height", 720)
                        .withInt("min_time", minTime)
                        .withInt("max_time", maxTime)
                        .withInt("frame_rate",30)
                        .withInt("bit_rate", 1800000)
                        .withBoolean("use_landscape", true)
                        .withString("save_path",file.absolutePath)
                        .withInt("video_type",videoType)
                        .navigation(reactContext!!.baseContext)
                }


            }
            "VIDEO_PLAY" -> {
                // TODO: 通知播放视频

            }
            else -> {
            }
        }
    }

    /**
     * rn通知车牌识别
     */
    @ReactMethod
    fun identifyNumberPlate(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        val picPath: String? = data.getString("picPath")
        Log.d(TAG, "identifyNumberPlate = $picPath  }")

        runOnUi {
            // The plate event is posted on the UI thread only for a non-empty picture path.
            if (!TextUtils.isEmpty(picPath)) {
                Log.d(TAG,"localmodule changeBtnStatus 111")
                EventBusUtils.post(RnIdentifyNumberPlateEvent(1208,picPath))
            }
        }
    }

    @ReactMethod
    fun operationCamera(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }

        try {
            // The "params" entry is a JSON string parsed into RNCameraCollective; any parse
            // failure lands in the catch below and shows a toast.
            val jsonObject: String? = data.getString("params")
            val rnCameraRouter =
                GsonUtil.fromJsonObject(jsonObject, RNCameraCollective::class.java)
            runOnUi {
                // Open mode 0 opens the camera route and any other mode opens the big-image viewer
                // with type 2; both routes get camera_type 100, the parsed object and currentIdx
                // as the position.
                if (rnCameraRouter.openMode == 0) {
                    val list = ArrayList<Any>()
                    ARouter.getInstance().build("/camera/camera_act")
                        .withInt("camera_type", 100)
                        .withSerializable("rnCameraRouter", rnCameraRouter as Serializable)
                        .withInt("position", rnCameraRouter.currentIdx)
                        .navigation()

                } else {
                    //rn看图
                    ARouter.getInstance().build("/common/big_image")
                        .withInt("camera_type", 100)
                        .withSerializable("rnCameraRouter", rnCameraRouter as Serializable)
                        .withInt("position", rnCameraRouter.currentIdx)
                        .withInt("type", 2)
                        .navigation()

                }
            }


        } catch (e: Exception) {
            ToastUtils.showShort("唤起相机失败请重试:" + e.localizedMessage)
            Log.e("operationCamera:", "" + e.message)
        }
    }

    @ReactMethod
    fun openReactActivity(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        // Only a non-null map is required before the dialog page route opens.
        ARouter.getInstance().build("/react_native/dialogPage")
            .navigation()
    }

    @ReactMethod
    fun floatingView(data: ReadableMap?, promise: Promise?) {
        if (data == null) {
            promise?.resolve(false)
            return
        }
        val isShowView: Boolean = data.getBoolean("isShowView")
        runOnUi {
            Log.d(TAG, "floatingView isShowView =$isShowView")
            // Showing or hiding the floating view runs on the UI thread.
            if (isShowView) FloatingView.get().show() else FloatingView.get().hide()
        }
    }

    private fun referReportSuccess(
        result: Any?, isDraft: Boolean, oldTaskId: String?, promise: Promise?
    ) {
        // A null history response resolves false and saves nothing.
        if (result == null) {
            promise?.resolve(false)
            return
        }
        val modelFactory: ModuleDBStorage = ModuleDBStorage.get()
        // Registers the storage key before create is called with it further down.
        modelFactory.register(b2bHistoryReport, b2bHistoryReport)
        val vo = result as BaseResponseVo<*>
        var bean: HistoryB2BReportDataBean? = null
        // A bean is used only when the response code is 1 and res_data is present; otherwise a
        // null bean goes into the request.
        if (vo.code == 1) {
            if (vo.res_data != null) if (vo.res_data != null) {
                bean = vo.res_data as HistoryB2BReportDataBean
            }
        }
        val storage =
            if (isDraft) draftReport else normalReport
        // A missing infoId becomes -1.
        val intValue = rnProtocol?.infoId ?: -1
        var oldTaskIdInt = -1
        // An oldTaskId that is empty or not numeric stays -1; for example, "123" becomes 123 and
        // "abc" stays -1.
        if (!TextUtils.isEmpty(oldTaskId)) {
            try {
                oldTaskIdInt = Integer.parseInt(oldTaskId!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val req = ModuleDBStorage.Req.create(bean, intValue, oldTaskIdInt, storage)
        // The save runs on a worker thread and counts as success only when saveDB returns more
        // than 0; a failure is logged with id -1, and both outcomes resolve on the UI thread.
        runOnWork {
            try {
                val saveDB =
                    ModuleDBStorage.get().create(b2bHistoryReport).saveDB(req, null)
                runOnUi {
                    promise?.resolve(saveDB > 0)
                }
            } catch (e: Exception) {
                FileUtils.saveCarLog(
                    -1,
                    "引用失败信息" + e.message
                )
                runOnUi {
                    promise?.resolve(false)
                }

            }

        }
    }


    @ReactMethod
    fun notifyStatusToNative(status: Int) {
        // Unlike closePage, the refresh field is cleared before the status is written.
        changeRNRefreshStatus()
        changeModuleStatus(status)
    }

    private fun changeModuleStatus(status: Any?) {
        if (status == null) return
        var intValue = -1
        // Accepts an Int or any value whose text parses as an integer; for example, "3" becomes 3
        // and "x" becomes -1, and -1 is still written as the status.
        intValue = if (status is Int) {
            status
        } else {
            try {
                status.toString().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
        val nowProtocol = rnProtocol ?: return
        val helper = CarInformationHelper.getInstance()
        val moduleDB =
            helper.queryCarInfo(Master.getMasterId(), nowProtocol.infoId!!)
        if (moduleDB != null) {
            // The status is stored under the current pageType on the record for the protocol's
            // infoId.
            MUtils.setStatus(moduleDB, nowProtocol.pageType, intValue)
            helper.updateCarInfo(moduleDB)
        }
    }

    private fun changeRNRefreshStatus() {
        val moduleDB = currentInfo()
        if (moduleDB != null) {
            // Blanks v11 on the current record and persists the change.
            moduleDB.v11 = ""
            this.updateCarInfo(moduleDB)
        }
    }

    override fun getName(): String {
        // JS reaches this module under this name.
        return "LocalModule"
    }

    companion object {
        val TAG: String = LocalModule::class.java.simpleName
    }

    init {
        // The init block runs after the field initialiser above, so this assignment replaces the
        // initial null with the constructor argument.
        this.reactContext = reactContext
    }
}
