package com.melvorix.onexgames.features.durak.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cards.GameCard
import cards.faceText

/** The deck: the trump card under it and how many cards are left to draw. */
class DurakDeckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var size = 0
    private var trump: GameCard? = null

    fun setSize(size: Int) {
        this.size = size
        render()
    }

    fun setTrumpSuit(card: GameCard) {
        trump = card
        render()
    }

    /** The trump is turned up once the hands are dealt. */
    fun showTrumpCard(card: GameCard) = setTrumpSuit(card)

    /** A card drawn by a hand. */
    fun takeCard() {
        if (size > 0) size--
        render()
    }

    fun clearDeck() {
        size = 0
        trump = null
        text = ""
    }

    private fun render() {
        text = listOfNotNull(trump?.faceText(), size.takeIf { it > 0 }?.toString()).joinToString(" ")
    }
}
