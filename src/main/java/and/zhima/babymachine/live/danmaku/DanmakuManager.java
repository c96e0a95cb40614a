/*
 * Drives a DanmakuFlameMaster view that shows scrolling chat messages over the live room. The
 * constructor only stores the view. initConfig must run before sendDanmaku, because it creates
 * danmakuContext and parser, which sendDanmaku dereferences without a null check. initConfig
 * prepares the view with an empty parser and starts it from the prepared callback. Messages are
 * then added one at a time. pause, resume, reloadDanmaku and prepareDanmaku toggle the view's
 * state, and release frees the view and nulls it, so every method that checks danmakuView becomes
 * a no-op.
 */
package and.zhima.babymachine.live.danmaku;

import android.graphics.Color;
import android.text.Spanned;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuManager {
    /**
     * 弹幕控件
     */
    protected IDanmakuView danmakuView;
    /**
     * 弹幕解析器
     */
    protected master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser;
    /**
     * 弹幕设置
     */
    protected DanmakuContext danmakuContext;

    public DanmakuManager(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    public void resume() {
        // Resumes only a view that has finished preparing and is currently paused.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void pause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void stopPlayback() {
        if (danmakuView != null) {
            danmakuView.clear();
        }
    }

    /**
     * 初始化控件配置
     */
    public void initConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Key 1 is the library's right-to-left scrolling type, so at most 3 lines of scrolling
        // comments are shown at once.
        maxLinesPair.put(1, 3);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Passed to preventOverlapping, where true blocks overlap for scrolling type 1 and false
        // leaves it allowed for the fixed bottom (4) and fixed top (5) types.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(4, false);
        overlappingEnablePair.put(5, false);

        danmakuContext = DanmakuContext.create();
        // Style 0 disables the text decoration style, and duplicate merging is off, so repeated
        // messages all appear. SpannedCacheStuffer with styleCallback lets Spanned text be drawn
        // into the drawing cache.
        danmakuContext.setDanmakuStyle(0, new float[0]).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2F)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), styleCallback)
                .setMaximumLines(maxLinesPair)
                .alignBottom(true)
                .preventOverlapping(overlappingEnablePair);

        if (danmakuView != null) {
            // 设置解析器
            parser = createParser(null);
            // 设置弹幕控件回调
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    // start is issued only here, once asynchronous preparation has completed.
                    danmakuView.start();
                }
            });
            // prepare comes after setCallback, so the prepared() callback is registered before
            // preparation can finish.
            danmakuView.prepare(parser, danmakuContext);
            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);

        }
    }

    /**
     * 绘制缓存代理
     */
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy styleCallback = new master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean flag) {
            if (danmaku.text instanceof Spanned) {

            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
    };

    /**
     * 创建解析器
     */
    public master.flame.danmaku.danmaku.parser.BaseDanmakuParser createParser(InputStream stream) {

        // The null case builds an inline parser whose parse returns a new empty Danmakus
        // collection.
        if (stream == null) {
            return new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {

                @Override
                protected IDanmakus parse() {
                    return emptyDanmakus();
                }

                protected master.flame.danmaku.danmaku.model.android.Danmakus emptyDanmakus() {
                    return new master.flame.danmaku.danmaku.model.android.Danmakus();
                }
            };
        }

        // This is a loader for the Bilibili comment format, and DanmakuParser then reads its data
        // source.
        master.flame.danmaku.danmaku.loader.ILoader loader = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.TAG_BILI);
        try {
            // An IllegalDataException is only printed. The method still builds and returns a
            // parser from loader.getDataSource().
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser = new DanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    public void reloadDanmaku() {
        if (danmakuView != null) {
            // Clears the view, then pauses and hides it. Because sendDanmaku checks isPaused,
            // incoming messages are dropped until prepareDanmaku runs.
            danmakuView.clear();
            danmakuView.pause();
            danmakuView.hide();
        }
    }

    public void prepareDanmaku() {
        if (danmakuView != null) {
            // This is the counterpart of reloadDanmaku: it clears old comments, then resumes and
            // shows the view so sendDanmaku works again.
            danmakuView.clear();
            danmakuView.resume();
            danmakuView.show();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            // After this, every method that checks danmakuView does nothing, and initConfig would
            // need a new view to have any effect.
            danmakuView = null;
        }
    }

    public void sendDanmaku(CharSequence msg, boolean isSelf, int type) {
        // Type 1 messages are never shown, and nothing is sent while danmakuView.isPaused() returns true.
        if (danmakuView != null && type != 1 && !danmakuView.isPaused()) {
            // Created as type 1 (right-to-left scrolling), so the 3-line cap and overlap
            // prevention from initConfig apply.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            danmaku.text = msg;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // Scheduled 50 ms after the view's current time so it appears just after now.
            danmaku.setTime(danmakuView.getCurrentTime() + 50);
            // The value is derived from the parser's getDisplayer().getDensity(). For example, if it returned 2.0,
            // the result is 16 * 1.4 = 22.4.
            danmaku.textSize = 16 * (parser.getDisplayer().getDensity() - 0.6f);
            danmaku.textColor = Color.WHITE;
            if (isSelf) {
                // The sender's own messages get a red border, while 0 leaves other users' messages
                // without one.
                danmaku.borderColor = Color.RED;
            } else {
                danmaku.borderColor = 0;
            }
            danmaku.textShadowColor = Color.BLACK;
            danmakuView.enableDanmakuDrawingCache(true);
            danmakuView.addDanmaku(danmaku);
        }
    }
}
