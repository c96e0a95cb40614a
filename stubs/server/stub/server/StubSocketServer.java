package stub.server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** Base of the stand-in websocket servers: bound on localhost by startAndWait, sends the app's envelope. */
abstract class StubSocketServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    StubSocketServer(int port) {
        super(new InetSocketAddress("localhost", port));
        setReuseAddr(true);
    }

    /** starts and waits until the port is bound */
    void startAndWait() throws InterruptedException {
        start();
        started.await();
        if (failure != null) {
            throw new IllegalStateException("stand-in socket on port " + getPort(), failure);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    /** {"cmd","errno","msg","data"}; data left out when null */
    static void send(WebSocket conn, String cmd, String errno, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        o.addProperty("errno", errno);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        if (conn.isOpen()) conn.send(o.toString().replace("{host}", "localhost:" + StubServers.HTTP_PORT));
    }
}
