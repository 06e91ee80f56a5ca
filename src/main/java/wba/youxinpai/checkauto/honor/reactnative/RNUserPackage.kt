/*
 * Registers native code with React Native. It supplies the UserModule and LocalModule native
 * modules, each built with the React context, and the RCTPicEditViewManager view manager. Each
 * call creates fresh instances.
 */
package wba.youxinpai.checkauto.honor.reactnative

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import wba.youxinpai.checkauto.honor.reactnative.view.RCTPicEditViewManager

class RNUserPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return arrayListOf(
            UserModule(reactContext),
            LocalModule(reactContext),
        )
    }

    /**
     * View managers are built without the context; this list decides which native views JavaScript
     * can render.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): ArrayList<ViewManager<out View, out ReactShadowNode<*>>> {
        return arrayListOf(
            RCTPicEditViewManager(),
        )
    }

}
