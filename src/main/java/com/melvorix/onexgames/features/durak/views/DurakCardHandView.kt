package com.melvorix.onexgames.features.durak.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import cards.GameCard
import com.melvorix.onexgames.features.durak.presenters.DurakStateManager
import durakmodels.DurakState

/**
 * A hand of cards. The player's hand (the one given a [Listener]) shows its cards, trumps last,
 * and lays a tapped card on the table when the rules allow it; the bot's hand shows their backs.
 */
class DurakCardHandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface Listener {
        fun getState(): DurakState
        fun onCardSelected(card: GameCard?)
    }

    private var table: DurakCardTableView? = null
    private var listener: Listener? = null
    private var actionEnabled = true

    var trumpSuit = 0

    fun setCardTableView(table: DurakCardTableView) {
        this.table = table
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setEnableAction(enabled: Boolean) {
        actionEnabled = enabled
    }

    fun setCards(cards: List<GameCard>?) {
        removeAllViews()
        cards.orEmpty().sortedWith(compareBy({ it.suit == trumpSuit }, { it.value })).forEach(::addCard)
    }

    /** The bot's hand: [count] cards face down. */
    fun setCards(count: Int) {
        removeAllViews()
        repeat(count) { addView(cardView(context, null)) }
    }

    fun addCard(card: GameCard) {
        val faceUp = listener != null
        addView(cardView(context, card.takeIf { faceUp }).apply {
            if (faceUp) setOnClickListener { onCardClick(card) }
        })
    }

    /** A card from [deck] to the player's hand. */
    fun drawCard(deck: DurakDeckView, card: GameCard) {
        deck.takeCard()
        addCard(card)
    }

    /** A card from [deck] to the bot's hand, face down. */
    fun drawCard(deck: DurakDeckView) {
        deck.takeCard()
        addView(cardView(context, null))
    }

    /** [card] leaves the hand for the table (the bot's hand gives up any of its backs). */
    fun throwCard(card: GameCard) {
        cardViews().firstOrNull { it.tag == card || it.tag == null }?.let(::removeView)
        table?.addCard(card)
    }

    fun clearHand() = removeAllViews()

    /** After a move is played out, the hand is dealt again if it differs from the server's. */
    fun checkHandCards(cards: List<GameCard>) {
        if (cardViews().map { it.tag }.toSet() != cards.toSet()) setCards(cards)
    }

    fun checkCardsCount(count: Int) {
        if (childCount != count) setCards(count)
    }

    private fun onCardClick(card: GameCard) {
        val listener = listener ?: return
        if (!actionEnabled || !DurakStateManager.canPlay(listener.getState(), card)) return
        throwCard(card)
        listener.onCardSelected(card)
    }

    private fun cardViews(): List<View> = (0 until childCount).map(::getChildAt)
}
