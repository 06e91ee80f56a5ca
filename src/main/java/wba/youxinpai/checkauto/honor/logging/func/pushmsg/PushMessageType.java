/*
 * Holds the msg_type values that PushMessageDispatcher routes on.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg;

interface PushMessageType {

    // 自动日志上传
    int LOG_FILE_AUTO_UPLOAD = 1;

}
