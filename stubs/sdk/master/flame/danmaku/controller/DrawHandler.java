/** Stand-in for DanmakuFlameMaster (not served): the drawing callbacks of a danmaku view. */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view has loaded the parser's danmakus and can start. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku has left the screen. */
        void drawingFinished();
    }
}
