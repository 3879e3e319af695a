/*
 * Draws one anti-aliased ring whose color comes from the circleColor XML attribute and whose
 * stroke width scales with the view's width.
 */
package com.melvorix.onexgames.features.bookofra.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import hh.R

class BookOfRaCircleView(
        context: Context,
        attrs: AttributeSet?
) : View(context, attrs) {

    private val paint = Paint()
    private val circleColor: Int

    init {
        // The TypedArray is recycled once read. When the attribute is absent, color 0 is used,
        // which is fully transparent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BookOfRaCircleView)
        circleColor = a.getInteger(R.styleable.BookOfRaCircleView_circleColor, 0)
        a.recycle()
    }

    private fun drawRing(canvas: Canvas) {
        // The centre uses width for both axes, so the ring assumes a square view. Half the stroke
        // is subtracted so the stroke stays inside the bounds; for example, width 100 gives stroke
        // 9 and radius 95.5/2 = 45.5.
        canvas.drawCircle(width / 2f, width / 2f, width / 2f - paint.strokeWidth / 2f, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRing(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The paint is set up here because its stroke width depends on the laid-out width.
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.color = circleColor
        paint.strokeWidth = width * 0.09.toFloat()
    }
}
