/*
 * Connects socket events to a live-room callback and the message controller. Open and close events
 * go to the WebSocketLiveCallBack. Every text frame is logged and handed to
 * WebSocketMsgController, whose parsed results travel over the MessageBus rather than through the
 * callback.
 */
package and.zhima.babymachine.network.websocket.live;

import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.network.websocket.WebSocketMsgController;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;

import android.text.TextUtils;

import java.lang.ref.WeakReference;

import tv.zenlemex.baselib.log.Logger;

public class WebSocketLiveHandler extends WebSocketConnectionHandler {
    /**
     * Held weakly so the connection does not keep the callback's owner reachable; once it has been
     * collected, open and close events are skipped.
     */
    private WeakReference<WebSocketLiveCallBack> webSocketLiveCallBackWeakReference;

    private WebSocketMsgController mWebSocketMsgController;

    public WebSocketLiveHandler(WebSocketLiveCallBack webSocketLiveCallBack) {
        webSocketLiveCallBackWeakReference = new WeakReference<>(webSocketLiveCallBack);
        mWebSocketMsgController = new WebSocketMsgController();
    }

    @Override
    public void onOpen() {
        if (webSocketLiveCallBackWeakReference.get() != null) {
            webSocketLiveCallBackWeakReference.get().onOpen();
        }
    }

    @Override
    public void onTextMessage(String payload) {
        // Logging runs before the emptiness check, so empty frames also appear in the debug log
        // with the current uid.
        Logger.debug("WebSocket Live", "uid：[" + UserInfoConfig.getInstance().uid + "] " + payload);
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        mWebSocketMsgController.dispatchMessage(payload);
    }

    @Override
    public void onClose(int code, String reason) {
        if (webSocketLiveCallBackWeakReference.get() != null) {
            webSocketLiveCallBackWeakReference.get().onClose(code, reason);
        }
    }
}
