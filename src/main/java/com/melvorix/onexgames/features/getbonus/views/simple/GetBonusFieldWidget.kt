/*
 * Builds a field of selectable balls from a game result and places them by hand. In portrait they
 * form a centred pyramid, and in landscape a centred grid rising from the bottom edge. showBalls
 * creates the balls, dims used ones and routes clicks to highlightBall, which stores the choice
 * and fires onBallSelect. onMeasure derives a square ball size, and onLayout takes balls in list
 * order, so creation order decides where each ball lands.
 */
package com.melvorix.onexgames.features.getbonus.views.simple

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import res.DrawableResources
import res.IntegerResources
import model.GameResult

class GetBonusFieldWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private val ballCount = context.resources.getInteger(IntegerResources.get_bonus_ball_count)
    private val rowCount = context.resources.getInteger(IntegerResources.get_bonus_row_count)
    private val maxBallsPerRow =
        context.resources.getInteger(IntegerResources.get_bonus_row_max_ball_count)
    private val balls = mutableListOf<Ball>()

    /**
     * Must be assigned before any ball is clicked, because selectBall calls it on every selection.
     */
    lateinit var onBallSelect: () -> Unit
    var selectedBall = 0
    private var ballSize = 0

    fun showBalls(result: GameResult) {
        for (i in 0 until ballCount) {
            val ball = Ball(context).apply {
                imageResource = DrawableResources.get_bonus_main_ball
                imageAlpha = 0.5f
                number = i
                // Used balls get a lower alpha and no click listener, so they cannot be picked.
                if (result.usedBalls.contains(i))
                    imageAlpha = 0.2f
                else
                    setOnClickListener { view ->
                        highlightBall(view, result.usedBalls)
                    }
            }
            addView(ball)
            balls.add(ball)
        }
    }

    fun selectBall(ballNumber: Int) {
        selectedBall = ballNumber
        onBallSelect()
    }

    /**
     * Sets every ball's alpha so that only the clicked ball is fully opaque, then reports its
     * number.
     */
    fun highlightBall(view: View, list: List<Int>) {
        val ball = view as Ball
        balls.forEach {
            // Indexing by number works because showBalls adds balls in order from 0, so a ball's
            // number matches its list position.
            balls[it.number].imageAlpha = when (it.number) {
                ball.number -> 1f
                in list -> 0.2f
                else -> 0.5f
            }
        }
        selectBall(ball.number)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Both branches index balls in sequence, so the list must hold at least as many balls as
        // the rows consume.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each upper row holds one ball less and is shifted by half a ball, forming a pyramid
            var y = measuredHeight / 2 + ballSize * rowCount / 2
            var x = 0
            var ballsPerRow = maxBallsPerRow
            var ballsCounter = 0
            repeat(rowCount) {
                repeat(ballsPerRow) {
                    balls[ballsCounter].layout(x, y - ballSize, x + ballSize, y)
                    ballsCounter++
                    x += ballSize
                }
                // For example, with maxBallsPerRow 4 and ballSize 100, the second row starts at x
                // = 50 with 3 balls, and the third starts at x = 100 with 2 balls. Each row sits
                // 100 px higher than the one below.
                ballsPerRow--
                x = ballSize / 2 * (maxBallsPerRow - ballsPerRow)
                y -= ballSize
            }
        } else {
            // Every landscape row holds maxBallsPerRow balls and is stacked upward from the bottom
            // edge.
            var y = measuredHeight
            var x = measuredWidth / 2 - ballSize * maxBallsPerRow / 2
            var ballsCounter = 0
            repeat(rowCount) {
                repeat(maxBallsPerRow) {
                    balls[ballsCounter].layout(x, y - ballSize, x + ballSize, y)
                    ballsCounter++
                    x += ballSize
                }
                y -= ballSize
                x = measuredWidth / 2 - ballSize * maxBallsPerRow / 2
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Portrait fits maxBallsPerRow balls across the width, and landscape fits rowCount balls
        // down the height. Each child is then measured as an exact square of that size.
        ballSize = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            measuredWidth / maxBallsPerRow
        else
            measuredHeight / rowCount
        val boxSize = MeasureSpec.makeMeasureSpec(ballSize, MeasureSpec.EXACTLY)
        balls.forEach { it.measure(boxSize, boxSize) }
    }
}
