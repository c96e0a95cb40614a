/** Stand-in for Sobot's customer-chat SDK (not served; its chat screen is not rebuilt): a start is checked and logged (tag SobotApi), and opens nothing. */
package com.sobot.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static void startSobotChat(Context context, Information info) {
        if (context == null || info == null || TextUtils.isEmpty(info.getAppkey())) {
            Log.e("SobotApi", "chat not started: no context, information or app key");
            return;
        }
        Log.i("SobotApi", "chat started for " + info);
    }
}
