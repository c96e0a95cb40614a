/** Stand-in for DanmakuFlameMaster (not served): draws a danmaku's text, spans included, with its border. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measure stores a StaticLayout in obj, padded four pixels a side; drawing shows it and an
 * optional border, without text shadow or stroke.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    private static final int PADDING = 4;

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(danmaku.text, paint));
        StaticLayout layout = new StaticLayout(danmaku.text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        danmaku.obj = layout;
        danmaku.paintWidth = width + 2 * PADDING;
        danmaku.paintHeight = layout.getHeight() + 2 * PADDING;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.save();
        canvas.translate(left + PADDING, top + PADDING);
        ((StaticLayout) danmaku.obj).draw(canvas);
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }
}
