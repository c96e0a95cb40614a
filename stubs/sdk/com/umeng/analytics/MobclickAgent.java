/** Stand-in for Umeng's analytics SDK (needs Umeng's common SDK and servers): pages, sessions and events go to the log (tag MobclickAgent). */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

import java.util.Arrays;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    /**
     * Only the context's class name is logged; no session is timed or uploaded between resume and
     * pause, unlike in Umeng's agent.
     */
    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "event " + eventId + " " + attributes);
    }

    public static void onSocialEvent(Context context, UMPlatformData... platforms) {
        Log.i(TAG, "social event " + Arrays.toString(platforms));
    }
}
