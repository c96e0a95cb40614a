/*
 * Draws the text twice. A second TextView, built from the same attributes, renders a white stroke,
 * and this view draws that outline first, then its own fill on top. The outline is never added to
 * the view tree, so it is kept in step by hand. onMeasure copies the text and layout params to it
 * and measures it with the same specs. onLayout gives it the same bounds.
 */
package com.efeizao.feizao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 描边文字：在文字下先画一层同样排版的白色描边。
 */
public class StrokeTextView extends AppCompatTextView {

    private final TextView outline;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline = new TextView(context, attrs);
        outline.setBackground(null);
        outline.setTextColor(Color.WHITE);
        Paint paint = outline.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, e.g. 6 px at density 3, drawn centred on the glyph edges.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        // The text is copied only when it differs, so a repeated measure doesn't reset the
        // outline's text.
        if (!text.equals(outline.getText())) {
            outline.setText(text);
        }
        outline.setLayoutParams(getLayoutParams());
        outline.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outline.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        outline.draw(canvas);
        super.onDraw(canvas);
    }
}
