/** Stand-in for DanmakuFlameMaster (not served): one danmaku, what it shows and when. */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    /** 0 draws no border. */
    public int borderColor;
    public byte priority;
    public boolean isLive;
    /** How long it takes to cross the view, in ms. */
    public long duration;
    /** Set by the stuffer's measure. */
    public float paintWidth, paintHeight;
    /** The stuffer's prepared drawing of the text. */
    public Object obj;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** When it enters, on the view's timeline. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
