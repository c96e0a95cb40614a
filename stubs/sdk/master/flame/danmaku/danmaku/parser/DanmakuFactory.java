/** Stand-in for DanmakuFlameMaster (not served): makes danmakus that cross in the context's time. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {
    /** 一条弹幕横穿屏幕的基本时长 */
    public static final long COMMON_DANMAKU_DURATION = 3800;
    private final DanmakuContext context;

    public DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** Right-to-left scrolling (TYPE_SCROLL_RL) is the one type the stand-in draws; null for the others. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku(type);
        danmaku.duration = (long) (COMMON_DANMAKU_DURATION * context.scrollSpeedFactor);
        return danmaku;
    }
}
