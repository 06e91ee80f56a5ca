/*
 * Stand-in for the server handshake of com.uxin.websocket, a repackaged copy of Java-WebSocket that is
 * not served anywhere; the served Java-WebSocket (org.java_websocket) does the work, and this hands its
 * handshake's status on.
 */
package com.uxin.websocket.handshake;

public interface ServerHandshake {

    short getHttpStatus();

    String getHttpStatusMessage();
}
