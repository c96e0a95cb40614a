/*
 * Text view that shrinks its font after each draw until the text fits the width inside its
 * padding. onDraw draws normally first, then refitText measures the text with a copy of the view's
 * paint and lowers the size one pixel at a time. The result is applied through setTextSize in
 * pixels. The size only ever goes down: a later, shorter text does not grow back.
 */
package and.zhima.babymachine.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

import com.efeizao.feizao.common.util.Logger

class AutoFitTextView : android.support.v7.widget.AppCompatTextView{

    private var mTextPaint: Paint? = null

    /**
     * Working size in pixels, taken from the current text size at the start of each refit.
     */
    private var mTextSize: Float = 0.toFloat()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun refitText(text: String?, textViewWidth: Int) {
        if (null == text) {
            return
        }
        // A width of zero means the view has no size yet, so nothing is measured.
        if (textViewWidth > 0) {
            val availableWidth = width - paddingLeft - paddingRight
            if (availableWidth > 0) {
                // Get the text view's paint object
                val textPaint = TextPaint(paint)
                // Store the current text size
                mTextSize = getTextSize()
                // Update the text paint object
                textPaint.textSize = mTextSize
                // Shrink the text until it fits into the available width
                while (true) {
                    // Example: text measuring 220 at 40px with 200 available steps the size down
                    // to 39, 38 and so on, until the measured width is at most 200.
                    if (textPaint.measureText(text) > availableWidth) {
                        mTextSize--
                        textPaint.textSize = mTextSize
                    } else {
                        break
                    }
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        refitText(text.toString(), width)
        Logger.d("autoFitTextView", text.toString())
    }
}
