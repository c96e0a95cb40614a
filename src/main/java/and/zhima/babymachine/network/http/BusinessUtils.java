/*
 * Sends a request as a POST on a shared cached thread pool and reports through the request's own
 * onResponse or onFailure on that worker thread. The stored session cookies go with each call, and
 * any Set-Cookie headers in the reply are saved, even when the status is not 200. Failures map to
 * three codes: timeout, network error, and a non-200 reply counted as a server error.
 */
package and.zhima.babymachine.network.http;

import and.zhima.babymachine.common.constant.NetConstants;

import android.content.Context;

import cn.efeizao.feizao.framework.http.HttpRequest;
import cn.efeizao.feizao.framework.http.ParamRequest;

import com.lonzh.lib.network.HttpSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求的发送：在工作线程上 POST 请求，带上并保存会话 cookie，回复交给请求自己处理
 * （回调也在这个工作线程上）。
 */
public class BusinessUtils {

    /**
     * 10s to connect and 15s between reads. Going past either throws SocketTimeoutException, which
     * is reported as a timeout.
     */
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    private static final int READ_TIMEOUT_MS = 15 * 1000;

    /**
     * The cached pool runs concurrent requests on separate threads and reuses idle ones, so
     * replies can arrive in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void sendCookieHttps(Context context, final HttpRequest request) {
        // Looked up on the calling thread; the worker only uses the returned object.
        final HttpSession session = HttpSession.getInstance(context);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = post(session, request);
                } catch (SocketTimeoutException e) {
                    request.onFailure(NetConstants.SENT_STATUS_TIMEOUT);
                    return;
                } catch (IOException e) {
                    request.onFailure(NetConstants.SENT_STATUS_ERROR_NET);
                    return;
                }
                // null comes from post when the status was not 200.
                if (reply == null) {
                    request.onFailure(NetConstants.SENT_STATUS_ERROR_SERVER);
                } else {
                    request.onResponse(reply);
                }
            }
        });
    }

    /** Returns the reply's body, or null when the HTTP status is not 200. */
    private static String post(HttpSession session, HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", ParamRequest.CONTENT_TYPE);
            String cookies = session.getCookieHeader();
            // An empty string means there are no stored cookies, and then no Cookie header is
            // sent.
            if (!cookies.isEmpty()) {
                conn.setRequestProperty("Cookie", cookies);
            }
            byte[] body = request.body();
            // Sends Content-Length up front and streams the body instead of buffering it inside
            // the connection.
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // Reading the status completes the exchange. Cookies are saved below before the status
            // check, so error replies can still update the session.
            int status = conn.getResponseCode();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // Compared ignoring case. The status line's null key simply fails the test.
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    session.saveCookies(header.getValue());
                }
            }
            if (status != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies in 8KB chunks until read returns -1, then decodes the whole body as
                // UTF-8.
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including thrown exceptions.
            conn.disconnect();
        }
    }
}
