/*
 * Holds one upload task: the local file path plus two untyped extra values.
 */
package wba.youxinpai.checkauto.honor.upload2.data

class UploadParameter {
    var localPath = "" // 文件本地路径
    var arg1 : Any? = null
    var arg2 : Any? = null
}
