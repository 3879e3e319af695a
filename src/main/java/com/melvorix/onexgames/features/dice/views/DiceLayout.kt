package com.melvorix.onexgames.features.dice.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The dice of a round: the player's row over the dealer's, each die as the number it shows. The
 * rows are kept across a recreated screen through [saveState] and [restoreState].
 */
class DiceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val playerRow = TextView(context)
    private val dealerRow = TextView(context)
    private var player: List<Int> = emptyList()
    private var dealer: List<Int> = emptyList()

    init {
        orientation = VERTICAL
        addView(playerRow)
        addView(dealerRow)
    }

    fun values(player: List<Int>, dealer: List<Int>) {
        this.player = player
        this.dealer = dealer
        playerRow.text = player.joinToString(" ")
        dealerRow.text = dealer.joinToString(" ")
    }

    /** How many dice each hand holds (0 before a round). */
    fun diceCount(): Int = player.size

    fun saveState(outState: Bundle) {
        outState.putIntArray(PLAYER, player.toIntArray())
        outState.putIntArray(DEALER, dealer.toIntArray())
    }

    /** Restores hands of [size] dice; a bundle without them leaves the layout empty. */
    fun restoreState(bundle: Bundle, size: Int) {
        val player = bundle.getIntArray(PLAYER)?.take(size) ?: return
        val dealer = bundle.getIntArray(DEALER)?.take(size) ?: return
        values(player, dealer)
    }

    private companion object {
        const val PLAYER = "DICE_PLAYER"
        const val DEALER = "DICE_DEALER"
    }
}
