/** Stand-in for DanmakuFlameMaster (not served): a view that plays danmakus on its own timeline. */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    boolean isPrepared();

    boolean isPaused();

    void enableDanmakuDrawingCache(boolean enable);

    void showFPS(boolean show);

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void setCallback(DrawHandler.Callback callback);

    void start();

    void pause();

    void resume();

    void release();

    void show();

    void hide();

    /** Takes the danmakus now on screen away. */
    void clear();

    void addDanmaku(BaseDanmaku danmaku);

    /** The view's timeline, in ms since start. */
    long getCurrentTime();
}
