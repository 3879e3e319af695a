package com.melvorix.onexgames.features.santa.veiws

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import managers.ImageLoader
import models.PlayResult

/** The card the game ended on, shown large over the field once every card is turned. */
class SantaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val card = ImageView(context).also { addView(it) }

    fun setGameState(imageLoader: ImageLoader, state: PlayResult) {
        val type = state.cards.bottomCards[state.cards.bottomPosition]
        card.contentDescription = type.name
        imageLoader.loadImage(type.getEndUrl(), card).onErrorComplete().subscribe()
    }
}
