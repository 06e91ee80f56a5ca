/*
 * Sends native events to JavaScript through React Native's RCTDeviceEventEmitter, with one method
 * per event name; each method passes the caller's map through unchanged. While the nullable
 * context is null, every send is skipped without error.
 */
package wba.youxinpai.checkauto.honor.reactnative.bridge

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class EventEmitter constructor(var reactContext: ReactContext?) {

    /**
     * JavaScript listeners must subscribe under exactly these names, here "PageType"; each method
     * below differs only in its name string.
     */
    fun sendEvent(map: WritableMap) {
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("PageType", map)
    }

    fun sendEventRnVideoOperation(map: WritableMap) {
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("rnVideoOperationCallBack", map)
    }

    fun sendEventRnIdentifyNumberPlate(map: WritableMap) {
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("rnIdentifyNumberPlateCallBack", map)
    }

    fun sendEventRnCameraOperation(map: WritableMap) {
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("rnCameraOperationCallBack", map)
    }

    fun sendEventRnReactActivity(map: WritableMap) {
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit("rnReactActivityCallBack", map)
    }

}
