package stub.server;

import static stub.server.StubState.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the live quiz's websocket server (not to be had): asks the questions of data.json's
 * quiz, takes answers, revive cards and chat, and sends results, winners, online counts and chat to
 * the clients. A round runs by itself auto_start seconds after the first client connects (unless
 * setAutoStart(false)); ask, result, dismiss and finish also run one step each when a test calls them.
 */
public class QuizSocketServer extends StubSocketServer {

    private final StubState state;
    private final JsonObject quiz;
    private final Map<WebSocket, Player> players = new HashMap<>();
    private volatile boolean autoStart = true;
    private boolean roundRunning;
    /** the question being asked or last asked, -1 before the first */
    private int index = -1;
    private boolean open;

    /** one connection: its user (null when not logged in), answer and whether it is still in the game */
    private static class Player {
        String uid;
        int answer = -1;
        boolean alive = true;
        boolean revivable;
    }

    QuizSocketServer(StubState state, int port) {
        super(port, state.timer);
        this.state = state;
        this.quiz = state.data.getAsJsonObject("quiz");
    }

    public void setAutoStart(boolean auto) {
        autoStart = auto;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = ApiServer.params(URI.create(handshake.getResourceDescriptor()).getRawQuery());
        synchronized (state) {
            Player p = new Player();
            p.uid = state.uidOf(q.get("sid"));
            // who joins after the first question only watches
            p.alive = p.uid != null && index < 0;
            players.put(conn, p);
            JsonObject d = new JsonObject();
            d.addProperty("canAnswer", p.alive);
            send(conn, "onConnectStatus", "0", "", d);
            onlineNum();
            if (autoStart && !roundRunning) {
                roundRunning = true;
                schedule(quiz.get("auto_start").getAsInt(), () -> step(0));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (state) {
            if (players.remove(conn) != null) onlineNum();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m;
        try {
            m = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String cmd = str(m, "cmd");
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        synchronized (state) {
            Player p = players.get(conn);
            if (p == null || "heartbeat".equals(cmd)) return;
            if (p.uid == null) {
                send(conn, "sendMsg".equals(cmd) ? "onSendMsg" : "answerQuestion".equals(cmd) ? "onAnswerQuestion"
                        : "onUseCorrectCard", "-100", "请先登录", null);
                return;
            }
            switch (cmd) {
                case "sendMsg": {
                    JsonObject d = new JsonObject();
                    d.add("fromNickname", state.publicUser(p.uid).get("nickname"));
                    d.addProperty("msg", str(data, "msg"));
                    for (WebSocket c : players.keySet()) send(c, "onSendMsg", "0", "", d);
                    break;
                }
                case "answerQuestion":
                    if (!open || (!p.alive && !p.revivable)) {
                        send(conn, "onAnswerQuestion", "101", "本题不能再作答了", null);
                    } else if (!p.alive) {
                        send(conn, "onAnswerQuestion", "100", "你已出局，可以使用复活卡", null);
                    } else {
                        try {
                            p.answer = Integer.parseInt(str(data, "option"));
                            send(conn, "onAnswerQuestion", "0", "", null);
                        } catch (NumberFormatException e) {
                            send(conn, "onAnswerQuestion", "1", "选项不对", null);
                        }
                    }
                    break;
                case "useCorrectCard": {
                    int cards = state.user.get("resurrect_card").getAsInt();
                    if (p.alive || !p.revivable) {
                        send(conn, "onUseCorrectCard", "1", "现在不能使用复活卡", null);
                    } else if (!p.uid.equals(str(state.user, "uid")) || cards <= 0) {
                        p.revivable = false;
                        send(conn, "onUseCorrectCard", "1", "没有复活卡了，本场已出局", null);
                    } else {
                        state.user.addProperty("resurrect_card", cards - 1);
                        p.alive = true;
                        p.revivable = false;
                        send(conn, "onUseCorrectCard", "0", "复活成功", null);
                    }
                    break;
                }
                default:
                    send(conn, cmd, "1", "未知命令", null);
            }
        }
    }

    /** sends question i to every client; answers are taken until result() */
    public void ask(int i) {
        synchronized (state) {
            JsonObject q = questions().get(i).getAsJsonObject(), d = new JsonObject();
            index = i;
            open = true;
            d.addProperty("userNum", alive());
            d.add("time", quiz.get("question_time"));
            d.add("content", q.get("content"));
            d.addProperty("index", i);
            d.addProperty("total", questions().size());
            d.add("options", q.get("options"));
            for (Map.Entry<WebSocket, Player> e : players.entrySet()) {
                e.getValue().answer = -1;
                send(e.getKey(), "onUpdateQuestion", "0", "", d);
            }
        }
    }

    /** closes the current question and sends its result; who answered wrong is out unless revived */
    public void result() {
        synchronized (state) {
            JsonObject q = questions().get(index).getAsJsonObject(), d = new JsonObject();
            int right = q.get("right").getAsInt();
            open = false;
            JsonArray counts = new JsonArray();
            JsonArray options = q.getAsJsonArray("options");
            for (int o = 0; o < options.size(); o++) {
                JsonObject item = new JsonObject();
                item.add("option", options.get(o));
                int n = 0;
                for (Player p : players.values()) if (p.alive && p.answer == o) n++;
                item.addProperty("count", n);
                counts.add(item);
            }
            for (Player p : players.values()) {
                if (p.alive && p.answer != right) {
                    p.alive = false;
                    p.revivable = index < questions().size() - 1;
                }
            }
            d.addProperty("index", index);
            d.addProperty("total", questions().size());
            d.addProperty("rightOption", right);
            d.add("content", q.get("content"));
            d.add("optionsResult", counts);
            for (WebSocket c : players.keySet()) send(c, "onQuestionResult", "0", "", d);
        }
    }

    public void dismiss() {
        synchronized (state) {
            for (Map.Entry<WebSocket, Player> e : players.entrySet()) {
                e.getValue().revivable = false;
                send(e.getKey(), "dismissQuestionResult", "0", "", null);
            }
        }
    }

    /** shares the prize among those still in: onQuestionWin to each of them, the winners list to all */
    public void finish() {
        synchronized (state) {
            List<Player> winners = new ArrayList<>();
            for (Player p : players.values()) if (p.alive && p.uid != null) winners.add(p);
            long money = winners.isEmpty() ? 0 : quiz.get("prize").getAsLong() / winners.size();
            JsonArray users = new JsonArray();
            for (Map.Entry<WebSocket, Player> e : players.entrySet()) {
                if (!winners.contains(e.getValue())) continue;
                JsonObject win = new JsonObject(), u = state.publicUser(e.getValue().uid);
                win.addProperty("money", money);
                send(e.getKey(), "onQuestionWin", "0", "", win);
                if (e.getValue().uid.equals(str(state.user, "uid"))) {
                    state.user.addProperty("income", state.user.get("income").getAsLong() + money);
                }
                u.add("headPic", u.remove("head_pic"));
                u.addProperty("money", money);
                users.add(u);
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", winners.size());
            d.add("users", users);
            for (WebSocket c : players.keySet()) send(c, "onQuestionWinners", "0", "", d);
            index = -1;
            roundRunning = false;
        }
    }

    /** the automatic round: ask, result after question_time, dismiss after result_time, next question */
    private void step(int i) {
        if (i >= questions().size()) {
            finish();
            return;
        }
        ask(i);
        schedule(quiz.get("question_time").getAsInt(), () -> {
            result();
            schedule(quiz.get("result_time").getAsInt(), () -> {
                dismiss();
                step(i + 1);
            });
        });
    }

    private void schedule(int seconds, Runnable r) {
        state.timer.schedule(r, seconds, TimeUnit.SECONDS);
    }

    private JsonArray questions() {
        return quiz.getAsJsonArray("questions");
    }

    private long alive() {
        long n = 0;
        for (Player p : players.values()) if (p.alive) n++;
        return n;
    }

    private void onlineNum() {
        JsonObject d = new JsonObject();
        d.addProperty("num", quiz.get("online_base").getAsLong() + players.size());
        for (WebSocket c : players.keySet()) send(c, "onUpdateOnlineNum", "0", "", d);
    }
}
