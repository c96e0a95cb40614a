/** Stand-in for Tencent's LiteAV player (not served): playback settings; the player logs those that shape a start. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    float cacheTime = 5f;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    int rtmpChannelType = TXLiveConstants.RTMP_CHANNEL_TYPE_AUTO;

    /**
     * These values only show up in toString, for the player's start log; no buffering, retrying or
     * channel choice follows from them.
     */
    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setRtmpChannelType(int type) {
        rtmpChannelType = type;
    }

    // 以下几项只影响真实的网络与解码，替身没有
    public void setAutoAdjustCacheTime(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }

    public void setEnableNearestIP(boolean enable) {
    }

    @Override
    public String toString() {
        return "cache " + cacheTime + "s, " + connectRetryCount + " retries every " + connectRetryInterval
                + "s, channel " + rtmpChannelType;
    }
}
