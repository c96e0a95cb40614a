/*
 * Reads danmaku XML from the data source with a pull parser and turns each d element into a
 * danmaku from the context's factory, collecting them in a Danmakus set. The p attribute is split
 * on commas into time in seconds, type, text size and color, and the element's text becomes the
 * message. Any parse error ends the loop and returns the items collected so far.
 */
package and.zhima.babymachine.live.danmaku;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * 弹幕文件解析: bilibili-style XML, each {@code <d p="time(s),type,size,color,...">text</d>}.
 */
public class DanmakuParser extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // With no source the result is an empty set, never null.
        if (mDataSource == null) {
            return danmakus;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String[] values = parser.getAttributeValue(null, "p").split(",");
                // Field 1 picks the type. A null from the factory skips the element.
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]));
                if (item != null) {
                    // Seconds become milliseconds, e.g. "12.5" becomes 12500.
                    item.setTime((long) (Float.parseFloat(values[0]) * 1000));
                    item.textSize = Float.parseFloat(values[2]);
                    // The color is read as a decimal number, and OR-ing in 0xff000000 forces full
                    // alpha. For example, 16777215 becomes 0xffffffff, opaque white.
                    item.textColor = (int) (0xff000000L | Long.parseLong(values[3]));
                    // nextText reads the element's text and leaves the parser on its end tag.
                    item.text = parser.nextText();
                    danmakus.addItem(item);
                }
            }
        } catch (Exception e) {
            // A missing p attribute, too few fields or a bad number lands here. Items added before
            // the failure are kept.
            e.printStackTrace();
        }
        return danmakus;
    }
}
