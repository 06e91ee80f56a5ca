/*
 * Receives each upload result as the engine emits it; result may be null.
 */
package wba.youxinpai.checkauto.honor.upload2.listener

import wba.youxinpai.checkauto.honor.upload2.data.UploadResult

interface IUploadNextListener {
    fun onEmitted(result: UploadResult?) // 表示可以获取到下一次的上传结果。
}
