/*
 * Draws one filled rectangle from the left edge, sized by currentCount / maxCount and never wider
 * than the view; each setter stores its value and calls invalidate so the next onDraw uses it.
 */
package and.zhima.babymachine.question.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

/**
 * 答题结果里一个选项的人数条：从左画到 currentCount / maxCount 的宽度。
 */
class LinearProgressView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : View(context, attr, def) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Starts at 1 so a view drawn before setMaxCount has a positive divisor.
     */
    private var maxCount = 1L
    private var currentCount = 0L

    fun setMaxCount(max: Long) {
        maxCount = max
        invalidate()
    }

    fun setCurrentCount(count: Long) {
        currentCount = count
        invalidate()
    }

    /** 调用方传的是颜色资源 id */
    fun setCheckColor(@ColorRes colorRes: Int) {
        paint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (maxCount > 0) {
            // Example: 30 of 120 fills a quarter of the width, while 150 of 120 is capped at the
            // full width by min.
            canvas.drawRect(0f, 0f, width * Math.min(1f, currentCount.toFloat() / maxCount), height.toFloat(), paint)
        }
    }
}
