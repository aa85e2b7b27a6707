/*
 * Checked exception thrown by WebSocketConnection.connect when a connection is already open, the
 * URI is invalid or the scheme is not ws or wss.
 */
package cn.sh.cares.csx.websocket;

/**
 * 连接WebSocket时的异常（地址不对等）
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
