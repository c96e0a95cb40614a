/*
 * Serves HTTP on localhost from daemon threads: handle answers GETs directly, and for other
 * methods merges query and body parameters, a body value replacing a query one of the same name,
 * reads cookies, then holds the StubState lock while it checks the session and lets answer
 * dispatch on the path. Replies come from fail, or from ok, which adds data to a code "0"
 * envelope; handlers change the user, sessions, SMS codes and rooms in place. The {host}
 * placeholder in any reply becomes the request's Host header, or localhost. startGame's room
 * callback takes the same lock and frees the machine only if it is still PRESTART.
 */
package stub.server;

import static stub.server.StubState.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP API (its backend is not to be had): every path that IndexApi, LiveApi,
 * UserApi and QuestionHttpBusiness call, answered from data.json and StubState in the JSON envelope
 * {"code","message","data"}. Requests are POSTs with form-encoded params; the session travels in the
 * PHPSESSID and uid cookies. A GET under /img/ is a picture of one solid colour, taken from the path;
 * every other GET is a small web page naming the path. /app/getconfig hands out the public half of an RSA
 * key pair made at start; /app/reportDeviceId decrypts with the private half.
 */
public class ApiServer {

    static final String NEED_LOGIN = "-100";
    /** paths that answer without a session */
    private static final List<String> PUBLIC = Arrays.asList("/app/getconfig", "/app/index", "/app/notify",
            "/live/list", "/live/info", "/live/current", "/live/samelist", "/live/clawedlist", "/rank/list",
            "/auth/wxlogin", "/auth/login", "/question/index", "/invite/share");

    private final StubState state;
    private final HttpServer server;
    private final Random random = new Random();
    /** the key pair whose public half /app/getconfig hands out for /app/reportDeviceId */
    private final KeyPair keys;

