/*
 * Keeps one static WebSocket connection and routes each incoming text message through Gson into
 * the caller's Callback. The connection URL carries user_id and token from the params map.
 * initSocket must run first, because it creates the client and stores the activity reused for
 * reconnects. The latest TypeToken and Callback set by initSocket or sendMessage decide how the
 * next message is parsed and who receives it.
 */
package wba.youxinpai.checkauto.honor.data.socket;

import android.app.Activity;
import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseSocketVo;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.socket ;
 * 简    述：SocketClient
 */

public class SocketClient {

    private static Context context;

    private static WebSocketWrapper.Callback webSocketCallback = new WebSocketWrapper.Callback() {
        @Override
        public void onMessage(String message) {
            // Parses with whatever type was set last. A null or empty message goes to
            // onSocketError instead.
            if (message != null && message.length() > 0 && typeT != null) {
                Object baseResponseVo = GsonUtil.getGson().fromJson(message.trim(), typeT.getType());
                callback.onSocketResult(baseResponseVo);
            } else {
                callback.onSocketError("数据异常");
            }
        }

        @Override
        public void onOpen() {
            LogUtils.e("socket onOpen:");
        }

        @Override
        public void onClose() {
            LogUtils.e("socket ************************************************************ onClose");

            // A close not requested through closeSocket triggers a reconnect with the stored params
            // and activity. The type is reset to BaseResponseSocketVo, replacing any type
            // sendMessage set.
            if (mWebSocketClient == null) {
                return;
            }
            initSocket(params, (Activity) context, new TypeToken<BaseResponseSocketVo>() {
            }, callback);
        }

        @Override
        public void onError(Exception e) {
            callback.onSocketError("数据异常");
            LogUtils.e("socket onError:" + e.getMessage());

        }
    };


    private static WebSocketWrapper mWebSocketClient;

    /**
     * Kept so that a reconnect can rebuild the URL with the same user_id and token.
     */
    private static HashMap<String, Object> params;

    /**
     * Parse type for onMessage; each initSocket and sendMessage call replaces it.
     */
    private static TypeToken typeT;

    private static Callback callback;

    public interface Callback {

        void onSocketResult(Object baseResponseVo);

        void onSocketError(String strMsg);
    }

    /**
     * Stores the new params, type, callback and activity before the connection check. If a
     * connection is already connecting or open, a second call only swaps the receiver and does not
     * reconnect.
     */
    public static <T> void initSocket(HashMap<String, Object> map, Activity activity, TypeToken<T> typeT, Callback callback) {

        SocketClient.params = map;
        SocketClient.typeT = typeT;
        SocketClient.callback = callback;
        SocketClient.context = activity;

        if (mWebSocketClient != null) {
            boolean isCon = mWebSocketClient.isConnecting() || mWebSocketClient.isOpen();
            if (isCon) {
                LogUtils.e("socket", "=====socketclient is connected, return");
                return;
            }
        }

        String url = null;
        try {
            // Example: user_id 7 and token abc produce the socket address followed by
            // ?user_id=7&token=abc. The values are appended as they are, without URL encoding.
            url = C.baseurl.URL_SOCKET_ADDR + "?user_id=" + map.get("user_id") + "&token=" + map.get("token");
            mWebSocketClient = new WebSocketWrapper(activity, new URI(url), webSocketCallback);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


        // A wss URL gets a socket from the default SSLContext before connecting.
        if (url.indexOf("wss") == 0) {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getDefault();
                mWebSocketClient.setSocket(sslContext.getSocketFactory().createSocket());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The open event, messages and errors arrive later through webSocketCallback, posted by
        // WebSocketWrapper.
        mWebSocketClient.connect();

    }


    /**
     * If sending throws, including when closeSocket has cleared the client, the socket is
     * re-initialised with this map as the connection params and the BaseResponseSocketVo type.
     * That replaces typeT, and the message is not resent, so the map must hold user_id and token.
     */
    public static <T> void sendMessage(HashMap<String, Object> map, TypeToken<T> typeT, Callback callback) {
        SocketClient.typeT = typeT;
        SocketClient.callback = callback;
        try {
            mWebSocketClient.send(StringUtils.joinJson(map));
        } catch (Exception e) {
            e.printStackTrace();
            initSocket(map, (Activity) context, new TypeToken<BaseResponseSocketVo>() {
            }, callback);
        }

    }

    public static void closeSocket() {
        if (mWebSocketClient != null) {
            // The field is cleared before close so that onClose sees null and skips the reconnect.
            WebSocketWrapper client = mWebSocketClient;
            mWebSocketClient = null;
            client.close();
        }

    }

}
