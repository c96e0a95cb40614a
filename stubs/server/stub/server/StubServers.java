package stub.server;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the app's game backend (not to be had): starts the HTTP API (ApiServer, port 18080 or
 * the one given), the live room socket (RoomSocketServer, 7777) and the quiz socket (QuizSocketServer,
 * 7778) on localhost, all from stubs/server/data.json (or -Dstub.data=FILE), once per JVM. Unless
 * babymachine.server is set already, it points the app at them (babymachine.server=localhost:PORT).
 */
public final class StubServers {

    public static final int HTTP_PORT = 18080, ROOM_PORT = 7777, QUIZ_PORT = 7778;

    private static int httpPort;
    private static StubState state;
    private static ApiServer api;
    private static RoomSocketServer room;
    private static QuizSocketServer quiz;

    private StubServers() {
    }

    public static synchronized void start() {
        start(HTTP_PORT);
    }

    public static synchronized void start(int port) {
        // a second Robolectric sandbox loads this class again: the servers of the first one are running
        if (state != null || System.getProperty("stub.servers.port") != null) {
            return;
        }
        try {
            StubState s = new StubState(new File(System.getProperty("stub.data", "stubs/server/data.json")));
            api = new ApiServer(s, port);
            room = new RoomSocketServer(s, ROOM_PORT);
            room.startAndWait();
            quiz = new QuizSocketServer(s, QUIZ_PORT);
            quiz.startAndWait();
            httpPort = port;
            state = s;
            System.setProperty("stub.servers.port", String.valueOf(port));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        if (System.getProperty("babymachine.server") == null) {
            System.setProperty("babymachine.server", "localhost:" + port);
        }
    }

    static int httpPort() {
        return httpPort;
    }

    public static ApiServer api() {
        return api;
    }

    public static RoomSocketServer room() {
        return room;
    }

    public static QuizSocketServer quiz() {
        return quiz;
    }
}
