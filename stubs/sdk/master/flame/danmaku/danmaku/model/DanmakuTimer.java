/** Stand-in for DanmakuFlameMaster (not served): a view's current time. */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
