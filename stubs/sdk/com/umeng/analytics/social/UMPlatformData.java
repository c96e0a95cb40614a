/** Stand-in for Umeng's analytics SDK (its social part is not served): a share to report, by platform and user. */
package com.umeng.analytics.social;

public class UMPlatformData {
    public enum UMedia {
        SINA_WEIBO, TENCENT_QZONE, TENCENT_QQ, WEIXIN_FRIENDS, WEIXIN_CIRCLE
    }

    private final UMedia media;
    private final String usid;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    @Override
    public String toString() {
        return media + " user " + usid;
    }
}
