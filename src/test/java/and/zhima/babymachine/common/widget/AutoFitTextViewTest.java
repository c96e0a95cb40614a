/*
 * Checks that AutoFitTextView, when drawn, lowers its text size until the text fits the width
 * between its paddings, and never raises it again. The two shadows make measured text width
 * proportional to text size, which the fitting needs in order to have any effect under
 * Robolectric.
 */
package and.zhima.babymachine.common.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AutoFitTextViewTest.SizedPaint.class, AutoFitTextViewTest.SizedTextPaint.class})
public class AutoFitTextViewTest {

    /** Robolectric 的 Paint 量出的宽度与字号无关；这里每个字宽为字号的一半 */
    @Implements(Paint.class)
    public static class SizedPaint extends ShadowPaint {
        /**
         * The shadowed Paint instance, injected by Robolectric and read for its current text size.
         */
        @RealObject
        Paint paint;

        @Implementation
        protected float measureText(String text) {
            // For example, "01" at 20 px measures 2 × 20 / 2 = 20.
            return text.length() * paint.getTextSize() / 2;
        }
    }

    // Same width rule for TextPaint, the paint class a TextView measures with.
    @Implements(TextPaint.class)
    public static class SizedTextPaint extends SizedPaint {
    }

    @Test
    public void shrinksALongTextUntilItFitsBetweenThePaddings() {
        AutoFitTextView view = new AutoFitTextView(RuntimeEnvironment.getApplication());
        // 10 px on each side leaves 120 − 20 = 100 px for text in the 120 px width measured below.
        view.setPadding(10, 0, 10, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        // 10 个字在 40px 时宽 200，可用宽度 100
        view.setText("0123456789");
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // 20 px is the size at which the text just fits: 10 × 20 / 2 = 100.
        assertEquals(20f, view.getTextSize(), 0.01f);

        // 只缩不放
        view.setText("01");
        // "01" would fit at 40 px (2 × 40 / 2 = 40), yet the size stays at 20 after drawing.
        view.draw(canvas);
        assertEquals(20f, view.getTextSize(), 0.01f);
    }
}
