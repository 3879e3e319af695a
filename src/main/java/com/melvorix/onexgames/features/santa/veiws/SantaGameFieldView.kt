/*
 * Hosts a top and a bottom card field inflated from one binding and forwards clicks, image loading
 * and clearing to them. showGame chains their animations through end handlers, and the chain
 * finishes by calling animationAllCardsEnd.
 */
package com.melvorix.onexgames.features.santa.veiws

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvorix.onexgames.features.santa.models.SantaCardsType
import databinding.SantaGameFieldBinding
import managers.ImageLoader
import santa.SantaGameState

class SantaGameFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation happens on first access and attaches the layout to this view; NONE skips locking,
     * so access must stay on one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SantaGameFieldBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setClickListener(clickListener: (card: Int) -> Unit) {
        binding.santaFieldTop.setClick(clickListener)
    }

    /**
     * The lambda passed in showGame reads this property only when it runs, so assigning it after
     * showGame still takes effect.
     */
    var animationAllCardsEnd: (() -> Unit) = {}

    fun reset() {
        binding.santaFieldBottom.clear()
        binding.santaFieldTop.clear()
    }

    // Shows the picked top card, then the bottom card, then opens all top cards.
    fun showGame(gameState: SantaGameState) {
        binding.santaFieldTop.setAnimationEnd {
            binding.santaFieldBottom.showCard(
                gameState.bottomPosition,
                gameState.bottomCards[gameState.bottomPosition]
            )
        }
        binding.santaFieldBottom.setAnimationEnd {
            binding.santaFieldTop.showAllCards(
                gameState.topPosition,
                gameState.topCards
            )
        }
        binding.santaFieldTop.setAnimationAllCardsEnd {
            animationAllCardsEnd.invoke()
        }
        // This starts last so all three end handlers are registered before any animation can
        // finish; each position must be a valid index into its list.
        binding.santaFieldTop.showCard(
            gameState.topPosition,
            gameState.topCards[gameState.topPosition],
        )
    }

    fun setImageManager(imageManager: ImageLoader) {
        binding.santaFieldTop.setImageManager(imageManager)
        binding.santaFieldBottom.setImageManager(imageManager)
    }
}
