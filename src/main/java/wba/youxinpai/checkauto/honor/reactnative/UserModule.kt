/*
 * Passes the logged-in user's ids, name, session token, app version code and device id to React
 * Native, as the module named "UserModule". getUserInfo reads these from Master, DeviceUtils and
 * DeviceInfo into one map. It writes the user id, user name and version code under two key names
 * each, and then settles the promise.
 */
package wba.youxinpai.checkauto.honor.reactnative

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import wba.youxinpai.chake.library.utils.DeviceUtils
import wba.youxinpai.checkauto.honor.base.common.Master
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo

class UserModule(var reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "UserModule"
    }

    /**
     * Callable from JavaScript; the result comes back only through the promise, never as a return
     * value.
     */
    @ReactMethod
    fun getUserInfo(promise: Promise?) {
        val item = Arguments.createMap()
        item.putString("tester_id", "${Master.getMasterId()}")
        item.putString("tester_name", Master.getMasterName())
        item.putString("tester_fullname", Master.getName())
        item.putString("PHPSESSID", Master.getToken())
        item.putString("version_code", DeviceUtils.getVersionCode(reactApplicationContext))
        item.putString("device", DeviceInfo.getInstance().getUniqueId())
        item.putString("UserId", "${Master.getMasterId()}")
        item.putString("UserName", Master.getMasterName())
        item.putString("VersionCode", DeviceUtils.getVersionCode(reactApplicationContext))
        // Only tester_id decides the outcome: an empty value rejects with code "-1" and a login
        // prompt, anything else resolves with the whole map; with a null promise neither happens.
        if (item.getString("tester_id").isNullOrEmpty()) {
            promise?.reject("-1", "请确认是否登录")
        } else {
            promise?.resolve(item)
        }
    }
}
