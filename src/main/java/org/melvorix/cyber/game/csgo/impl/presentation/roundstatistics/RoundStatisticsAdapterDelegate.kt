/*
 * Builds an adapter delegate for one round cell of the round-statistics list, bound to
 * RoundStatisticsUiModel. It sets the round number, colors it from the model's color resource,
 * fades the container by the model's alpha, tints both backgrounds alike, then loads the two side
 * icons.
 */
package org.melvorix.cyber.game.csgo.impl.presentation.roundstatistics

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemRoundStatisticsBinding
import imageloader.ImageLoader

fun roundStatisticsAdapterDelegate(
    imageLoader: ImageLoader
) = adapterDelegateViewBinding<RoundStatisticsUiModel, Any, ItemRoundStatisticsBinding>(
    { layoutInflater, parent ->
        ItemRoundStatisticsBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        binding.roundText.text = item.roundNumber.toString()
        // These two lines move together: for a winning round both the number and its backing view
        // show, otherwise both are hidden.
        binding.roundTextBackground.isVisible = item.isWinner
        binding.roundText.isGone = !item.isWinner
        binding.roundText.setTextColor(ContextCompat.getColorStateList(context, item.textColor))
        binding.roundContainer.alpha = item.alpha
        binding.roundBackground.setBackgroundTintList(ContextCompat.getColorStateList(context, item.tintColor))
        binding.roundTextBackground.setBackgroundTintList(ContextCompat.getColorStateList(context, item.tintColor))
        imageLoader.loadImageDrawable(context, item.terroristsIcon, binding.terroristsStatIv)
        imageLoader.loadImageDrawable(context, item.counterTerroristsIcon, binding.counterTerroristsStatIv)
    }
}
