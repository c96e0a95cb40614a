/** Stand-in for Umeng's share and sign-in SDK (not served): apps count as installed and sign-in returns an account as the settings below say; results reach the listeners on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Setting: the apps that count as installed, comma-separated among WEIXIN, QQ, SINA (none by default). */
    public static final String INSTALLED = "babymachine.share.installed";
    /** Setting: the account that sign-in returns, as name=value pairs joined by '&' (openid, access_token, refresh_token, unionid, expires_in); unset, sign-in fails. */
    public static final String ACCOUNT = "babymachine.share.account";

    private static UMShareAPI instance;
    final Handler main = new Handler(Looper.getMainLooper());
    UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        for (String app : System.getProperty(INSTALLED, "").split(",")) {
            if (app.trim().equalsIgnoreCase(platform.app)) {
                return true;
            }
        }
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(() -> listener.onStart(platform));
        final Map<String, String> data = new HashMap<>();
        for (String pair : System.getProperty(ACCOUNT, "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        final String error = !isInstall(activity, platform) ? platform.app + " is not installed"
                : data.isEmpty() ? "no account signed in to " + platform.app : null;
        main.post(() -> {
            if (error == null) {
                listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data);
            } else {
                listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, new Throwable(error));
            }
        });
    }

    /** The stand-in keeps no tokens, so deleting one always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(() -> listener.onStart(platform));
        main.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>()));
    }

    /** The stand-in opens no platform screens, so no result comes back to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A platform app's reply, handed on by its callback screen; sign-in and shares here are answered at once, so none waits for it: it is logged. */
    public void onReply(SHARE_MEDIA platform, Object reply) {
        Log.i("UMShareAPI", "reply from " + platform.app + ": " + reply);
    }

    /** Drops the results not yet delivered, with the screens that wait for them. */
    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
