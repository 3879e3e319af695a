package com.melvorix.onexgames.features.common.views.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cards.GameCard
import cards.faceText

/**
 * The hands of a card game, one row a player: the player's caption ([textViews]) and the card the
 * server dealt them, in the order the server lists the cards.
 */
class CasinoCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val textViews: List<View> = List(ROWS) { TextView(context) }
    private val cardViews = List(ROWS) { TextView(context) }

    init {
        orientation = VERTICAL
        for (row in 0 until ROWS) {
            addView(LinearLayout(context).apply {
                addView(textViews[row])
                addView(cardViews[row])
            })
        }
    }

    /** The cards are dealt with no animation, so what waits for them runs as soon as they show. */
    fun setCasinoCards(cards: List<GameCard>) {
        cards.take(ROWS).forEachIndexed { row, card -> cardViews[row].text = card.faceText() }
    }

    /** A restored screen shows its cards as they were; there is no animation to skip here. */
    fun setRestoreState(restoring: Boolean) {}

    fun setCheckAnimation(afterCardsShown: () -> Unit) {
        afterCardsShown()
    }

    fun clearCards() {
        cardViews.forEach { it.text = "" }
    }

    private companion object {
        const val ROWS = 2
    }
}
