/*
 * Shows a player's hand as a horizontal row of fixed-size text cells, one per card, rebuilt whole
 * from each list it is given.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import fk1.CardUiModel
import org.melvorix.client.R

/** A player's cards in a row, face up with their names or face down. */
class CardsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Dropping every old cell first means the row holds exactly the given cards, in list order; an
     * empty list leaves the row empty.
     */
    fun setCardUiModelList(cards: List<CardUiModel>) {
        removeAllViews()
        cards.forEach { addView(cardView(context).also { view -> bindCard(view, it) }) }
    }

    companion object {
        private const val CARD_WIDTH_DP = 24
        private const val CARD_HEIGHT_DP = 34

        fun cardView(context: Context) = TextView(context).apply {
            val density = resources.displayMetrics.density
            // Sizes are in dp turned into pixels by density, so at density 2 a card is 48 by 68 px
            // with a 4 px gap after it.
            layoutParams = LayoutParams((CARD_WIDTH_DP * density).toInt(), (CARD_HEIGHT_DP * density).toInt()).apply { marginEnd = (2 * density).toInt() }
            gravity = Gravity.CENTER
            setTextColor(0xFF212121.toInt())
        }

        fun bindCard(view: TextView, card: CardUiModel) {
            view.text = card.title
            // A card with an empty title gets the back drawable; any other gets the face drawable
            // under its title.
            view.setBackgroundResource(if (card.title.isEmpty()) R.drawable.mini_game_card_back else R.drawable.mini_game_card_face)
        }
    }
}
