/*
 * Draws a ring of 90 short segments, one every 4 degrees at 0.27 of the width from the centre.
 * Segments up to angle are orange and the rest use the inactive colour. setAngle turns a control
 * angle in the -49 to 33 range into wheel degrees and repaints. getAngle returns those wheel
 * degrees, not the control angle.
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

class CyberTzssFullCircleCanvas @JvmOverloads constructor
    (context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var centerX = 0
    private var centerY = 0
    private var radius = 0f

    private val paint = Paint()
    // Holds wheel degrees, and the default 7.2 lights only the segments at 0 and 4.
    private var angle: Double = 7.2
    // wheel degrees per degree of the control
    private val angleScale = (288.0 - 7.2) / (MAX_DEGREES - MIN_DEGREES)

    private fun drawCircle(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = ColorResolver.getColor(context, R.color.cases_8)
        paint.isAntiAlias = true

        var floatAngle = 0f
        while (floatAngle < 360f) {
            // A segment exactly at angle stays orange, because only larger angles switch to the
            // inactive colour.
            if (floatAngle > angle) {
                paint.color =
                    ColorResolver.getColor(context, R.color.cyber_tzss_wheel_inactive)
            } else {
                paint.color =
                    ColorResolver.getColor(context, R.color.cyber_tzss_control_orange)
            }
            drawSegment(canvas)
            floatAngle += 4f
            // The 90 rotations of 4 degrees add up to 360, which leaves the canvas as it started.
            canvas.rotate(4f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        }
    }

    private fun drawSegment(canvas: Canvas) {
        val rect = Rect()
        rect.left = centerX + radius.toInt()
        rect.top = centerY - (rectHeight / 2).toInt()
        rect.right = centerX + radius.toInt() + (rectWidth).toInt()
        rect.bottom = centerY + (rectHeight / 2).toInt()
        canvas.drawRect(rect, paint)
    }

    private var rectWidth = 0f
    private var rectHeight = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCircle(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2
        centerY = height / 2

        // For a width of 400 the segments are about 23.4 by 2.7, at a radius of 108.
        rectWidth = width * 0.0584f
        rectHeight = rectWidth * 0.11764706f

        radius = width * 0.27f
    }

    fun setAngle(angle: Float) {
        // A control angle of 33 maps to 7.2 and -49 maps to 288. For 0 the result is 33 × about
        // 3.424 + 7.2 ≈ 120.2, which lights the 31 segments from 0 to 120.
        this.angle = (Math.abs(angle - 33f)) * angleScale + 7.2
        invalidate()
    }

    fun getAngle() = angle

    companion object {
        private const val MAX_DEGREES = 33f
        private const val MIN_DEGREES = -49f
    }
}
