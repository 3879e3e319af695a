/*
 * Draws a pie chart whose slices are proportional to the given values, then covers its middle with
 * a background-colored circle to make a ring. setDataPoints stores the array and calls refresh,
 * which redraws and remeasures the view. onDraw then turns the values into sweep angles and paints
 * them in order, using the colors resolved at construction.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard.moneyranking

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import extensions.DrawableResolver
import kotlin.math.min
import resources.Attrs
import resources.Colors
import theme.ColorResolver

class LeaderBoardPieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var dataPoints = FloatArray(0)

    private val total get() = dataPoints.sum()

    private val fillPaint = Paint()
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val arcBounds = RectF()

    /**
     * Slice colors by index: the first value is drawn green, the second market blue and the third
     * market yellow.
     */
    private val colorIds = intArrayOf(
        Colors.green,
        Colors.market_blue,
        Colors.market_yellow
    )
    private val colors = mutableListOf<Int>()

    init {
        colorIds.forEach { colors.add(DrawableResolver.getColor(context, it)) }

        fillPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }

        centerPaint.apply {
            color = ColorResolver.getAttributeColor(context, Attrs.contentBackground)
            style = Paint.Style.FILL
        }
    }

    /**
     * invalidate schedules onDraw, and requestLayout also has the view measured again.
     */
    fun refresh() {
        invalidate()
        requestLayout()
    }

    fun setDataPoints(data: FloatArray) {
        dataPoints = data
        refresh()
    }

    // Sweep angle of every slice in degrees.
    private fun computeAngles() = FloatArray(dataPoints.size) { i -> dataPoints[i] / total * 360f }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds are a square whose side is the view's width, starting at the top-left corner.
        arcBounds.set(0f, 0f, width.toFloat(), width.toFloat())

        // With values [1, 1, 2] the total is 4, so the sweeps are 90, 90 and 180 degrees, which
        // together make a full circle.
        val angles = computeAngles()
        // Slices start at 0 degrees, the positive x-axis, and follow each other clockwise.
        var startAngle = 0f
        angles.indices.forEach { i ->
            fillPaint.color = colors[i]
            canvas.drawArc(arcBounds, startAngle, angles[i], true, fillPaint)
            startAngle += angles[i]
        }

        val centerX = (measuredWidth / 2).toFloat()
        val centerY = (measuredHeight / 2).toFloat()

        // Inner circle in the background color turns the pie into a ring.
        canvas.drawCircle(centerX, centerY, min(centerX, centerY) - 70, centerPaint)
    }

    companion object
}
