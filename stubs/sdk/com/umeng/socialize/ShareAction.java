/** Stand-in for Umeng's share SDK (not served): a share succeeds when the platform's app counts as installed (Weibo also through its web page); start, then result, reach the listener on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        final UMShareAPI api = UMShareAPI.get(activity);
        final SHARE_MEDIA to = platform;
        final UMShareListener l = listener;
        String error = null;
        if (to == null) {
            error = "no platform";
        } else if (media == null || TextUtils.isEmpty(media.toUrl())) {
            error = "nothing to share";
        } else if (!api.isInstall(activity, to)
                && !(to == SHARE_MEDIA.SINA && api.config.sinaAuthType == UMShareConfig.AUTH_TYPE_WEBVIEW)) {
            error = to.app + " is not installed";
        }
        Log.i("ShareAction", "share to " + to + ": " + media + (error == null ? "" : " failed: " + error));
        if (l == null) {
            return;
        }
        api.main.post(() -> l.onStart(to));
        final Throwable failure = error == null ? null : new Throwable(error);
        // onCancel is never sent, because no platform screen opens that the user could back out
        // of.
        api.main.post(() -> {
            if (failure == null) {
                l.onResult(to);
            } else {
                l.onError(to, failure);
            }
        });
    }
}
