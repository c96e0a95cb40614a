/*
 * Runs the app's HTTP client against a JDK HttpServer on a free localhost port. For each request
 * the handler records method, Content-Type, Cookie and body into requests, then replies with an
 * envelope chosen by path, or with a 500 for any other path. Requests go out through
 * BusinessUtils.sendCookieHttps with an ApiCallback that records success, code, message, result
 * and thread into callbacks. Tests poll both queues with five-second timeouts, so the server side
 * and the callback side can be checked in order.
 */
package and.zhima.babymachine.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.live.model.LiveWinBean;
import and.zhima.babymachine.live.model.http.WinPrizeRecordResultData;

import android.content.Context;
import android.os.Looper;

import cn.efeizao.feizao.framework.http.JsonHttpRequest;
import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;
import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import com.lonzh.lib.network.HttpSession;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The HTTP client against a tiny server: form params and session cookies go out, the envelope comes back. */
@RunWith(RobolectricTestRunner.class)
public class BusinessUtilsTest {

    private HttpServer server;
    private String base;
    /**
     * Each entry is method, Content-Type, Cookie header (null if none) and body, in that order.
     */
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Each entry is success, code, message, parsed result and the calling thread.
     */
    private final BlockingQueue<Object[]> callbacks = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(new String[]{exchange.getRequestMethod(),
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("Cookie"), read(exchange.getRequestBody())});
                String reply;
                if (path.equals("/auth/login")) {
                    // Login sets two cookies, so the next request must send both back.
                    exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=abc123; path=/");
                    exchange.getResponseHeaders().add("Set-Cookie", "uid=42; path=/");
                    reply = "{\"code\":\"0\",\"message\":\"\",\"data\":{\"nickname\":\"小明\",\"head_pic\":\"h.png\",\"add_time\":1514862245}}";
                } else if (path.equals("/live/clawedlist")) {
                    // Here code is a JSON number, while the other replies give it as a string.
                    reply = "{\"code\":0,\"message\":\"ok\",\"data\":[{\"nickname\":\"a\",\"add_time\":1},{\"nickname\":\"b\",\"add_time\":2}]}";
                } else if (path.equals("/game/startgame")) {
                    reply = "{\"code\":\"34\",\"message\":\"余额不足\",\"data\":null}";
                } else if (path.equals("/user/logout")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=deleted; Max-Age=0; path=/");
                    // Max-Age=0 tells the client to drop PHPSESSID.
                    reply = "{\"code\":\"-100\",\"message\":\"请先登录\"}";
                } else {
                    // Length -1 sends no body; other paths get a 500 for the server-error case.
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                // The length is the UTF-8 byte count, not the character count, since replies carry
                // Chinese text.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsParamsAndCookiesAndHandsTheEnvelopeToTheCallback() throws Exception {
        JsonHttpRequest login = request("/auth/login", LiveWinBean.class);
        login.params.put("mobile", "13800000000");
        // The password mixes a space, an ampersand and non-ASCII text: in the form body the space
        // becomes +, & becomes %26, and the other characters become UTF-8 percent escapes.
        login.params.put("password", "密 码&1");
        BusinessUtils.sendCookieHttps(context, login);
        String[] sent = requests.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", sent[0]);
        assertTrue(sent[1].startsWith("application/x-www-form-urlencoded"));
        // The first request has no session yet, so no Cookie header is sent.
        assertNull(sent[2]);
        assertEquals("mobile=13800000000&password=%E5%AF%86+%E7%A0%81%261", sent[3]);
        // a plain bean is parsed from data
        Object[] call = callback();
        assertEquals(true, call[0]);
        assertEquals("0", call[1]);
        LiveWinBean bean = (LiveWinBean) call[3];
        assertEquals("小明", bean.nickname);
        assertEquals("h.png", bean.headPic);
        assertEquals(1514862245L, bean.addTime);
        // The Set-Cookie values from login are stored in HttpSession.
        assertEquals("abc123", HttpSession.getInstance(context).getCookie("PHPSESSID"));

        // the session cookies go back; a *ResultData class gets the whole envelope
        BusinessUtils.sendCookieHttps(context, request("/live/clawedlist", WinPrizeRecordResultData.class));
        // Both stored cookies go out on the next request.
        String cookies = requests.poll(5, TimeUnit.SECONDS)[2];
        assertTrue(cookies, cookies.contains("PHPSESSID=abc123") && cookies.contains("uid=42"));
        call = callback();
        WinPrizeRecordResultData records = (WinPrizeRecordResultData) call[3];
        assertEquals(0, records.code);
        assertEquals("ok", records.message);
        assertEquals("b", records.data.get(1).nickname);
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodeAndMessage() throws Exception {
        BusinessUtils.sendCookieHttps(context, request("/game/startgame", WinPrizeRecordResultData.class));
        // A non-zero code is a failure with a null result, even though a result class was given.
        assertCallback(false, "34", "余额不足", callback());

        // A session cookie is seeded first so the logout reply can be seen to delete it.
        HttpSession.getInstance(context).saveCookies(java.util.Collections.singletonList("PHPSESSID=abc123"));
        BusinessUtils.sendCookieHttps(context, request("/user/logout", null));
        assertCallback(false, "-100", "请先登录", callback());
        assertNull(HttpSession.getInstance(context).getCookie("PHPSESSID"));

        BusinessUtils.sendCookieHttps(context, request("/missing", null));
        assertCallback(false, NetConstants.SENT_STATUS_ERROR_SERVER,
                context.getString(R.string.maker_http_server_error), callback());

        // With the server stopped the connection fails, giving the network error code and message.
        server.stop(0);
        BusinessUtils.sendCookieHttps(context, request("/auth/login", null));
        assertCallback(false, NetConstants.SENT_STATUS_ERROR_NET,
                context.getString(R.string.maker_http_net_error), callback());
    }

    /**
     * Wraps a recording callback in a ResultCallbackAdapter for the given result class; null is
     * passed where the result is never checked.
     */
    private <T> JsonHttpRequest request(String path, Class<T> resultClass) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onCallback(boolean success, String code, String message, Object result) {
                callbacks.add(new Object[]{success, code, message, result, Thread.currentThread()});
            }
        };
        return new JsonHttpRequest(new ResultCallbackAdapter<>(callback, resultClass), base + path);
    }

    private Object[] callback() throws InterruptedException {
        Object[] call = callbacks.poll(5, TimeUnit.SECONDS);
        // called on the worker thread that ran the request
        assertNotSame(Looper.getMainLooper().getThread(), call[4]);
        return call;
    }

    /**
     * Failure checks also require that no result was parsed.
     */
    private static void assertCallback(boolean success, String code, String message, Object[] call) {
        assertEquals(success, call[0]);
        assertEquals(code, call[1]);
        assertEquals(message, call[2]);
        assertNull(call[3]);
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
