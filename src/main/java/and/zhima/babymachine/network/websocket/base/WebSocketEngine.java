package and.zhima.babymachine.network.websocket.base;

import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnection;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;

/**
 * One websocket to a server: started with a URL, its events go to the handler.
 */
public class WebSocketEngine {

    protected final String TAG = getClass().getSimpleName();

    protected WebSocketConnection mConnection = new WebSocketConnection();

    private WebSocketConnectionHandler mHandler;

    public WebSocketEngine(WebSocketConnectionHandler handler) {
        mHandler = handler;
    }

    /**
     * Connects, unless already connected or connecting.
     */
    public void start(String url) {
        if (!mConnection.isConnected()) {
            mConnection.connect(url, mHandler);
        }
    }

    /**
     * The handler then gets onClose with code 1 (WebSocketConnectionHandler.CLOSE_NORMAL).
     */
    public void close() {
        mConnection.disconnect();
    }

    public void sendHeartBeat() {
        mConnection.sendTextMessage("{\"cmd\":\"heartbeat\"}");
    }
}