    ApiServer(StubState state, int port) throws IOException {
        this.state = state;
        try {
            keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** the quiz's start in Unix seconds; 0: start_in seconds after the stand-in started */
    private volatile long quizStart;

    public void setQuizStart(long seconds) {
        quizStart = seconds;
    }

    /** the account's coins, as a recharge would leave them */
    public void setBalance(long coins) {
        synchronized (state) {
            state.user.addProperty("balance", coins);
        }
    }

    /** what /app/reportDeviceId last got, decrypted: deviceId, mac, imei */
    public Map<String, String> reportedDevice() {
        return state.device;
    }

    /** the code last sent by /income/sendcode to this mobile */
    public String smsCode(String mobile) {
        return state.smsCodes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        if ("GET".equals(ex.getRequestMethod())) {
            String name = path.replace("<", "&lt;"), uri = ex.getRequestURI().toString().replace("<", "&lt;");
            send(ex, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>" + uri + "</p></body></html>");
            return;
        }
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        Map<String, String> cookies = cookies(ex.getRequestHeaders().getFirst("Cookie"));
        JsonObject reply;
        synchronized (state) {
            String uid = state.uidOf(cookies.get("PHPSESSID"));
            if (uid == null && !PUBLIC.contains(path) && !("/user/info".equals(path) && p.containsKey("uid"))) {
                reply = fail(NEED_LOGIN, "请先登录");
            } else {
                reply = answer(ex, path, p, uid);
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        send(ex, "application/json; charset=utf-8", reply.toString().replace("{host}", host == null ? "localhost" : host));
    }

    private JsonObject answer(HttpExchange ex, String path, Map<String, String> p, String uid) {
        JsonObject d = state.data, user = state.user;
        switch (path) {
            case "/app/getconfig": {
                JsonObject o = d.getAsJsonObject("config").deepCopy();
                o.addProperty("public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                return ok(o);
            }
            case "/app/index": {
                JsonObject o = new JsonObject();
                o.add("banners", d.get("banners"));
                JsonArray share = new JsonArray();
                share.add(d.getAsJsonObject("shares").get("0"));
                o.add("share", share);
                o.addProperty("new_message", !state.mailRead);
                o.add("consumer_hotline", d.get("consumer_hotline"));
                return ok(o);
            }
            case "/app/notify": {
                long since = num(p, "time", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : state.wins) if (w.get("add_time").getAsLong() >= since) list.add(w);
                JsonObject o = new JsonObject();
                o.add("list", StubState.array(list));
                return ok(o);
            }
            case "/app/reportjpushregisterationid":
                return ok(null);
            case "/app/reportDeviceId":
                try {
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                    Map<String, String> device = new HashMap<>();
                    for (String key : new String[]{"deviceId", "mac", "imei"}) {
                        byte[] sealed = Base64.getDecoder().decode(p.getOrDefault(key, ""));
                        device.put(key, new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
                    }
                    state.device.putAll(device);
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    return fail("1", "设备信息无法解密");
                }
                return ok(null);
            case "/live/list": {
                int cate = (int) num(p, "cateid", 0);
                List<JsonObject> list = new ArrayList<>();
                for (StubState.Room r : state.rooms.values()) {
                    for (JsonElement c : r.json.getAsJsonArray("cate")) {
                        if (c.getAsInt() == cate) list.add(room(r));
                    }
                }
                return ok(StubState.array(page(list, (int) num(p, "page", 0), (int) num(p, "pagesize", 20))));
            }
            case "/live/info": {
                StubState.Room r = state.rooms.get(p.get("room_id"));
                if (r == null) return fail("1", "房间不存在");
                JsonObject o = room(r);
                JsonArray share = new JsonArray();
                share.add(d.getAsJsonObject("shares").get("0"));
                o.add("share", share);
                return ok(o);
            }
            case "/live/current":
                return current(state.rooms.get(p.get("room_id")), uid);
            case "/live/samelist": {
                // the other machines: every room, with how many of them are free
                List<JsonObject> list = new ArrayList<>();
                int free = 0;
                for (StubState.Room r : state.rooms.values()) {
                    list.add(room(r));
                    if (r.listStatus() == 0) free++;
                }
                JsonObject o = new JsonObject();
                o.add("list", StubState.array(page(list, (int) num(p, "page", 0), (int) num(p, "pageSize", 20))));
                o.addProperty("totalCount", list.size());
                o.addProperty("unUseCount", free);
                o.addProperty("useCount", list.size() - free);
                return ok(o);
            }
            case "/live/clawedlist": {
                StubState.Room r = state.rooms.get(p.get("room_id"));
                if (r == null) return fail("1", "房间不存在");
                List<JsonObject> list = new ArrayList<>();
                for (int i = state.wins.size() - 1; i >= 0; i--) {
                    if (r.rid.equals(str(state.wins.get(i), "rid"))) list.add(state.wins.get(i));
                }
                for (JsonElement w : r.json.getAsJsonArray("win_list")) list.add(w.getAsJsonObject());
                return ok(StubState.array(page(list, (int) num(p, "page", 0), 10)));
            }
            case "/game/startgame":
                return startGame(state.rooms.get(p.get("room_id")), uid);
            case "/rank/list": {
                List<JsonObject> ranks = new ArrayList<>();
                for (JsonElement u : d.getAsJsonArray("users")) ranks.add(rankOf(u.getAsJsonObject()));
                ranks.add(rankOf(user));
                ranks.sort((a, b) -> Long.compare(b.get("count").getAsLong(), a.get("count").getAsLong()));
                JsonObject o = new JsonObject(), me = null;
                for (int i = 0; i < ranks.size(); i++) {
                    ranks.get(i).addProperty("rank", i + 1);
                    if (str(ranks.get(i), "uid").equals(uid)) me = ranks.get(i);
                }
                o.add("user_info", me);
                o.add("rank_list", StubState.array(ranks));
                return ok(o);
            }
            case "/mailbox/list":
                state.mailRead = true;
                List<JsonObject> mails = new ArrayList<>();
                for (JsonElement m : d.getAsJsonArray("mailbox")) mails.add(m.getAsJsonObject());
                return ok(StubState.array(page(mails, (int) num(p, "page", 0), 10)));
            case "/userInvite/emit": {
                JsonObject o = new JsonObject();
                o.add("code", user.get("invite_code"));
                return ok(o);
            }
            case "/user/checkinstatus":
                return ok(signInStatus());
            case "/user/dailycheckin": {
                if (today().equals(state.signDate)) return fail("1", "今天已经签到过了");
                state.signDay = state.signDay % 7 + 1;
                state.signDate = today();
                long balance = user.get("balance").getAsLong()
                        + d.getAsJsonObject("sign_in").getAsJsonArray("rewards").get(state.signDay - 1).getAsLong();
                user.addProperty("balance", balance);
                JsonObject o = new JsonObject();
                o.addProperty("day", state.signDay);
                o.addProperty("balance", balance);
                return ok(o);
            }
            case "/user/rebatestatus":
                return ok(d.get("cards"));
            case "/invite/share": {
                JsonElement share = d.getAsJsonObject("shares").get(p.get("type"));
                return ok(share != null ? share : d.getAsJsonObject("shares").get("0"));
            }
            case "/auth/wxlogin":
                if (p.getOrDefault("open_id", "").isEmpty()) return fail("1", "微信授权失败");
                return login(ex);
            case "/auth/login":
                if (str(user, "mobile").isEmpty() || !str(user, "mobile").equals(p.get("mobile"))
                        || !str(user, "password").equals(p.get("password"))) {
                    return fail("1", "账号或密码错误");
                }
                return login(ex);
            case "/user/logout":
                state.sessions.remove(cookies(ex.getRequestHeaders().getFirst("Cookie")).get("PHPSESSID"));
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=deleted; Path=/; Max-Age=0");
                ex.getResponseHeaders().add("Set-Cookie", "uid=deleted; Path=/; Max-Age=0");
                return ok(null);
            case "/user/info": {
                String who = p.getOrDefault("uid", "").isEmpty() ? uid : p.get("uid");
                JsonObject u = state.userOf(who);
                if (u == null) return fail("1", "用户不存在");
                JsonObject o = state.publicUser(who);
                if (u == user) o.add("balance", user.get("balance"));
                return ok(o);
            }
            case "/question/invitecount": {
                JsonObject o = new JsonObject();
                o.add("success_num", user.get("invited_count"));
                o.addProperty("toast_msg", "已成功邀请" + user.get("invited_count") + "人");
                return ok(o);
            }
            case "/question/index":
                return ok(questionIndex());
            case "/income/userinfo": {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"nickname", "head_pic", "income", "resurrect_card", "mobile", "true_name",
                        "account", "id_card", "invite_code"}) {
                    o.add(k, user.get(k));
                }
                o.addProperty("is_bind_mobile", !str(user, "mobile").isEmpty());
                o.addProperty("is_bind_account", !str(user, "account").isEmpty());
                o.addProperty("is_invited", user.has("invited_by"));
                return ok(o);
            }
            case "/income/sendcode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail("1", "手机号码格式不对");
                String code = String.format("%06d", random.nextInt(1000000));
                state.smsCodes.put(mobile, code);
                System.out.println("[stub sms] " + mobile + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "/income/bindmobile": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.equals("") && p.getOrDefault("code", "").equals(state.smsCodes.get(mobile))) {
                    state.smsCodes.remove(mobile);
                    user.addProperty("mobile", mobile);
                    return ok(null, "绑定成功");
                }
                return fail("1", "验证码错误");
            }
            case "/income/bindpay":
                if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("account", "").isEmpty()) {
                    return fail("1", "请填写姓名和支付宝账号");
                }
                user.addProperty("true_name", p.get("name"));
                user.addProperty("account", p.get("account"));
                user.addProperty("id_card", p.getOrDefault("id_card", ""));
                return ok(null, "绑定成功");
            case "/income/checkout":
                if (str(user, "account").isEmpty()) return fail("1", "请先绑定支付宝");
                if (user.get("income").getAsLong() <= 0) return fail("1", "没有可提现的奖金");
                user.addProperty("income", 0);
                return ok(null, "提现申请已提交");
            case "/invite/bind": {
                String code = p.getOrDefault("code", "");
                if (user.has("invited_by")) return fail("1", "已经填过邀请码了");
                for (JsonElement u : d.getAsJsonArray("users")) {
                    if (code.equals(str(u.getAsJsonObject(), "invite_code"))) {
                        user.addProperty("invited_by", str(u.getAsJsonObject(), "uid"));
                        user.addProperty("resurrect_card", user.get("resurrect_card").getAsInt() + 1);
                        return ok(null, "获得一张复活卡");
                    }
                }
                return fail("1", "邀请码无效");
            }
            case "/invite/sharepic": {
                JsonObject o = new JsonObject();
                o.addProperty("img", "http://{host}/img/share_" + uid + ".png");
                return ok(o);
            }
            default:
                return fail("404", "没有这个接口: " + path);
        }
    }

    private JsonObject login(HttpExchange ex) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        String uid = str(state.user, "uid");
        state.sessions.put(sid, uid);
        ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "uid=" + uid + "; Path=/");
        JsonObject o = state.publicUser(uid);
        o.add("balance", state.user.get("balance"));
        return ok(o);
    }

    /** /live/current: viewers, machine status (0 init, 1 gaming, 2 free, 3 pre-start, 10 paused) and the player */
    private JsonObject current(StubState.Room r, String uid) {
        if (r == null) return fail("1", "房间不存在");
        JsonObject o = new JsonObject();
        List<JsonObject> users = new ArrayList<>();
        for (String viewer : new java.util.LinkedHashSet<>(r.viewers.values())) {
            if (state.userOf(viewer) != null) users.add(state.publicUser(viewer));
        }
        o.add("users", StubState.array(users));
        o.addProperty("online_count", r.viewers.size());
        o.addProperty("machine_status", r.stopped() ? 10 : r.phase == StubState.Room.FREE ? 2
                : r.phase == StubState.Room.GAMING ? 1 : 3);
        o.addProperty("count_down", r.phase == StubState.Room.FREE ? 0 : r.leftSeconds());
        o.addProperty("in_game", uid != null && uid.equals(r.player));
        o.addProperty("in_game_uid", r.player);
        o.add("in_game_user", r.player == null ? JsonNull.INSTANCE : state.publicUser(r.player));
        o.addProperty("is_recommend_show", r.stopped() || (r.player != null && !r.player.equals(uid)));
        o.add("game_stream_a", r.json.get("game_stream_a"));
        o.add("game_stream_b", r.json.get("game_stream_b"));
        o.add("balance", uid == null ? null : state.user.get("balance"));
        return ok(o);
    }

    /** /game/startgame: 34 balance too low, 351 machine stopped, 39 machine held by another player */
    private JsonObject startGame(StubState.Room r, String uid) {
        if (r == null) return fail("1", "房间不存在");
        if (r.stopped()) return fail("351", "机器维护中");
        if (r.player != null && !r.player.equals(uid)) return fail("39", "有人正在玩，请稍等");
        if (r.phase == StubState.Room.GAMING || r.phase == StubState.Room.PRESTART) return fail("1", "游戏已经开始了");
        long price = r.json.getAsJsonObject("doll").get("coin_price").getAsLong();
        long balance = state.user.get("balance").getAsLong();
        if (balance < price) return fail("34", "余额不足");
        state.user.addProperty("balance", balance - price);
        // the machine waits for initMachine on the room socket, then is free again
        r.enter(StubState.Room.PRESTART, uid, 15, state.timer, () -> {
            synchronized (state) {
                if (r.phase == StubState.Room.PRESTART) r.enter(StubState.Room.FREE, null, 0, state.timer, null);
            }
        });
        JsonObject o = new JsonObject();
        o.addProperty("token", UUID.randomUUID().toString());
        o.addProperty("balance", balance - price);
        o.add("game_stream_a", r.json.get("game_stream_a"));
        return ok(o);
    }

    private JsonObject room(StubState.Room r) {
        JsonObject o = r.json.deepCopy();
        o.remove("win_list");
        o.remove("win_rate");
        o.getAsJsonObject("machine").addProperty("status", r.listStatus());
        return o;
    }

    private JsonObject rankOf(JsonObject u) {
        JsonObject o = state.publicUser(str(u, "uid"));
        o.addProperty("count", u.get("rank_count").getAsLong() + state.winsOf(str(u, "uid")));
        return o;
    }

    private JsonObject signInStatus() {
        JsonObject s = state.data.getAsJsonObject("sign_in"), o = new JsonObject();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        o.addProperty("reset_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(midnight.getTime()));
        o.addProperty("checked", today().equals(state.signDate));
        o.add("sub_title", s.get("sub_title"));
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("checked", i < state.signDay);
            r.add("reward", s.getAsJsonArray("rewards").get(i));
            r.add("icon", s.get("icon"));
            rewards.add(r);
        }
        o.add("reward_list", rewards);
        return o;
    }

    /** the quiz starts start_in seconds after the stand-in started and is live for count_down_duration */
    private JsonObject questionIndex() {
        JsonObject q = state.data.getAsJsonObject("quiz"), o = new JsonObject();
        long now = System.currentTimeMillis() / 1000, event = quizStart > 0 ? quizStart : state.startSeconds + q.get("start_in").getAsLong();
        long duration = q.get("count_down_duration").getAsLong();
        o.addProperty("status", now < event ? 0 : now < event + duration ? 1 : -1);
        o.addProperty("event_time", event);
        o.addProperty("now_time", now);
        o.addProperty("count_down_duration", duration);
        o.add("stream_url", q.get("stream_url"));
        return o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        size = size > 0 ? size : 20;
        int from = Math.max(0, page) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject o = fail("0", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static long num(Map<String, String> p, String key, long def) {
        try {
            return Long.parseLong(p.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException ignored) {
                    // a malformed pair is skipped
                }
            }
        }
        return map;
    }

    private static Map<String, String> cookies(String header) {
        Map<String, String> map = new HashMap<>();
        if (header != null) {
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) map.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
