/*
 * Base for React Native native modules with shared helpers. Car records are looked up and updated
 * through CarInformationHelper under the current master id, and errors are logged to a file per
 * task. Work can be dispatched to the UI or a worker thread, and history reports are fetched by
 * POST. The current car comes from rnProtocol, the foreground activity if it implements
 * IRNProtocol. Otherwise that value is null, and lookups return null.
 */
package wba.youxinpai.checkauto.honor.reactnative

import androidx.collection.ArrayMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.google.gson.reflect.TypeToken
import wba.youxinpai.chake.library.utils.ExecutorUtils
import wba.youxinpai.checkauto.honor.base.common.C
import wba.youxinpai.checkauto.honor.base.common.Master
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean
import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager
import wba.youxinpai.checkauto.honor.base.util.FileUtils
import wba.youxinpai.checkauto.honor.b2bhistory.HistoryB2BReportDataBean
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper
import wba.youxinpai.checkauto.honor.reactnative.bridge.IRNProtocol

abstract class BaseLocalModule(
    mReactContext: ReactApplicationContext?,
) : ReactContextBaseJavaModule(mReactContext) {
    val unknownTaskId = -1


    /**
     * A null infoId returns null without querying. Otherwise the record is found by master id plus
     * info id.
     */
    fun queryCarInfo(infoId: Int?) = infoId?.run {
        CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId)
    }

    fun currentInfo() = queryCarInfo(rnProtocol?.infoId)

    fun updateCarInfo(carInfo: CarInformationBean){
        CarInformationHelper.getInstance().updateCarInfo(carInfo)
    }
    fun saveCarLog(taskID: Int, msg: String?){
        var taskId = taskID
        // A task id of zero or less is replaced. Example: passing 0 while the current car has
        // task_id 812 logs under 812. If there is no such car, it logs under -1.
        if (taskId <= 0){
            val carInfo = queryCarInfo(rnProtocol?.infoId)
            taskId = carInfo?.task_id ?: unknownTaskId
        }
        FileUtils.saveCarLog(taskId,"错误信息$msg")
    }

    /**
     * Evaluated on every access, so it reflects the activity on top of the stack at the moment of
     * the call.
     */
    val rnProtocol get() = ActivityStackManager.getInstance().currentActivity as? IRNProtocol


    fun runOnUi(action: () -> Unit) {
        ExecutorUtils.runOnUI {
            action.invoke()
        }
    }

    fun runOnWork(action: () -> Unit) {
        ExecutorUtils.runInSubThred {
            action.invoke()
        }
    }

    /**
     * 获取历史报告
     */
    fun loadHistoryData(
        params: ArrayMap<String, String>?,
        success: (body: Any) -> Unit,
        error: () -> Unit,
    ) {
        val requestUrl = C.taskUrl.CHECKED_TASK_B2B_URL_GET_SUBMIT

        executePost(
            requestUrl,
            params,
            object : TypeToken<BaseResponseVo<HistoryB2BReportDataBean>>() {},
            success,
            error
        )
    }


    private fun <T : Any> executePost(
        requestUrl: String, param: ArrayMap<String, String>?,
        typeT: TypeToken<T>,
        success: (body: Any) -> Unit,
        error: () -> Unit,
    ) {
        // The throwable from a failed request is not passed on; error() receives no argument.
        ApiRxWrapper.getInstances().excutePost(
            requestUrl,
            param,
            typeT
        ).subscribe({ success.invoke(it) }, { error.invoke() })
    }
}
