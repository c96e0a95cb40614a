/** Stand-in for Umeng's share SDK (not served): share settings; Weibo shares through its web page when set to AUTH_TYPE_WEBVIEW. */
package com.umeng.socialize;

public class UMShareConfig {
    public static final int AUTH_TYPE_SSO = 1;
    public static final int AUTH_TYPE_WEBVIEW = 2;

    int sinaAuthType = AUTH_TYPE_SSO;

    public void setSinaAuthType(int type) {
        sinaAuthType = type;
    }
}
