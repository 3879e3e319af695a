package com.melvorix.onexgames.features.reddog.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cards.GameCard
import kotlin.math.abs
import resources.StringRes

/**
 * What the two outer cards make of a round: a pair, consecutive ranks, or the spread between them
 * that the middle card has to fall into.
 */
class RedDogStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var descriptions: Context = context

    /** The context whose strings describe the round (the app's, so its language follows the user's). */
    fun setDescriptionHolder(context: Context) {
        descriptions = context
    }

    fun clear() {
        text = ""
    }

    fun setStatus(firstCard: GameCard, secondCard: GameCard?, thirdCard: GameCard) {
        val spread = abs(firstCard.value - thirdCard.value) - 1
        text = when {
            spread < 0 -> descriptions.getString(StringRes.red_dog_pair)
            spread == 0 -> descriptions.getString(StringRes.red_dog_consecutive)
            else -> descriptions.getString(StringRes.red_dog_spread, spread)
        }
    }
}
