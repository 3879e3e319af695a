/*
 * Builds a RecyclerView adapter delegate that inflates a previous-map row through view binding and
 * fills it from a CsGoPreviousMapUiModel. The row shows two team logos and names, the map name,
 * both scores and a background image. Names and map text go through setTextOrHide, scores are
 * resolved against the row's context, and the background is loaded with a pick/ban placeholder
 * drawable.
 */
package org.melvorix.cyber.game.csgo.impl.presentation.previousmap

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemCsGoPreviousMapBinding
import imageloader.ImageLoader
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setTextOrHide
import resources.R

fun csGoPreviousMapAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    imageLoader: ImageLoader
) = adapterDelegateViewBinding<CsGoPreviousMapUiModel, Any, ItemCsGoPreviousMapBinding>(
    { layoutInflater, parent ->
        ItemCsGoPreviousMapBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Item is always laid out left-to-right, independent of the locale
    itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR
    // Runs for every bind of a recycled row, so each view is reassigned from the current item and
    // no content from a previous item can remain.
    bind {
        imageUtilitiesProvider.loadTeamLogo(binding.teamFirstImage, url = item.firstTeamImage)
        imageUtilitiesProvider.loadTeamLogo(binding.teamSecondImage, url = item.secondTeamImage)
        binding.tvTeamFirstName.setTextOrHide(item.firstTeamName)
        binding.tvTeamSecondName.setTextOrHide(item.secondTeamName)
        binding.tvMap.setTextOrHide(item.mapName)
        binding.tvFirstScore.text = item.firstScore.getText(context)
        binding.tvSecondScore.text = item.secondScore.getText(context)
        imageLoader.loadImage(
            context,
            binding.ivBackground,
            item.backgroundImage,
            R.drawable.cybergame_csgo_pick_ban_placeholder
        )
    }
}
