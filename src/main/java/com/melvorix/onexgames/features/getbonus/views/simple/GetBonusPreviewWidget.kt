/*
 * Shows a fixed cluster of three main-ball images around the view centre as a static preview.
 * onMeasure picks the ball size from the larger side, and onLayout uses that size for fractional
 * offsets that make the balls overlap.
 */
package com.melvorix.onexgames.features.getbonus.views.simple

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import res.DrawableResources

class GetBonusPreviewWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private val ballCount = 3
    private val balls = mutableListOf<Ball>()

    private var ballSize = 0

    init {
        for (i in 0 until ballCount) {
            val ball = Ball(context).apply {
                imageResource = DrawableResources.get_bonus_main_ball
            }
            addView(ball)
            balls.add(ball)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val centerX = measuredWidth / 2
        val centerY = measuredHeight / 2
        // With ballSize 120 and centre (200, 200), ball 0 spans x 80–200, y 50–170; ball 1 spans x
        // 200–320, y 125–245; and ball 2 spans x 95–215, y 200–320.
        balls[0].layout(
            centerX - ballSize,
            centerY - ballSize * 5 / 4,
            centerX,
            centerY - ballSize / 4
        )
        balls[1].layout(
            centerX,
            centerY - ballSize * 5 / 8,
            centerX + ballSize,
            centerY + ballSize * 3 / 8
        )
        balls[2].layout(
            centerX - ballSize * 7 / 8,
            centerY,
            centerX + ballSize / 8,
            centerY + ballSize
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Dividing the larger side by three sizes each ball as a third of it; the layout offsets
        // then keep the cluster near the centre.
        ballSize = if (measuredHeight > measuredWidth)
            measuredHeight / ballCount
        else
            measuredWidth / ballCount
        val boxSize = MeasureSpec.makeMeasureSpec(ballSize, MeasureSpec.EXACTLY)
        balls.forEach { it.measure(boxSize, boxSize) }
    }
}
