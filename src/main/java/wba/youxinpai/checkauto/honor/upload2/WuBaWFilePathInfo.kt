/*
 * WFilePathInfo whose getBucket() returns the bucket passed to its constructor; path, token, name
 * and store time go to the base constructor.
 */
package wba.youxinpai.checkauto.honor.upload2

import com.dortefen.wos.WFilePathInfo

class WuBaWFilePathInfo(
        private val bucketId: String,
        filePath: String?, token: String?,
        fileName: String?,
        storeTime: Long
)
    : WFilePathInfo(filePath, token, fileName, storeTime) {
    companion object {
        const val APP_LOG = "applog"
    }

    override fun getBucket(): String {
        return bucketId
    }
}
