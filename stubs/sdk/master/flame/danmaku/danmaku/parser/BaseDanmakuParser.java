/** Stand-in for DanmakuFlameMaster (not served): a parser turns its loaded data source into danmakus, once, for the view that prepares it. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    /** Set by the view's prepare: parse() makes its danmakus with mContext.mDanmakuFactory. */
    protected DanmakuContext mContext;
    protected IDisplayer mDisp;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisp = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
                mDataSource = null;
            }
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
