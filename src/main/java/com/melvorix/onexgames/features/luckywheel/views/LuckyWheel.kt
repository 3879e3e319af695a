package com.melvorix.onexgames.features.luckywheel.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import wheel.OnStopListener

/**
 * The lucky wheel: its sectors each pay a coefficient; a spin turns it until the server's sector
 * is under the arrow, then the stop listener is told. The sectors are drawn as labelled slices, as
 * the wheel's pictures are not in the checkout.
 */
class LuckyWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 32f }
    private var coefs: List<Float> = emptyList()
    private var spinning = false
    private var onStopListener: OnStopListener? = null

    fun setCoefs(coefs: List<Float>) {
        this.coefs = coefs
        invalidate()
    }

    fun hasCoefs(): Boolean = coefs.isNotEmpty()

    /** A new spin waits until the wheel has its sectors and the last spin has stopped. */
    fun canSpin(): Boolean = hasCoefs() && !spinning

    fun startSpin() {
        spinning = true
    }

    fun setOnStopListener(listener: OnStopListener) {
        onStopListener = listener
    }

    /** Turns the wheel to the sector [index]; a wheel that was spinning stops there and says so. */
    fun stopAt(index: Int) {
        if (coefs.isNotEmpty()) rotation = -360f * index / coefs.size
        if (spinning) {
            spinning = false
            post { onStopListener?.stop() }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        coefs.forEachIndexed { i, coef ->
            canvas.save()
            canvas.rotate(360f * i / coefs.size, cx, height / 2f)
            canvas.drawText("x$coef", cx, paint.textSize, paint)
            canvas.restore()
        }
    }
}

/** The sector the wheel stopped on: its slice of the wheel (one of [count]) lit, with what it pays. */
class LuckyWheelActiveSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 80 }
    private var sweep = 0f

    fun setCoefs(count: Int, coef: Float) {
        sweep = 360f / count
        text = "x$coef"
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(0f, 0f, width.toFloat(), height.toFloat(), -90f - sweep / 2, sweep, true, paint)
        super.onDraw(canvas)
    }
}
