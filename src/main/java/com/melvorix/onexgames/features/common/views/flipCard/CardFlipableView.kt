package com.melvorix.onexgames.features.common.views.flipCard

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cards.GameCard
import cards.faceText

/**
 * A card turned face up on the table. The card is shown as it comes, so what waits for the flip
 * runs on the next frame.
 */
class CardFlipableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var onFlipped: () -> Unit = {}

    fun setAnimationEnd(onEnd: () -> Unit) {
        onFlipped = onEnd
    }

    fun flipCard(card: GameCard?) {
        text = card?.faceText().orEmpty()
        val callback = onFlipped
        post { callback() }
    }

    fun clear() {
        text = ""
    }
}
