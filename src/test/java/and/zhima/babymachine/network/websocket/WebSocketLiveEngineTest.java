/*
 * Drives WebSocketLiveEngine against the room server that StubServers runs, and records each
 * handler callback as a string in events so the tests can await and assert on their order. The
 * first test starts the engine twice with one URL and sends one command. It reads the room's JSON
 * reply at index 1, index 0 being the open entry. It then closes and expects close code 1 and a
 * single open. The second test targets a port with no listener and expects CLOSE_CANNOT_CONNECT as
 * the first event.
 */
package and.zhima.babymachine.network.websocket;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;

import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StubServers;

/** The live room's socket client: commands out as {"cmd":...}, answers and close codes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketLiveEngineTest {

    /**
     * A CopyOnWriteArrayList, so the await predicates can read the list while callbacks append to
     * it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final WebSocketConnectionHandler handler = new WebSocketConnectionHandler() {
        @Override
        public void onOpen() {
            // Records plain "open" only when the callback runs on the main looper, so
            // events.contains("open") in the first test also checks the thread.
            events.add("open" + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
        }

        @Override
        public void onTextMessage(String payload) {
            events.add(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            // Only the code is kept, so a normal close is recorded as "close 1".
            events.add("close " + code);
        }
    };

    @Before
    public void setUp() {
        StubServers.start();
    }

    @Test
    public void commandReachesTheRoomAndAClosedEngineReportsCode1() throws Exception {
        WebSocketLiveEngine engine = new WebSocketLiveEngine.Builder(handler).build();
        String url = "ws://localhost:" + StubServers.ROOM_PORT + "/?sid=&uid=-1&rid=101";
        engine.start(url);
        // The second start comes before the open event, while the first connection is still being
        // set up; the last assertion counts open entries to check that no second connection was
        // made.
        engine.start(url);
        await(() -> events.contains("open"));
        engine.sendCommand("initMachine");
        // size() > 1 waits for the first message after the open entry, so events.get(1) below is
        // the room's answer to initMachine.
        await(() -> events.size() > 1);
        // no session: the room answers initMachine with initFail and errno -100 (login lost)
        JSONObject answer = new JSONObject(events.get(1));
        assertEquals("initFail", answer.getString("cmd"));
        assertEquals("-100", answer.getString("errno"));
        engine.close();
        await(() -> events.contains("close 1"));
        // started twice while connecting: one connection only
        assertEquals(1, events.stream().filter(e -> e.startsWith("open")).count());
    }

    @Test
    public void unreachableRoomClosesWithACodeThatReconnects() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; try-with-resources closes the socket, leaving that
        // port with no listener, so the engine's connect fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new WebSocketLiveEngine.Builder(handler).build().start("ws://localhost:" + port + "/");
        await(() -> !events.isEmpty());
        assertEquals("close " + WebSocketConnectionHandler.CLOSE_CANNOT_CONNECT, events.get(0));
    }
}
