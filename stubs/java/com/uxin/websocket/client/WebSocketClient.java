/*
 * Stand-in for the client of com.uxin.websocket, a repackaged copy of Java-WebSocket that is not served
 * anywhere. A thin hand-on: the served Java-WebSocket client (org.java_websocket) connects, sends and
 * closes, and its events come to this class's four callbacks.
 */
package com.uxin.websocket.client;

import com.uxin.websocket.handshake.ServerHandshake;

import org.java_websocket.enums.ReadyState;

import java.net.Socket;
import java.net.URI;

public abstract class WebSocketClient {

    private final org.java_websocket.client.WebSocketClient client;
    private volatile boolean connectCalled;

    public WebSocketClient(URI serverUri) {
        client = new org.java_websocket.client.WebSocketClient(serverUri) {
            @Override
            public void onOpen(final org.java_websocket.handshake.ServerHandshake handshake) {
                WebSocketClient.this.onOpen(new ServerHandshake() {
                    @Override
                    public short getHttpStatus() {
                        return handshake.getHttpStatus();
                    }

                    @Override
                    public String getHttpStatusMessage() {
                        return handshake.getHttpStatusMessage();
                    }
                });
            }

            @Override
            public void onMessage(String message) {
                WebSocketClient.this.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                WebSocketClient.this.onClose(code, reason, remote);
            }

            @Override
            public void onError(Exception ex) {
                WebSocketClient.this.onError(ex);
            }
        };
    }

    public abstract void onOpen(ServerHandshake handshakedata);

    public abstract void onMessage(String message);

    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception ex);

    /** Starts connecting on a thread of its own. */
    public void connect() {
        connectCalled = true;
        client.connect();
    }

    /** True while the opening handshake is under way. */
    public boolean isConnecting() {
        return connectCalled && client.getReadyState() == ReadyState.NOT_YET_CONNECTED;
    }

    /** True while the connection is open. */
    public boolean isOpen() {
        return client.isOpen();
    }

    /** The socket to connect through (e.g. a TLS one for wss), set before connect(). */
    public void setSocket(Socket socket) {
        client.setSocket(socket);
    }

    public void send(String text) {
        client.send(text);
    }

    public void close() {
        client.close();
    }
}
