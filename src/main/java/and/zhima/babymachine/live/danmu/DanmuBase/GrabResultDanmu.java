/*
 * An immutable copy of the three fields of a grab result that a broadcast danmu draws: avatar URL,
 * title and content.
 */
package and.zhima.babymachine.live.danmu.DanmuBase;

import and.zhima.babymachine.live.model.GrabEndResultBean;

/**
 * 抓取结果弹幕: who grabbed (avatar, nickname) and what.
 */
public class GrabResultDanmu {

    public final String headUrl;
    public final String title;
    public final String content;

    public GrabResultDanmu(GrabEndResultBean result) {
        headUrl = result.headUrl;
        title = result.title;
        content = result.content;
    }
}
