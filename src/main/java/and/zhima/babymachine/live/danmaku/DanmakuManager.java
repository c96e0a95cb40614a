package and.zhima.babymachine.live.danmaku;

import android.graphics.Color;
import android.text.Spanned;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.c;
import master.flame.danmaku.controller.f;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.i;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m_2;

/**
 * Every view call is guarded by a null check, so once release clears danmakuView, all methods do
 * nothing.
 */
public class DanmakuManager {
    /**
     * 弹幕控件
     */
    protected f danmakuView;
    /**
     * 弹幕解析器
     */
    protected master.flame.danmaku.danmaku.a.a_2 parser;
    /**
     * 弹幕设置
     */
    protected DanmakuContext danmakuContext;

    public DanmakuManager(f danmakuView) {
        this.danmakuView = danmakuView;
    }

    public void resume() {
        if (danmakuView != null && danmakuView.a() && danmakuView.b()) {
            danmakuView.h();
        }
    }

    public void pause() {
        if (danmakuView != null && danmakuView.a()) {
            danmakuView.g();
        }
    }

    public void stopPlayback() {
        if (danmakuView != null) {
            danmakuView.n();
        }
    }

    /**
     * 初始化控件配置
     */
    public void initConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 3);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(4, false);
        overlappingEnablePair.put(5, false);

        // The context is built even without a view. sendDanmaku reads danmakuContext and parser,
        // so initConfig must run first.
        danmakuContext = DanmakuContext.a();
        danmakuContext.a(0, new float[0]).h(false)
                .c(2F)
                .b(1.2f)
                .a(new i(), styleCallback)
                .a(maxLinesPair)
                .i(true)
                .c(overlappingEnablePair);

        // A parser is created only when a view exists. Without one, parser stays null.
        if (danmakuView != null) {
            // 设置解析器
            parser = createParser(null);
            // 设置弹幕控件回调
            danmakuView.setCallback(new c.a_2() {
                @Override
                public void a(master.flame.danmaku.danmaku.model.f timer) {
                }

                @Override
                public void a(d danmaku) {

                }

                @Override
                public void a() {

                }

                @Override
                public void b() {
                    // This is the only callback that acts. The other three are left empty.
                    danmakuView.e();
                }
            });
            danmakuView.a(parser, danmakuContext);
            danmakuView.b(false);
            danmakuView.a(true);

        }
    }

    /**
     * 绘制缓存代理
     */
    private master.flame.danmaku.danmaku.model.android.b_2.a_2 styleCallback = new master.flame.danmaku.danmaku.model.android.b_2.a_2() {
        @Override
        public void a(d danmaku, boolean flag) {
            if (danmaku.m instanceof Spanned) {

            }
        }

        @Override
        public void a(d danmaku) {

        }
    };

    /**
     * 创建解析器
     */
    public master.flame.danmaku.danmaku.a.a_2 createParser(InputStream stream) {

        // initConfig passes null and gets an empty parser. Items are then added one at a time
        // through sendDanmaku.
        if (stream == null) {
            master.flame.danmaku.danmaku.a.a_2 parser = new master.flame.danmaku.danmaku.a.a_2() {

                @Override
                protected m_2 b() {
                    return a();
                }

                protected master.flame.danmaku.danmaku.model.android.d a() {
                    return new master.flame.danmaku.danmaku.model.android.d();
                }
            };
            return parser;
        }

        master.flame.danmaku.danmaku.loader.a_2 loader = master.flame.danmaku.danmaku.loader.a.c.a(master.flame.danmaku.danmaku.loader.a.c.a);
        try {
            loader.a(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        master.flame.danmaku.danmaku.a.a_2 parser = new DanmakuParser();
        parser.a(loader.a());
        return parser;
    }

    public void reloadDanmaku() {
        if (danmakuView != null) {
            danmakuView.n();
            danmakuView.g();
            danmakuView.l();
        }
    }

    public void prepareDanmaku() {
        if (danmakuView != null) {
            danmakuView.n();
            danmakuView.h();
            danmakuView.k();
        }
    }

    public void release() {
        if (danmakuView != null) {
            // The view is released before the field is nulled. After this, initConfig leaves the
            // view untouched.
            danmakuView.i();
            danmakuView = null;
        }
    }

    public void sendDanmaku(CharSequence msg, boolean isSelf, int type) {
        // Type 1 messages are never shown, and nothing is sent while danmakuView.b() returns true.
        if (danmakuView != null && type != 1 && !danmakuView.b()) {
            d danmaku = danmakuContext.u.a(1);
            danmaku.m = msg;
            danmaku.y = 0;
            danmaku.I = false;
            // The item is scheduled 50 after the view's current time, not at that time.
            danmaku.d(danmakuView.getCurrentTime() + 50);
            // The value is derived from the parser's d().g(). For example, if g() returned 2.0,
            // the result is 16 * 1.4 = 22.4.
            danmaku.v = 16 * (parser.d().g() - 0.6f);
            danmaku.q = Color.WHITE;
            if (isSelf) {
                danmaku.w = Color.RED;
            } else {
                danmaku.w = 0;
            }
            danmaku.t = Color.BLACK;
            danmakuView.a(true);
            danmakuView.a(danmaku);
        }
    }
}
