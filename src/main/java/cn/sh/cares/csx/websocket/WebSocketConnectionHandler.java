package cn.sh.cares.csx.websocket;

/**
 * WebSocket事件的回调，全部在主线程中调用
 */
public class WebSocketConnectionHandler {

    /** 连接已打开 */
    public void onOpen() {
    }

    /**
     * 连接已关闭
     *
     * @param code   关闭原因的编号（见WebSocketConnection的CLOSE_*）
     * @param reason 关闭原因
     */
    public void onClose(int code, String reason) {
    }

    /** 收到文本消息 */
    public void onTextMessage(String payload) {
    }

    /** 收到文本消息（UTF-8原始字节） */
    public void onRawTextMessage(byte[] payload) {
    }

    /** 收到二进制消息 */
    public void onBinaryMessage(byte[] payload) {
    }
}
