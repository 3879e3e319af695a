package com.melvorix.onexgames.features.getbonus.views.simple

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import model.GameResult
import org.melvorix.client.R
import res.DrawableResources

/**
 * A round's board: the balls' field, the short check of a picked ball, and the bonus ball that
 * shows what a win multiplied the bet by. [onChoice] gets the picked ball's number; [onEnd] runs
 * once the board has shown the round's outcome.
 */
@SuppressLint("ViewConstructor")
class GetBonusWidget(
    context: Context,
    private val onChoice: (Int) -> Unit,
    private val onEnd: () -> Unit,
    result: GameResult,
) : FrameLayout(context) {

    /** Whether a pick is taken now: off while a pick is on its way to the server. */
    var bonusEnabled = true

    private var field = addField(result)
    private var onCheckBallFinished: () -> Unit = {}
    private val bonusBall = BonusBall(context).apply {
        id = R.id.getBonusBall
        imageResource = DrawableResources.get_bonus_bonus_ball
        visibility = GONE
    }

    init {
        addView(bonusBall, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun addField(result: GameResult): GetBonusFieldWidget {
        val field = LayoutInflater.from(context).inflate(R.layout.get_bonus_field, this, false) as GetBonusFieldWidget
        field.onBallSelect = { if (bonusEnabled) onChoice(field.selectedBall) }
        field.showBalls(result)
        addView(field, 0)
        return field
    }

    /** The field is laid out again with the balls used so far dimmed. */
    fun updateGameState(result: GameResult) {
        removeView(field)
        field = addField(result)
    }

    fun setOnCheckBallAnimationFinish(listener: () -> Unit) {
        onCheckBallFinished = listener
    }

    /** The field fades while the picked ball is checked. */
    fun startCheckBall() {
        field.animate().alpha(CHECK_ALPHA).setDuration(CHECK_DURATION).withEndAction {
            field.alpha = 1f
            onCheckBallFinished()
        }.start()
    }

    /** The round is won: the bonus ball shows the multiplier [count] a while before the board ends. */
    @Suppress("UNUSED_PARAMETER")
    fun finishGame(sum: Float, count: Int, balance: Double, accountId: Long) {
        bonusBall.bonusCoeff = count
        bonusBall.visibility = VISIBLE
        postDelayed({ onEnd() }, RESULT_DURATION)
    }

    /** The round is lost: the board ends a while after the last pick, with the balance it left. */
    @Suppress("UNUSED_PARAMETER")
    fun updateBalance(balance: Double, accountId: Long) {
        postDelayed({ onEnd() }, RESULT_DURATION)
    }

    private companion object {
        const val CHECK_ALPHA = 0.4f
        const val CHECK_DURATION = 600L
        const val RESULT_DURATION = 1000L
    }
}
