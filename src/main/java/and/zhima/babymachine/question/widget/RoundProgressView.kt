/*
 * Draws a countdown dial behind the TextView's centered text: a filled inner circle and a ring arc
 * sized by progress. restart resets progress and posts tick, which lowers progress by one,
 * redraws, calls the listener and reposts itself until progress reaches 0. stop only removes the
 * pending step.
 */
package and.zhima.babymachine.question.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity

/**
 * 圆形倒计时：内圆、进度环和中间的文字；restart() 后进度在 timeMillis 内从 100 走到 0，每走一步回调一次。
 */
class RoundProgressView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : AppCompatTextView(context, attr, def) {

    enum class ProgressType { COUNT_BACK }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcRect = RectF()
    private var inCircleColor = 0
    private var progressColor = 0
    private var lineWidth = 0
    private var progress = MAX
    /**
     * With MAX at 100, the default of 10000 ms gives one step every 100 ms.
     */
    private var timeMillis = 10000L
    private var what = 0
    private var listener: ((Int, Int) -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            // Clears any other queued copy before reposting, so at most one step is pending
            // afterwards.
            removeCallbacks(this)
            progress = Math.max(0, progress - 1)
            invalidate()
            listener?.invoke(what, progress)
            // This is integer division, so a timeMillis below 100 gives a delay of 0 and the steps
            // run back to back.
            if (progress > 0) postDelayed(this, timeMillis / MAX)
        }
    }

    init {
        gravity = Gravity.CENTER
    }

    /** listener(what, progress) 在每一步之后调用 */
    fun setCountdownProgressListener(what: Int, listener: (Int, Int) -> Unit) {
        this.what = what
        this.listener = listener
    }

    fun setInCircleColor(color: Int) {
        inCircleColor = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    fun setProgressLineWidth(width: Int) {
        lineWidth = width
        invalidate()
    }

    /** 只有倒数一种方式 */
    fun setProgressType(type: ProgressType) {
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setTimeMillis(millis: Long) {
        timeMillis = millis
    }

    /** 从满进度重新开始倒数 */
    fun restart() {
        // Stopping first keeps two calls to restart from running two chains of steps.
        stop()
        progress = MAX
        postDelayed(tick, timeMillis / MAX)
    }

    fun stop() {
        removeCallbacks(tick)
    }

    override fun onDraw(canvas: Canvas) {
        val r = Math.min(width, height) / 2f
        paint.style = Paint.Style.FILL
        paint.color = inCircleColor
        canvas.drawCircle(width / 2f, height / 2f, r - lineWidth, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth.toFloat()
        paint.color = progressColor
        // Inset by half the stroke, since a stroke is centered on its path; the ring then spans r
        // - lineWidth to r and meets the inner circle.
        arcRect.set(width / 2f - r + lineWidth / 2f, height / 2f - r + lineWidth / 2f, width / 2f + r - lineWidth / 2f, height / 2f + r - lineWidth / 2f)
        // Starts at the top and sweeps clockwise; progress 25 gives 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(arcRect, -90f, 360f * progress / MAX, false, paint)
        super.onDraw(canvas)
    }

    companion object {
        private const val MAX = 100
    }
}
