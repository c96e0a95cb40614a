/*
 * Keeps the registered channels and a FIFO queue. Each showDanmu appends and then fills idle
 * channels, in the order they were added. A channel that finishes calls dispatch again, so the
 * queue drains as lanes free up. With no channels, items just wait in the queue.
 */
package and.zhima.babymachine.live.danmu.DanmuBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕管理: queues danmu and plays each on the first free channel, in the order they came.
 */
public class DanmuManager {

    private final List<BroadcastDanmakuChannel> channels = new ArrayList<>();
    private final LinkedList<GrabResultDanmu> queue = new LinkedList<>();

    public void addChannel(BroadcastDanmakuChannel channel) {
        channels.add(channel);
    }

    public void showDanmu(GrabResultDanmu danmu) {
        queue.add(danmu);
        dispatch();
    }

    public void clearAll() {
        // Emptied before stopping, and cancelled runs skip onEnd, so nothing starts again.
        queue.clear();
        for (BroadcastDanmakuChannel channel : channels) {
            channel.stop();
        }
    }

    private void dispatch() {
        for (BroadcastDanmakuChannel channel : channels) {
            // One pass can start several lanes. With three idle lanes and two queued items, the
            // first two lanes start.
            if (queue.isEmpty()) {
                return;
            }
            if (!channel.isRunning()) {
                channel.show(queue.poll(), new Runnable() {
                    @Override
                    public void run() {
                        dispatch();
                    }
                });
            }
        }
    }
}
