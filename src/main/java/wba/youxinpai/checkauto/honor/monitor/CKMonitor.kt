/*
 * Provides a static monitor entry point, callable from Java, that takes the application and a
 * debug flag.
 */
package wba.youxinpai.checkauto.honor.monitor

import android.app.Application

object CKMonitor {

    @JvmStatic
    fun monitor(application: Application, isDebug: Boolean) {
    }
}
