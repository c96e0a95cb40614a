/*
 * Checks when DanmakuManager hands comments to a DanmakuView and how it styles them. The view is
 * subclassed to record each addDanmaku call. The manager then goes through initConfig, sends
 * before and after preparation, and ends with pause and release.
 */
package and.zhima.babymachine.live.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

@RunWith(RobolectricTestRunner.class)
public class DanmakuManagerTest {

    @Test
    public void sendsDanmakuWhileThePreparedViewPlays() {
        Context context = RuntimeEnvironment.getApplication();
        final List<BaseDanmaku> added = new ArrayList<>();
        // Each added comment is recorded before the view's own handling, so the list shows exactly
        // what the manager sent.
        DanmakuView view = new DanmakuView(context) {
            @Override
            public void addDanmaku(BaseDanmaku danmaku) {
                added.add(danmaku);
                super.addDanmaku(danmaku);
            }
        };
        DanmakuManager manager = new DanmakuManager(view);
        manager.initConfig();
        // 准备好之前视图是暂停的：不发送
        manager.sendDanmaku("early", false, 0);
        // Idling the main looper lets the view finish preparing, after which it is no longer
        // paused.
        ShadowLooper.idleMainLooper();
        assertFalse(view.isPaused());

        manager.sendDanmaku("mine", true, 0);
        // Type 1 is never added, so only two of these three sends reach the view.
        manager.sendDanmaku("type 1 is not shown", false, 1);
        manager.sendDanmaku("theirs", false, 0);
        assertEquals(2, added.size());
        BaseDanmaku mine = added.get(0);
        assertEquals("mine", mine.text);
        // The sender's own comment gets a red border; others keep border 0.
        assertEquals(Color.RED, mine.borderColor);
        assertEquals(0, added.get(1).borderColor);
        // A comment is timed 50 after the view's current time.
        assertEquals(view.getCurrentTime() + 50, mine.getTime());
        float density = context.getResources().getDisplayMetrics().density;
        // Text size is 16 × (density − 0.6); at density 1.0 that is 6.4.
        assertEquals(16 * (density - 0.6f), mine.textSize, 0.001f);

        manager.pause();
        manager.sendDanmaku("paused", false, 0);
        manager.release();
        manager.sendDanmaku("released", false, 0);
        // Sends after pause and after release add nothing.
        assertEquals(2, added.size());
    }
}
