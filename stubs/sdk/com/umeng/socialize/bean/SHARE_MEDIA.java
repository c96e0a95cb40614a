/** Stand-in for Umeng's share SDK (not served): the platforms, each with the app that serves it. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("WEIXIN"), WEIXIN_CIRCLE("WEIXIN"), QQ("QQ"), QZONE("QQ"), SINA("SINA");

    /** The app's name in the babymachine.share.installed setting. */
    public final String app;

    SHARE_MEDIA(String app) {
        this.app = app;
    }
}
