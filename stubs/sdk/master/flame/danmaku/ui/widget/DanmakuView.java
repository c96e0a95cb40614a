/** Stand-in for DanmakuFlameMaster's view (not served): plays danmakus right to left across it on its own timeline, in lines, drawn by the context's cache stuffer. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Frames are posted to the main looper every 16 ms, and prepare parses on the caller's thread; by
 * default, DanmakuFlameMaster's view does its timing and preparing on a handler thread of its own.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME_MS = 16;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    /** 按时间排序、尚未出场的弹幕 */
    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused = true;
    private boolean shown = true;
    /** Uptime at which the timeline stood at 0. */
    private long base;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis() - base;
            timer.currMillisecond = now;
            boolean left = false;
            for (BaseDanmaku d : new ArrayList<>(lines.keySet())) {
                if (now >= d.getTime() + d.duration) {
                    lines.remove(d);
                    releaseResource(d);
                    left = true;
                }
            }
            while (!waiting.isEmpty() && waiting.get(0).getTime() <= now) {
                BaseDanmaku d = waiting.remove(0);
                if (place(d, now) && config.cacheStufferProxy != null) {
                    config.cacheStufferProxy.prepareDrawing(d, false);
                }
                if (lines.containsKey(d) && callback != null) {
                    callback.danmakuShown(d);
                }
            }
            if (callback != null) {
                callback.updateTimer(timer);
                if (left && lines.isEmpty() && waiting.isEmpty()) {
                    callback.drawingFinished();
                }
            }
            invalidate();
            main.postDelayed(this, FRAME_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        parser.setConfig(config).setDisplayer(() -> getResources().getDisplayMetrics().density);
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku d : parsed.getCollection()) {
                addDanmaku(d);
            }
        }
        prepared = true;
        // prepared() arrives on the main thread here, whereas the library calls it from its own
        // handler thread.
        main.post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /** The stand-in draws straight from the stuffer: there is no cache to turn on. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void showFPS(boolean show) {
        // The app keeps the frame rate hidden: there is nothing to show.
    }

    @Override
    public void start() {
        timer.currMillisecond = 0;
        paused = true;
        resume();
    }

    @Override
    public void pause() {
        paused = true;
        main.removeCallbacks(frame);
    }

    @Override
    public void resume() {
        if (prepared && paused) {
            paused = false;
            base = SystemClock.uptimeMillis() - timer.currMillisecond;
            main.postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    public void release() {
        pause();
        clear();
        waiting.clear();
        prepared = false;
    }

    @Override
    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    public void hide() {
        shown = false;
        invalidate();
    }

    @Override
    public void clear() {
        for (BaseDanmaku d : lines.keySet()) {
            releaseResource(d);
        }
        lines.clear();
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null || config == null) {
            return;
        }
        int i = waiting.size();
        while (i > 0 && waiting.get(i - 1).getTime() > danmaku.getTime()) {
            i--;
        }
        waiting.add(i, danmaku);
    }

    @Override
    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    private void releaseResource(BaseDanmaku d) {
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(d);
        }
    }

    private float left(BaseDanmaku d, long now) {
        return getWidth() - (now - d.getTime()) * (getWidth() + d.paintWidth) / Math.max(d.duration, 1);
    }

    /** Gives the danmaku the first line whose last danmaku has fully come in; false when all are taken and overlapping is prevented. */
    private boolean place(BaseDanmaku d, long now) {
        paint.setTextSize(d.textSize * config.scaleTextSize);
        config.cacheStuffer.measure(d, paint);
        Integer max = config.maximumLines == null ? null : config.maximumLines.get(d.type);
        int count = Math.max(1, Math.min(max == null ? Integer.MAX_VALUE : max, (int) (getHeight() / Math.max(d.paintHeight, 1))));
        for (int line = 0; line < count; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
                free &= e.getValue() != line || left(e.getKey(), now) + e.getKey().paintWidth <= getWidth();
            }
            if (free) {
                lines.put(d, line);
                return true;
            }
        }
        Boolean prevent = config.overlappingPrevented == null ? null : config.overlappingPrevented.get(d.type);
        if (prevent != null && prevent) {
            return false;
        }
        lines.put(d, lines.size() % count);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || config == null) {
            return;
        }
        long now = timer.currMillisecond;
        for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
            BaseDanmaku d = e.getKey();
            float top = e.getValue() * d.paintHeight;
            if (config.alignBottom) {
                top = getHeight() - top - d.paintHeight;
            }
            paint.setTextSize(d.textSize * config.scaleTextSize);
            paint.setColor(d.textColor);
            config.cacheStuffer.drawDanmaku(d, canvas, left(d, now), top, paint);
        }
    }
}
