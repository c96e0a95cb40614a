/** Stand-in for Sobot's customer-chat SDK (not served): screen size helper. */
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
