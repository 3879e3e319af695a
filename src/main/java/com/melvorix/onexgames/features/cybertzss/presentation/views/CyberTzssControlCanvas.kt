/*
 * Draws an arc of small rectangular ticks from -49 to 33 degrees around the view centre. Ticks
 * below the current angle are white, or pale while firstDraw is set, and the rest are orange.
 * onLayout sizes the ticks and radius from the view width and then fires a one-shot listener, so
 * getRadius and getCursorSize are meaningful only from that point on. setAngle repaints at once,
 * while setFirstDraw waits for the next draw.
 */
package com.melvorix.onexgames.features.cybertzss.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import colors.ColorResolver
import com.melvorix.onexgames.R

class CyberTzssControlCanvas @JvmOverloads constructor
    (context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var centerX = 0
    private var centerY = 0
    private var radius = 0f
    private var onLayoutListener: () -> Unit = {}

    private val paint = Paint()
    // Starts at the arc's top end, 33, so every tick is white or pale until setAngle lowers it.
    private var angle: Float = 33.0f
    private var firstDraw: Boolean = true

    private fun drawTicks(canvas: Canvas, angle1: Float) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        var currentAngle = -49f
        val centerX = (canvas.width / 2)
        val centerY = (canvas.height / 2)
        canvas.rotate(currentAngle, centerX.toFloat(), centerY.toFloat())

        // 82 degrees split into 29 steps gives about 2.83 degrees between ticks, and each
        // drawCursor call draws in the frame rotated so far.
        val step = (Math.abs(-49f) + 33f) / 29
        while (currentAngle < 33f) {
            // For example, with angle1 at 0 the ticks from -49 up to just below 0 are white and
            // the rest are orange.
            if (currentAngle < angle1) {
                if (firstDraw) {
                    paint.color = resolveColor(R.color.cyber_tzss_control_white_pale)
                } else {
                    paint.color = resolveColor(R.color.white)
                }
            } else {
                paint.color = resolveColor(R.color.cyber_tzss_control_orange)
            }
            drawCursor(canvas)
            currentAngle += step
            canvas.rotate(step, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        }
        // Rotates back by the arc's end angle so that later drawing starts near the unrotated
        // frame.
        canvas.rotate(-33f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
    }

    private fun resolveColor(colorId: Int) =
        ColorResolver.getColor(context, colorId)

    // Draws one tick at radius to the right of centre, and the rotation already set by drawTicks
    // places it on the arc. Before onLayout every size is zero.
    private fun drawCursor(canvas: Canvas) {
        val rect = Rect()
        rect.left = centerX + radius.toInt()
        rect.top = centerY - (cursorHeight / 2).toInt()
        rect.right = centerX + radius.toInt() + (cursorWidth).toInt()
        rect.bottom = centerY + (cursorHeight / 2).toInt()
        canvas.drawRect(rect, paint)
    }

    fun setOnLayoutListener(listener: () -> Unit) {
        onLayoutListener = listener
    }

    private var cursorWidth = 0f
    private var cursorHeight = 0f

    // Returns three times the tick size, so a width of 400 gives (84, 9).
    fun getCursorSize() =
        (cursorWidth * 3).toInt() to (cursorHeight * 3).toInt()

    fun getRadius(): Float {
        return radius
    }

    val rectangleOffset: Float
        get() = cursorWidth / 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTicks(canvas, angle)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2
        centerY = height / 2

        // For a width of 400 the ticks are 28 by about 3.3, with a radius of 160.
        cursorWidth = width * 0.07f
        cursorHeight = cursorWidth * 0.11764706f

        radius = width * 0.4f
        onLayoutListener()
        // Reset so that a listener runs only on the first layout after it is set.
        onLayoutListener = {}
    }

    fun setAngle(angle: Float) {
        this.angle = angle
        invalidate()
    }

    // Does not invalidate, so the change shows on the next repaint.
    fun setFirstDraw(firstDraw: Boolean) {
        this.firstDraw = firstDraw
    }

    companion object {
        private const val MAX_DEGRIES = 33f
        private const val MIN_DEGRIES = -49f
        /**
         * This is the same width fraction that onLayout uses for the radius.
         */
        const val RADIUS_FRACTION = 0.4f
    }
}
