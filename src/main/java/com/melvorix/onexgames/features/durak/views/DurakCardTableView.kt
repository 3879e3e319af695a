package com.melvorix.onexgames.features.durak.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cards.GameCard

/**
 * The table: the round's cards in the order laid (attack, beat, attack...) and, under them, the
 * cards thrown in addition to a table the defender takes.
 */
class DurakCardTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val gameRow = LinearLayout(context)
    private val additionalRow = LinearLayout(context)

    /** Cards laid now go to the additional row. */
    var isAdditional = false

    init {
        orientation = VERTICAL
        addView(gameRow)
        addView(additionalRow)
    }

    fun addCard(card: GameCard) {
        (if (isAdditional) additionalRow else gameRow).addView(cardView(context, card))
    }

    fun setGameCards(cards: List<GameCard>?) = fill(gameRow, cards)

    fun setAddtionalCards(cards: List<GameCard>?) = fill(additionalRow, cards)

    fun removeAllCards() {
        gameRow.removeAllViews()
        additionalRow.removeAllViews()
    }

    /** The defender [hand] takes every card on the table. */
    fun takeCards(hand: DurakCardHandView) {
        (cards(gameRow) + cards(additionalRow)).forEach(hand::addCard)
        removeAllCards()
    }

    /** The table is beaten off. */
    fun dropCards() = removeAllCards()

    /** After a move is played out, the table is laid again if it differs from the server's. */
    fun checkTableCards(cards: List<GameCard>) {
        if (cards(gameRow) != cards) {
            removeAllCards()
            setGameCards(cards)
        }
    }

    private fun fill(row: LinearLayout, cards: List<GameCard>?) {
        row.removeAllViews()
        cards?.forEach { row.addView(cardView(context, it)) }
    }

    private fun cards(row: LinearLayout): List<GameCard> =
        (0 until row.childCount).mapNotNull { row.getChildAt(it).tag as? GameCard }
}
