package com.melvorix.onexgames.features.santa.veiws

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.melvorix.onexgames.features.santa.models.SantaCardsType
import managers.ImageLoader

/**
 * A row of face-down cards of the gifts game. A card is turned with a flip; the row says when a
 * flip has ended so that the next row can go on.
 */
class SantaCardsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var imageLoader: ImageLoader? = null
    private var onAnimationEnd: () -> Unit = {}
    private var onAllCardsEnd: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        repeat(CARDS) { position ->
            addView(ImageView(context).apply { tag = position }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun card(position: Int) = getChildAt(position) as ImageView

    fun setImageManager(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    /** A tap picks a card, once a game: the row is then closed until [clear]. */
    fun setClick(listener: (card: Int) -> Unit) {
        for (position in 0 until childCount) {
            card(position).setOnClickListener {
                setCardsEnabled(false)
                listener(position)
            }
        }
    }

    private fun setCardsEnabled(enabled: Boolean) {
        for (position in 0 until childCount) card(position).isEnabled = enabled
    }

    fun setAnimationEnd(listener: () -> Unit) {
        onAnimationEnd = listener
    }

    fun setAnimationAllCardsEnd(listener: () -> Unit) {
        onAllCardsEnd = listener
    }

    fun clear() {
        for (position in 0 until childCount) {
            card(position).apply {
                animate().cancel()
                rotationY = 0f
                setImageDrawable(null)
                contentDescription = null
            }
        }
        setCardsEnabled(true)
    }

    fun showCard(position: Int, type: SantaCardsType) {
        // Called through invoke(): a bare onAnimationEnd() is View's own method, and the next
        // row would never be turned.
        flip(position, type) { onAnimationEnd.invoke() }
    }

    /** The other cards of the row are turned after the one at [position]. */
    fun showAllCards(position: Int, cards: List<SantaCardsType>) {
        val others = cards.indices.filter { it != position && it < childCount }
        if (others.isEmpty()) return onAllCardsEnd()
        others.forEachIndexed { index, other ->
            flip(other, cards[other]) { if (index == others.lastIndex) onAllCardsEnd() }
        }
    }

    private fun flip(position: Int, type: SantaCardsType, end: () -> Unit) {
        val card = card(position)
        card.contentDescription = type.name
        imageLoader?.loadImage(type.getEndUrl(), card)?.onErrorComplete()?.subscribe()
        card.animate().rotationY(FLIPPED).setDuration(FLIP_MILLIS).withEndAction(end).start()
    }

    private companion object {
        const val CARDS = 3
        const val FLIPPED = 180f
        const val FLIP_MILLIS = 400L
    }
}
