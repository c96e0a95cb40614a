package stub.server;

import static stub.server.StubState.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.net.URI;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the live room's websocket server (not to be had): the claw machine of each room in
 * data.json. Takes the app's {"cmd":...} commands and answers {"cmd","errno","msg","data"} messages.
 * A game is paid by /game/startgame, begins with initMachine and ends with grab or when its time is
 * up; whether a grab wins comes from the room's win_rate, or from setGrabWins / -Dstub.grab=win|lose.
 */
public class RoomSocketServer extends StubSocketServer {

    private final StubState state;
    private final Random random = new Random();
    private volatile Boolean grabWins = System.getProperty("stub.grab") == null ? null
            : "win".equals(System.getProperty("stub.grab"));

    RoomSocketServer(StubState state, int port) {
        super(port, state.timer);
        this.state = state;
    }

    /** true: every grab wins, false: none does, null: the room's win_rate decides */
    public void setGrabWins(Boolean wins) {
        grabWins = wins;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = ApiServer.params(URI.create(handshake.getResourceDescriptor()).getRawQuery());
        synchronized (state) {
            StubState.Room room = state.rooms.get(q.get("rid"));
            String uid = state.uidOf(q.get("sid"));
            conn.setAttachment(new String[]{room == null ? null : room.rid, uid});
            if (room == null) {
                send(conn, "initFail", "1", "房间不存在", null);
                return;
            }
            room.viewers.put(conn, uid == null ? "" : uid);
            if (uid == null) return;
            broadcast(room, conn, "onLogin", user(uid, true));
            if (uid.equals(room.player) && room.phase == StubState.Room.GAMING) {
                JsonObject d = new JsonObject();
                d.addProperty("leftTime", room.leftSeconds());
                send(conn, "onGaming", "0", "", d);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (state) {
            StubState.Room room = room(conn);
            if (room != null && room.viewers.remove(conn) != null && uid(conn) != null) {
                broadcast(room, conn, "onLogout", user(uid(conn), false));
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String cmd;
        try {
            cmd = str(new JsonParser().parse(message).getAsJsonObject(), "cmd");
        } catch (RuntimeException e) {
            return;
        }
        synchronized (state) {
            StubState.Room room = room(conn);
            String uid = uid(conn);
            if (room == null || "heartbeat".equals(cmd)) return;
            boolean playing = uid != null && uid.equals(room.player) && room.phase == StubState.Room.GAMING;
            switch (cmd) {
                case "initMachine":
                    initMachine(conn, room, uid);
                    break;
                case "moveForward":
                case "moveBackward":
                case "moveLeft":
                case "moveRight":
                case "moveStop":
                    // the claw would move; there is nothing to answer
                    break;
                case "grab":
                    if (playing) grab(room);
                    break;
                case "dropOccupyGame":
                    if (uid != null && uid.equals(room.player) && room.phase == StubState.Room.RESERVED) {
                        free(room);
                        send(conn, "onDropOccupyGame", "0", "", null);
                    }
                    break;
                default:
                    send(conn, cmd, "1", "未知命令", null);
            }
        }
    }

    private void initMachine(WebSocket conn, StubState.Room room, String uid) {
        if (uid == null) {
            send(conn, "initFail", "-100", "请先登录", null);
        } else if (room.stopped()) {
            send(conn, "cantUse", "0", "机器维护中", new JsonObject());
        } else if (!uid.equals(room.player) || room.phase != StubState.Room.PRESTART) {
            send(conn, "initFail", "0", "请先开始游戏", null);
        } else {
            int left = state.data.getAsJsonObject("game").get("left_time").getAsInt();
            room.enter(StubState.Room.GAMING, uid, left, state.timer, () -> {
                synchronized (state) {
                    if (room.phase == StubState.Room.GAMING) grab(room);
                }
            });
            JsonObject d = new JsonObject();
            d.add("balance", state.user.get("balance"));
            d.addProperty("leftTime", left);
            send(conn, "initSuccess", "0", "", d);
            broadcast(room, null, "onStartGame", user(uid, true));
            machineStatus(room, 1, uid, left);
        }
    }

    private void grab(StubState.Room room) {
        String uid = room.player;
        JsonObject doll = room.json.getAsJsonObject("doll");
        boolean win = grabWins != null ? grabWins : random.nextDouble() < room.json.get("win_rate").getAsDouble();
        room.fails = win ? 0 : room.fails + 1;
        if (win) state.addWin(uid, room);
        int wait = state.data.getAsJsonObject("game").get("wait_time").getAsInt();
        room.enter(StubState.Room.RESERVED, uid, wait, state.timer, () -> {
            synchronized (state) {
                if (room.phase == StubState.Room.RESERVED) free(room);
            }
        });
        JsonObject end = new JsonObject();
        end.addProperty("credits", room.fails);
        end.addProperty("mode", 1);
        end.addProperty("grabNum", win ? 1 : 0);
        end.addProperty("waitTime", wait);
        end.add("toyName", doll.get("doll_name"));
        for (Map.Entry<WebSocket, String> v : room.viewers.entrySet()) {
            if (v.getValue().equals(uid)) send(v.getKey(), "onGrabEnd", "0", "", end);
        }
        JsonObject result = user(uid, true);
        result.addProperty("type", win ? 1 : 0);
        result.addProperty("mode", 1);
        result.addProperty("payload", (win ? "抓中了" : "没抓中") + str(doll, "doll_name"));
        result.addProperty("backgroundImg9", "");
        result.addProperty("waitTime", wait);
        broadcast(room, null, "onGrabResult", result);
        machineStatus(room, 4, uid, wait);
    }

    private void free(StubState.Room room) {
        room.enter(StubState.Room.FREE, null, 0, state.timer, null);
        machineStatus(room, 2, "", 0);
    }

    /** onMachineStatus: 0 paused, 1 gaming, 2 free, 3 occupied, 4 held for the last player */
    private void machineStatus(StubState.Room room, int status, String uid, int leftTime) {
        JsonObject d = new JsonObject(), extra = new JsonObject();
        d.addProperty("status", status);
        d.addProperty("uid", uid);
        d.addProperty("leftTime", leftTime);
        extra.addProperty("islist", 0);
        extra.addProperty("order", 0);
        d.add("extra", extra);
        broadcast(room, null, "onMachineStatus", d);
    }

    private JsonObject user(String uid, boolean withPic) {
        JsonObject u = state.publicUser(uid), o = new JsonObject();
        o.addProperty("uid", uid);
        o.add("nickname", u.get("nickname"));
        if (withPic) o.add("headPic", u.get("head_pic"));
        return o;
    }

    private void broadcast(StubState.Room room, WebSocket except, String cmd, JsonObject data) {
        for (WebSocket c : room.viewers.keySet()) {
            if (c != except) send(c, cmd, "0", "", data);
        }
    }

    private StubState.Room room(WebSocket conn) {
        String[] a = conn.getAttachment();
        return a == null || a[0] == null ? null : state.rooms.get(a[0]);
    }

    private static String uid(WebSocket conn) {
        String[] a = conn.getAttachment();
        return a == null ? null : a[1];
    }
}
