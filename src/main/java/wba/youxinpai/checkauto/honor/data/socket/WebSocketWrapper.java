/*
 * Adapts the WebSocket library client to a four-method Callback and posts each event to the
 * activity's UI thread through runOnUiThread. The callback can therefore update views. The
 * activity must stay non-null for as long as the connection can raise events.
 */
package wba.youxinpai.checkauto.honor.data.socket;

import android.app.Activity;

import com.uxin.websocket.client.WebSocketClient;
import com.uxin.websocket.handshake.ServerHandshake;

import java.net.URI;

public class WebSocketWrapper extends WebSocketClient {

    public interface Callback {
        void onOpen();

        void onMessage(String message);

        void onClose();

        void onError(Exception e);
    }


    /**
     * Used only to reach the UI thread.
     */
    private Activity context;
    private Callback callback;


    public WebSocketWrapper(Activity context, URI serverUri, Callback callback) {
        super(serverUri);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onOpen();
                    }
                }
        );
    }

    @Override
    public void onMessage(final String msg) {
        context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessage(msg);
                    }
                }
        );
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onClose();
                    }
                }
        );
    }

    @Override
    public void onError(final Exception ex) {
        context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ex);
                    }
                }
        );
    }

}
