/*
 * Wraps one Java-WebSocket client and reports its events on the main thread to a
 * WebSocketConnectionHandler. connect validates the URI and its scheme, then starts a new Client.
 * Sending, status checks and disconnect go through the current client under the same lock. Client
 * turns library close codes into the four CLOSE_* values and uses its opened flag to tell a failed
 * connect from a dropped connection.
 */
package cn.sh.cares.csx.websocket;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

/**
 * 一条WebSocket连接（基于Java-WebSocket）。回调通过主线程的Handler发给WebSocketConnectionHandler。
 * 连不上服务器时以 "Could not connect to WebSocket server" 关闭，对方违反协议时以
 * "WebSockets protocol violation" 关闭，其余关闭带服务器给出的原因。
 */
public class WebSocketConnection {

    /**
     * App-level close codes passed to onClose, separate from the protocol codes in CloseFrame.
     */
    public static final int CLOSE_NORMAL = 1;
    public static final int CLOSE_CANNOT_CONNECT = 2;
    public static final int CLOSE_CONNECTION_LOST = 3;
    public static final int CLOSE_PROTOCOL_ERROR = 4;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private URI mUri;
    private Client mClient;

    /**
     * 连接到地址wsUri，事件交给handler
     */
    public synchronized void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException {
        // Only an open client blocks a new connect; a client that is still connecting or already
        // closed is replaced.
        if (mClient != null && mClient.isOpen()) {
            throw new WebSocketException("already connected");
        }
        try {
            mUri = new URI(wsUri);
        } catch (URISyntaxException | NullPointerException e) {
            throw new WebSocketException("invalid WebSockets URI", e);
        }
        if (mUri.getScheme() == null || !(mUri.getScheme().equals("ws") || mUri.getScheme().equals("wss"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        mClient = new Client(mUri, handler);
        // Returns at once; the handshake runs on the library's own thread, and the outcome arrives
        // through onOpen or onClose.
        mClient.connect();
    }

    public synchronized boolean isConnected() {
        return mClient != null && mClient.isOpen();
    }

    public synchronized void sendTextMessage(String payload) {
        // Text sent while not open is dropped without notice.
        if (isConnected()) {
            mClient.send(payload);
        }
    }

    public synchronized void disconnect() {
        if (mClient != null) {
            mClient.close();
        }
    }

    /** 清除地址，之后不再使用这条连接 */
    public synchronized void clearUri() {
        // Afterwards isConnected returns false, and disconnect has nothing to close until connect
        // is called again.
        mUri = null;
        mClient = null;
    }

    private class Client extends WebSocketClient {
        private final WebSocketConnectionHandler handler;
        /**
         * Set in onOpen; onClose uses it to tell a failed handshake from a connection that was
         * open.
         */
        private boolean opened;

        Client(URI uri, WebSocketConnectionHandler handler) {
            super(uri);
            this.handler = handler;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(message);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Bytes are copied out because the Runnable runs later on the main thread, after this
            // callback has returned.
            final byte[] payload = new byte[bytes.remaining()];
            bytes.get(payload);
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            final int closeCode;
            final String closeReason;
            // Checked first, so a close before onOpen is always CLOSE_CANNOT_CONNECT whatever code
            // the library gives; after open, 1002 maps to PROTOCOL_ERROR, 1000 to NORMAL, and e.g.
            // 1006 with an empty reason to CONNECTION_LOST with "WebSockets connection lost".
            if (!opened) {
                closeCode = CLOSE_CANNOT_CONNECT;
                closeReason = "Could not connect to WebSocket server";
            } else if (code == CloseFrame.PROTOCOL_ERROR) {
                closeCode = CLOSE_PROTOCOL_ERROR;
                closeReason = "WebSockets protocol violation";
            } else if (code == CloseFrame.NORMAL) {
                closeCode = CLOSE_NORMAL;
                closeReason = reason == null ? "" : reason;
            } else {
                closeCode = CLOSE_CONNECTION_LOST;
                closeReason = reason == null || reason.isEmpty() ? "WebSockets connection lost" : reason;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClose(closeCode, closeReason);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // 之后总会调用onClose
        }

        private void post(Runnable r) {
            mMainHandler.post(r);
        }
    }
}
