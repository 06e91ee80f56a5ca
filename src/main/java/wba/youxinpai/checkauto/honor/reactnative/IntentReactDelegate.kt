/*
 * Builds the React Native launch props for a ReactActivity from a page type and car info id
 * supplied by a Result. The page type WBJL returns early with only its module name and page type.
 * Any other type loads the car record for the current master and infoId, and a missing record
 * launches with no props. From that record the Bundle gets module name and status, ids, VIN, plate
 * number, refresh flag, customer type, device id, page type and the raw client JSON.
 */
package wba.youxinpai.checkauto.honor.reactnative

import android.os.Bundle
import android.text.TextUtils
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.google.gson.Gson
import wba.youxinpai.chake.library.utils.GsonUtil
import wba.youxinpai.checkauto.honor.base.common.Master
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper
import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo

class IntentReactDelegate(activity: ReactActivity?, mainComponentName: String?,mAction:Result) : ReactActivityDelegate(activity, mainComponentName) {

    interface Result{
        val pageType:String
        val infoId:Int
    }

    /**
     * Lazy, so mAction is read on the first getLaunchOptions call rather than at construction.
     */
    private val infoId by lazy { mAction.infoId }
    private val pageType by lazy { mAction.pageType }
    private var activity: ReactActivity? = null
    init {
        this.activity = activity
    }
    override fun getLaunchOptions(): Bundle? {
        val args = Bundle()
        // Returns before any database query, so the WBJL branches further down are never reached.
        if (pageType == "WBJL") {
            args.putString("module_name", "WBJL")
            args.putString("PageType", "WBJL")
            return args
        }
        val info = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), infoId)
                ?: return null
        // Stays -1 when the client JSON cannot be parsed.
        var customer_type = -1
        try {
            val responseVo: CheckCarInfoC2B = Gson().fromJson<CheckCarInfoC2B>(info.checkCarInfoC2B, CheckCarInfoC2B::class.java)
            customer_type = responseVo.customer_type
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Maps the page type to a bundle name, e.g. CXXX to CXXXB2B and maintenance_record to
        // WBJLB2B; any unlisted type gives an empty string.
        args.putString("module_name",
            if ("CXXX" == pageType) "CXXXB2B" else if (pageType == "ZJSX") "ZJSXB2B" else if (pageType == "maintenance_record") "WBJLB2B" else if (pageType == "WBJL") "WBJL" else if (pageType == "CKSM") "CKSM" else if (pageType == "GKSPPS") "GKSPPS" else if (pageType == "VIDEOPLAY") "VIDEOPLAY" else if (pageType == "JDJC") "JDJC" else if (pageType == "CSZT") "CSZTB2B" else "")

        // Status comes from m16 for CXXX and m15 for ZJSX; every other type gets an empty string.
        args.putString("module_status",
            if ("CXXX" == pageType) info.m16.toString() else if (pageType == "ZJSX") info.m15.toString() else "")
        args.putString("task_id", info.task_id.toString())
        args.putString("tfid", info.tfid.toString())
        args.putString("car_id", info.carid.toString())
        args.putString("fuelType", info.checkFuelType.toString())
        args.putString("isNew", info.is_new.toString())
        args.putString("vin", info.vin)
        var licenseCar = ""
        try {
            if (!TextUtils.isEmpty(info.model_info)) {
                // The plate number is read from model_info's car_no. The finally block writes
                // license_car even when parsing throws, leaving it empty in that case.
                licenseCar = GsonUtil.getGson().fromJson<ModelInfoB2BBean>(info.model_info, ModelInfoB2BBean::class.java).car_no
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            args.putString("license_car", licenseCar)
        }
        // True only when v11 is exactly "1"; a null or any other value gives false.
        val b = "1" == info.v11
        args.putBoolean("isRefresh", b)
        args.putInt("customerType", customer_type)

        if (activity != null) {
            args.putString("device", DeviceInfo.getInstance().uniqueId)
        }

        // PageType does not always match module_name. CKSPSP becomes GKSPPS, while CXXX and ZJSX
        // pass through unchanged instead of taking the B2B suffix.
        if (pageType == "maintenance_record") {
            args.putString("PageType", "WBJLB2B")
        } else if (pageType == "WBJL") {
            args.putString("PageType", "WBJL")
        } else if (pageType == "CKSM") {
            args.putString("PageType", "CKSM")
        } else if (pageType == "CKSPSP") {
            args.putString("PageType", "GKSPPS")
        } else if (pageType == "JDJC") {
            args.putString("PageType", "JDJC")
        } else if (pageType == "CSZT") {
            args.putString("PageType", "CSZTB2B")
        } else if (pageType == "VIDEOPLAY") {
            args.putString("PageType", "VIDEOPLAY")
        } else {
            args.putString("PageType", pageType)
        }
        // Passes the same client JSON whose customer_type was parsed above, unmodified, as a
        // string.
        args.putString("client_info", info.checkCarInfoC2B)

        return args
    }
}
