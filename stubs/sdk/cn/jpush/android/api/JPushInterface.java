/** Stand-in for JPush's client SDK (not served; io.github.jpush:jiguang-sdk is the server side): keeps the registration id, alias and stopped state in prefs, reports alias results to the app's JPushMessageReceiver; receives no pushes. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    /** The action of the app's JPushMessageReceiver, which gets alias results. */
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String TAG = "JPushInterface";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /** Made on the first call and kept. */
    public static synchronized String getRegistrationID(Context context) {
        String id = prefs(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    /**
     * Only logs here; in the real SDK onResume and onPause feed its usage statistics.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * Only logs, while the real SDK reports the opening to the JPush service.
     */
    public static void reportNotificationOpened(Context context, String msgId) {
        Log.i(TAG, "notification opened " + msgId);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int error = alias == null || alias.isEmpty() ? 6001
                : !alias.matches("[\\w@!#$&*+=.|\\u4e00-\\u9fa5]+") ? 6003
                : alias.getBytes(StandardCharsets.UTF_8).length > 40 ? 6004 : 0;
        if (error == 0) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        report(context, new JPushMessage(sequence, alias, error));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        report(context, new JPushMessage(sequence, null, 0));
    }

    private static void report(Context context, JPushMessage message) {
        Log.i(TAG, "alias " + message.getAlias() + " (sequence " + message.getSequence() + "): " + message.getErrorCode());
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).addCategory(pkg).setPackage(pkg)
                .putExtra(EXTRA_MESSAGE, message));
    }
}
