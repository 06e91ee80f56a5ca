/*
 * Singleton entry point for pushed message strings. It reads only msg_type and, for a nonzero type
 * it knows, forwards the raw string to the matching handler. That handler parses the string again
 * with its own content type. The holder class creates the instance on the first getInstance call.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg;

import android.text.TextUtils;
import android.util.Log;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.callback.IMessageDispatcher;
import wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean.BaseMsgBean;

public class PushMessageDispatcher implements IMessageDispatcher {

    public static PushMessageDispatcher getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static PushMessageDispatcher instance = new PushMessageDispatcher();
    }

    private PushMessageDispatcher() {
    }

    @Override
    public void startHandleMessage(String message) {
        Log.e("LogAutoReporter", "startHandleMessage\n"+message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BaseMsgBean<String> baseMsgBean = null;
        try {
            // Parsing with the raw class is enough here, because only msg_type is read. An
            // unparseable message is logged and then dropped.
            baseMsgBean = GsonUtil.getGson().fromJson(message, BaseMsgBean.class);
        } catch (Exception e) {
            Log.e("PushMessageDispatcher", "startHandleMessage 解析消息体异常：\n" + message);
        }
        if (baseMsgBean != null) {
            int msgType = baseMsgBean.getMsg_type();
            if (msgType != 0) {
                dispatchMessage(msgType, message);
            }
        }
    }

    private void dispatchMessage(int msgType, String message) {
        Log.e("PushMessageDispatcher", "dispatchMessage msgType=：\n"+msgType);
        // Only LOG_FILE_AUTO_UPLOAD is routed; any other nonzero type is logged and ignored.
        if (msgType == PushMessageType.LOG_FILE_AUTO_UPLOAD) {
            LogAutoReporter.startHandleMessage(message);
        }
    }

}
