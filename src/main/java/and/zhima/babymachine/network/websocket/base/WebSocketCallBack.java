/*
 * Connection lifecycle events: open, close with code and reason, and error with errno, msg and
 * cmd.
 */
package and.zhima.babymachine.network.websocket.base;

public interface WebSocketCallBack {

    void onOpen();

    void onClose(int code, String reason);

    void onError(String errno, String msg, String cmd);
}
