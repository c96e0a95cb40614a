package and.zhima.babymachine.network.ws.tavendo.autobahn;

/**
 * Events of one WebSocketConnection, delivered on the main thread. Override what you need.
 */
public class WebSocketConnectionHandler {

    /** 主动关闭（调用了 disconnect） */
    public static final int CLOSE_NORMAL = 1;
    /** 没能连上 */
    public static final int CLOSE_CANNOT_CONNECT = 2;
    /** 连上后断开（服务器关闭或网络中断） */
    public static final int CLOSE_CONNECTION_LOST = 3;

    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
