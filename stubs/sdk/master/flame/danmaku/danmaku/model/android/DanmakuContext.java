/** Stand-in for DanmakuFlameMaster (not served): how a danmaku view draws and lays out its danmakus. */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    /** Scales the time a danmaku takes to cross: above 1 is slower. */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    /** By danmaku type; a type not in it gets as many lines as fit. */
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    /** By danmaku type: true keeps danmakus of the type from drawing over each other. */
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    /** Lines are counted from the bottom. */
    public boolean alignBottom;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** The stand-in draws danmakus plain, without shadow or stroke. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /** The stand-in never merges danmakus of the same text. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines = maxLines;
        return this;
    }

    public DanmakuContext alignBottom(boolean bottom) {
        alignBottom = bottom;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        overlappingPrevented = prevent;
        return this;
    }
}
