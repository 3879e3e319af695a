/*
 * Builds a RecyclerView adapter delegate for SyntheticMortalStatisticModel items in a mixed list.
 * The row is inflated without attaching to its parent, and each bind fills it from the current
 * item.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation.mortalkombat

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ix1.ImageLoader
import ok0.SyntheticMortalStatisticItemBinding
import org.melvorix.ui_common.utils.setTextColorAttr
import dx1.DrawableResolver

fun syntheticMortalStatisticInfoAdapterDelegate(
    imageLoader: ImageLoader
) = adapterDelegateViewBinding<SyntheticMortalStatisticModel, Any, SyntheticMortalStatisticItemBinding>(
    { inflater, container ->
        SyntheticMortalStatisticItemBinding.inflate(inflater, container, false)
    }
) {
    // Background, text colors and hero image are all reapplied on each bind, so a recycled row
    // keeps nothing from its previous item.
    bind {
        binding.root.background = DrawableResolver.getBackgroundDrawable(context, item.background)
        binding.apply {
            time.setTextColorAttr(item.time)
            tvKillType.setTextColorAttr(item.killType)
            tvWinType.setTextColorAttr(item.winType)
            tvRound.setTextColorAttr(item.round)

            imageLoader.loadImage(context, imgHeroWin, item.heroImageUrl)
        }
    }
}
