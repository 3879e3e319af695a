/*
 * Builds an AdapterDelegates delegate that shows MultiTeamUiModel.OneTeam items from a
 * MultiTeamUiModel list, inflating ItemOneMultiTeamBinding once per holder and filling in the team
 * name and icon on each bind.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.miltiteam.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kk1.MultiTeamUiModel
import nj1.ItemOneMultiTeamBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.bindText

/**
 * Items of other MultiTeamUiModel subtypes are skipped here and need their own delegate in the
 * adapter.
 */
fun itemOneMultiTeamAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider
) = adapterDelegateViewBinding<MultiTeamUiModel.OneTeam, MultiTeamUiModel, ItemOneMultiTeamBinding>(
    { layoutInflater, root ->
        ItemOneMultiTeamBinding.inflate(layoutInflater, root, false)
    }
) {
    // Recycled holders rebind here, so both views are reset for every item.
    bind {
        binding.tvTeamName.bindText(item.teamName)
        imageUtilitiesProvider.loadImage(
            imageViewBinding = binding.ivTeamIcon,
            imageUrl = item.imageUrl
        )
    }
}
