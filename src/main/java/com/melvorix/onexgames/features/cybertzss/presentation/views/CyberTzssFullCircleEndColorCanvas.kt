/*
 * Draws the same 90-segment ring at 0.27 of the width, but with every segment in one colour: green
 * after setResult(true) and red otherwise. setResult stores the flag and repaints, and onLayout
 * recomputes the geometry from the width.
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

class CyberTzssFullCircleEndColorCanvas @JvmOverloads constructor
    (context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var centerX = 0
    private var centerY = 0
    private var radius = 0f

    private val paint = Paint()
    // Stays false until setResult is called, so the ring first draws red.
    private var result: Boolean = false

    private fun drawCircle(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        if (result) {
            paint.color =
                ColorResolver.getColor(context, R.color.cyber_tzss_win_green)
        } else {
            paint.color =
                ColorResolver.getColor(context, R.color.cyber_tzss_lose_red)
        }
        paint.isAntiAlias = true

        var floatAngle = 0f

        // Segments sit every 4 degrees, and the 90 turns add up to 360, which returns the canvas
        // to where it started.
        while (floatAngle < 360f) {
            drawSegment(canvas)
            floatAngle += 4f
            canvas.rotate(4f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        }
    }

    // Each segment starts at radius to the right of centre, and the rotation already applied puts
    // it on the ring. Before layout its size is zero.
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

    fun setResult(result: Boolean) {
        this.result = result
        invalidate()
    }

    companion object
}
