/*
 * ARouter provider contract for uploading a log entry with text and a number.
 */
package wba.youxinpai.checkauto.honor.base.arouter_base

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IUploadLog : IProvider {
    fun uploadLog(cxt: Context, param: String, value: Int)
}
