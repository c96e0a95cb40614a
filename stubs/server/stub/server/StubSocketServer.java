package stub.server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Base of the stand-in websocket servers: bound on localhost by startAndWait, sends the app's envelope. */
abstract class StubSocketServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    /**
     * Java-WebSocket's selector thread can lose a write: as it ends a write to a socket it sets the
     * socket's interest back to reading, and a frame that another thread queued (and asked to write)
     * just before that waits until the socket's next frame; so does the answer to a close. This asks
     * again every 10 ms, on the stand-in's timer, for each socket that still has frames waiting or a
     * close to finish.
     */
    private final ScheduledExecutorService timer;

    StubSocketServer(int port, ScheduledExecutorService timer) {
        // a concurrent set: getConnections() copies it while the server's threads add and remove sockets
        super(new InetSocketAddress("localhost", port), Runtime.getRuntime().availableProcessors(), null, ConcurrentHashMap.newKeySet());
        setReuseAddr(true);
        this.timer = timer;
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
        timer.scheduleWithFixedDelay(() -> {
            for (WebSocket c : getConnections()) {
                WebSocketImpl w = (WebSocketImpl) c;
                if (!w.outQueue.isEmpty() || w.isFlushAndClose()) onWriteDemand(w);
            }
        }, 10, 10, TimeUnit.MILLISECONDS);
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
