package com.melvorix.onexgames.features.rockpaperscissors.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import resources.StringRes

/** The table: the user's hand beside the opponent's, by the game's codes (stone 1, scissors 2, paper 3). */
class RockPaperScissorsGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface Listener {
        fun onClick()
    }

    private val playerHand = TextView(context)
    private val opponentHand = TextView(context)

    init {
        addView(playerHand)
        addView(opponentHand)
    }

    fun setListener(listener: Listener) {
        setOnClickListener { listener.onClick() }
    }

    /** The hands of a round still in play: the opponent's is not shown yet. */
    fun showCurrentState(playerChoice: Int, opponentChoice: Int) {
        playerHand.text = handName(playerChoice)
        opponentHand.text = ""
    }

    fun showResult(playerChoice: Int, opponentChoice: Int) {
        playerHand.text = handName(playerChoice)
        opponentHand.text = handName(opponentChoice)
    }

    fun clear() {
        playerHand.text = ""
        opponentHand.text = ""
    }

    private fun handName(choice: Int): String = when (choice) {
        1 -> context.getString(StringRes.stone)
        2 -> context.getString(StringRes.scissors)
        3 -> context.getString(StringRes.paper)
        else -> ""
    }
}
