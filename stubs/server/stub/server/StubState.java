package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Stand-in backend's data (stubs/server/data.json) and the little state that the app's calls change. */
public class StubState {

    final JsonObject data;
    /** the one account that can log in; a copy of data.user that the calls change */
    final JsonObject user;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    /** grabs that won: uid, nickname, head_pic, rid, add_time */
    final List<JsonObject> wins = new ArrayList<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** what /app/reportDeviceId got, decrypted */
    final Map<String, String> device = new ConcurrentHashMap<>();
    final long startSeconds = System.currentTimeMillis() / 1000;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-timer");
        t.setDaemon(true);
        return t;
    });
    /** days signed in this week (0-7) and the date of the last sign-in */
    int signDay;
    String signDate = "";
    boolean mailRead;

    StubState(File file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        user = data.getAsJsonObject("user").deepCopy();
        for (JsonElement r : data.getAsJsonArray("rooms")) {
            Room room = new Room(r.getAsJsonObject());
            rooms.put(room.rid, room);
        }
    }

    synchronized String uidOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** the account or one of data.users, or null */
    synchronized JsonObject userOf(String uid) {
        if (uid == null) return null;
        if (uid.equals(str(user, "uid"))) return user;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (uid.equals(str(u.getAsJsonObject(), "uid"))) return u.getAsJsonObject();
        }
        return null;
    }

    /** uid, nickname, head_pic of a user (the keys of the app's UserInfoBean) */
    synchronized JsonObject publicUser(String uid) {
        JsonObject u = userOf(uid), out = new JsonObject();
        if (u != null) {
            for (String k : new String[]{"uid", "nickname", "head_pic"}) out.add(k, u.get(k));
        }
        return out;
    }

    synchronized void addWin(String uid, Room room) {
        JsonObject win = publicUser(uid);
        win.addProperty("rid", room.rid);
        win.addProperty("toy", str(room.json.getAsJsonObject("doll"), "doll_name"));
        win.addProperty("add_time", System.currentTimeMillis() / 1000);
        wins.add(win);
    }

    synchronized int winsOf(String uid) {
        int n = 0;
        for (JsonObject w : wins) if (uid.equals(str(w, "uid"))) n++;
        return n;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** One claw machine room: who holds the machine, and who watches. */
    static class Room {
        static final int FREE = 0, PRESTART = 1, GAMING = 2, RESERVED = 3;
        final String rid;
        final JsonObject json;
        final Map<WebSocket, String> viewers = new ConcurrentHashMap<>();
        String player;
        int phase = FREE;
        long until;
        int fails;
        ScheduledFuture<?> task;

        Room(JsonObject json) {
            this.json = json;
            this.rid = str(json, "rid");
        }

        boolean stopped() {
            return json.getAsJsonObject("machine").get("status").getAsInt() == 10;
        }

        int leftSeconds() {
            return (int) Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
        }

        /** the machine's status as the room list shows it: 0 free, 1 in use, 10 stopped */
        int listStatus() {
            return stopped() ? 10 : phase == FREE ? 0 : 1;
        }

        /** sets the phase; its end runs after the given seconds unless the phase changes first */
        void enter(int newPhase, String uid, int seconds, ScheduledExecutorService timer, Runnable end) {
            if (task != null) task.cancel(false);
            phase = newPhase;
            player = newPhase == FREE ? null : uid;
            until = System.currentTimeMillis() + seconds * 1000L;
            task = end == null ? null : timer.schedule(end, seconds, TimeUnit.SECONDS);
        }
    }
}
