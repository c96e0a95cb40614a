/*
 * A claw-machine room socket that adds one call to the base engine: sending a command as a JSON
 * object with a single cmd field. Instances come only from the Builder, since the constructor is
 * private.
 */
package and.zhima.babymachine.network.websocket;

import and.zhima.babymachine.network.websocket.base.WebSocketEngine;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 娃娃机房间的 websocket，发送操作命令。
 */
public class WebSocketLiveEngine extends WebSocketEngine {

    private WebSocketLiveEngine(WebSocketConnectionHandler handler) {
        super(handler);
    }

    /**
     * 发送命令，如 moveLeft、grab
     */
    public void sendCommand(String command) {
        try {
            // For example, "grab" goes out as {"cmd":"grab"}. The connection drops it when the
            // socket is not open.
            mConnection.sendTextMessage(new JSONObject().put("cmd", command).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private WebSocketConnectionHandler mHandler;

        public Builder(WebSocketConnectionHandler handler) {
            mHandler = handler;
        }

        public WebSocketLiveEngine build() {
            return new WebSocketLiveEngine(mHandler);
        }
    }
}
