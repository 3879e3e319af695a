package com.melvorix.onexgames.features.hotdice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.hotdice.models.PlayerChoiceClick

/**
 * The dice table of a round: what each combination pays, the dice rolled so far, the guesses the
 * server still offers on the next roll and taking the win.
 */
class HotDiceContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What each combination pays, in the order the server sends them. */
    val coeffView = CoeffView(context)
    private val infoText = TextView(context).apply { id = R.id.hot_dice_info_text }
    private val diceText = TextView(context).apply { id = R.id.hot_dice_values }
    private val choices = PlayerChoiceClick.values().filter { it.number > 0 }.associateWith { choice ->
        Button(context).apply {
            val (viewId, label) = choiceViews.getValue(choice)
            id = viewId
            setText(label)
            setOnClickListener { onChoice(choice) }
        }
    }
    private val takeWin = Button(context).apply {
        id = R.id.hot_dice_take_win
        setText(R.string.hot_dice_take_win)
        isVisible = false
        setOnClickListener { onChoice(PlayerChoiceClick.GET_MONEY) }
    }
    private var gameCallBack: (PlayerChoiceClick) -> Unit = {}
    private var getMoneyState: () -> Unit = {}

    /** A guess was made in this round: a round still on after it holds a win to take. */
    private var guessed = false

    init {
        orientation = VERTICAL
        addView(coeffView)
        addView(infoText)
        addView(diceText)
        choices.values.forEach(::addView)
        addView(takeWin)
    }

    fun setGameCallBack(callBack: (PlayerChoiceClick) -> Unit) {
        gameCallBack = callBack
    }

    /** Runs as the table offers the win to take, so the screen can say how much it is. */
    fun setGetMoneyState(callBack: () -> Unit) {
        getMoneyState = callBack
    }

    /**
     * Shows the dice; a round still on offers [playerChoices] (by their numbers), and after a
     * right guess the win to take; a [finished] one closes itself, so its result follows.
     */
    fun showDices(diceValues: List<Int>, playerChoices: List<Int>, finished: Boolean) {
        diceText.text = diceValues.joinToString(" · ")
        choices.forEach { (choice, button) -> button.isVisible = !finished && choice.number in playerChoices }
        takeWin.isVisible = !finished && guessed
        when {
            finished -> {
                guessed = false
                gameCallBack(PlayerChoiceClick.FINISH_GAME)
            }
            guessed -> getMoneyState()
        }
    }

    private fun onChoice(choice: PlayerChoiceClick) {
        choices.values.forEach { it.isVisible = false }
        takeWin.isVisible = false
        guessed = choice != PlayerChoiceClick.GET_MONEY
        gameCallBack(choice)
    }

    /** The table of combinations' coefficients. */
    class CoeffView(context: Context) : TextView(context) {
        fun setCoeffs(coeffs: List<Int>) {
            text = coeffs.joinToString("  ") { "x$it" }
        }
    }

    private companion object {
        val choiceViews = mapOf(
            PlayerChoiceClick.LESS to (R.id.hot_dice_less to R.string.hot_dice_less),
            PlayerChoiceClick.EQUAL to (R.id.hot_dice_equal to R.string.hot_dice_equal),
            PlayerChoiceClick.MORE to (R.id.hot_dice_more to R.string.hot_dice_more),
        )
    }
}
