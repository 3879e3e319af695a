package com.melvorix.onexgames.features.guesscard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cards.GameCard
import com.melvorix.onexgames.features.common.views.flipCard.CardFlipableView

/** The two cards of a round: the left one dealt with the bet, the right one the guess is about. */
class GuessCardTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val leftCard = CardFlipableView(context)
    private val rightCard = CardFlipableView(context)

    init {
        addView(leftCard)
        addView(rightCard)
    }

    fun setLeftCard(card: GameCard, onShown: () -> Unit) = show(leftCard, card, onShown)

    fun setRightCardCard(card: GameCard, onShown: () -> Unit) = show(rightCard, card, onShown)

    fun reset() {
        leftCard.clear()
        rightCard.clear()
    }

    private fun show(view: CardFlipableView, card: GameCard, onShown: () -> Unit) {
        view.setAnimationEnd(onShown)
        view.flipCard(card)
    }
}
