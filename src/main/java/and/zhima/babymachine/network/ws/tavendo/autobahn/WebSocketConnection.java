/*
 * Wraps one Java-WebSocket client per connect and turns its callbacks into the handler's three
 * events. Each event is posted to the main looper, so handler code runs on the UI thread.
 * disconnect marks the client as closed by the user. Two flags then choose the close code: whether
 * the user closed it, and whether it ever opened.
 */
package and.zhima.babymachine.network.ws.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * A websocket connection in Autobahn's shape, handing on to Java-WebSocket for the wire. Every
 * handler call is posted to the main thread.
 */
public class WebSocketConnection {

    /**
     * One main-thread handler, so events posted from the socket thread run in the order they were
     * posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Client mClient;

    public void connect(String wsUri, WebSocketConnectionHandler handler) {
        // URI.create throws IllegalArgumentException for a malformed address. The client's connect
        // runs on its own thread and returns at once.
        mClient = new Client(URI.create(wsUri), handler);
        mClient.connect();
    }

    /**
     * True while connecting or open, so a second connect is not started meanwhile.
     */
    public boolean isConnected() {
        return mClient != null && !mClient.isClosing() && !mClient.isClosed();
    }

    public void disconnect() {
        if (mClient != null) {
            // Set before close, and volatile, so an onClose on the socket thread reports
            // CLOSE_NORMAL.
            mClient.closedByUser = true;
            mClient.close();
        }
    }

    /**
     * Dropped when the connection is not open.
     */
    public void sendTextMessage(String payload) {
        if (mClient != null && mClient.isOpen()) {
            mClient.send(payload);
        }
    }

    private class Client extends WebSocketClient {
        private final WebSocketConnectionHandler handler;
        volatile boolean closedByUser;
        private volatile boolean opened;

        Client(URI uri, WebSocketConnectionHandler handler) {
            super(uri);
            this.handler = handler;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // A disconnect that comes during the handshake means the open is never reported. The
            // close that follows is reported as CLOSE_NORMAL.
            if (closedByUser) {
                // disconnect came while still connecting
                close();
                return;
            }
            // Set before the post, so any later drop is classed as a lost connection rather than a
            // failed connect.
            opened = true;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onTextMessage(message);
                }
            });
        }

        @Override
        public void onClose(int code, final String reason, boolean remote) {
            // For example, a refused handshake gives 2, a server drop after opening gives 3, and a
            // disconnect call gives 1 in either case. The library's own code and remote flag are
            // not passed on.
            final int closeCode = closedByUser ? WebSocketConnectionHandler.CLOSE_NORMAL
                    : opened ? WebSocketConnectionHandler.CLOSE_CONNECTION_LOST
                    : WebSocketConnectionHandler.CLOSE_CANNOT_CONNECT;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onClose(closeCode, reason);
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // Java-WebSocket follows every error with onClose.
        }
    }
}
