package stub.server;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the app's game backend (not to be had): starts the HTTP API (ApiServer, port 18080), the
 * live room socket (RoomSocketServer, 7777) and the quiz socket (QuizSocketServer, 7778) on localhost,
 * all from stubs/server/data.json (or -Dstub.data=FILE), once per JVM. Unless babymachine.server is set
 * already, it points the app at them (babymachine.server=localhost:18080).
 */
public final class StubServers {

    public static final int HTTP_PORT = 18080, ROOM_PORT = 7777, QUIZ_PORT = 7778;

    private static StubState state;
    private static ApiServer api;
    private static RoomSocketServer room;
    private static QuizSocketServer quiz;

    private StubServers() {
    }

    public static synchronized void start() {
        // a second Robolectric sandbox loads this class again: the servers of the first one are running
        if (state != null || System.getProperty("stub.servers.port") != null) {
            return;
        }
        try {
            StubState s = new StubState(new File(System.getProperty("stub.data", "stubs/server/data.json")));
            api = new ApiServer(s, HTTP_PORT);
            room = new RoomSocketServer(s, ROOM_PORT);
            room.startAndWait();
            quiz = new QuizSocketServer(s, QUIZ_PORT);
            quiz.startAndWait();
            state = s;
            System.setProperty("stub.servers.port", String.valueOf(HTTP_PORT));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        if (System.getProperty("babymachine.server") == null) {
            System.setProperty("babymachine.server", "localhost:" + HTTP_PORT);
        }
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
