package com.lonzh.lib.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * The session cookies (PHPSESSID, uid ...) kept from the server's Set-Cookie replies. They are
 * stored in SharedPreferences, so the session survives a restart.
 */
public class HttpSession {

    private static final String PREFS = "http_session_cookies";

    private final SharedPreferences prefs;

    private HttpSession(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HttpSession getInstance(Context context) {
        return new HttpSession(context);
    }

    /** The cookie's value, or null when the server has set none (or removed it). */
    public String getCookie(String name) {
        return prefs.getString(name, null);
    }

    /** The Cookie request header: name=value pairs separated by "; " (empty when there are none). */
    public String getCookieHeader() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            sb.append(sb.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** Keeps the cookies of a reply's Set-Cookie headers; an expired one is removed. */
    public void saveCookies(List<String> setCookieHeaders) {
        if (setCookieHeaders == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String header : setCookieHeaders) {
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                if (cookie.hasExpired()) {
                    editor.remove(cookie.getName());
                } else {
                    editor.putString(cookie.getName(), cookie.getValue());
                }
            }
        }
        editor.commit();
    }
}
