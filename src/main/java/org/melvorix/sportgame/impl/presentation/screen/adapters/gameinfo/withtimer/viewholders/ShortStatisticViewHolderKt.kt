/*
 * Builds the list delegate for a ShortStatisticItem: a nested list of infos and two team logo
 * images. One ShortInfoAdapter is created and attached once per view holder. A full bind refreshes
 * the infos and both logos, while a payload bind only replaces the info list and leaves the logos
 * as they are.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ShortStatisticItemBinding
import models.GameInfoItem
import models.ShortStatisticItem
import models.ShortStatisticPayload
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo.ShortInfoAdapter
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.bindWithListPayloads
import resources.R

fun shortStatisticDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
): AdapterDelegate<List<GameInfoItem>> {

    return adapterDelegateViewBinding<ShortStatisticItem, GameInfoItem, ShortStatisticItemBinding>(
        viewBinding = { layoutInflater, root -> ShortStatisticItemBinding.inflate(layoutInflater, root, false) },
        block = {

            val infoAdapter = ShortInfoAdapter()
            binding.rvInfo.adapter = infoAdapter

            // Full bind when there are no payloads, otherwise only the changed parts
            bindWithListPayloads<ShortStatisticPayload>(
                {
                    infoAdapter.setItems(item.infos)

                    with(binding) {
                        // When hostsLabel is true, fixed host and guest drawables replace the team
                        // logos, and the logo URLs are not loaded.
                        if (item.hostsLabel) {
                            ivTeamOneLogo.setImageResource(R.drawable.ic_hosts_label)
                            ivTeamTwoLogo.setImageResource(R.drawable.ic_guests_label)
                        } else {
                            // Both branches set both image views, so a recycled holder never keeps
                            // the previous item's logos.
                            imageUtilitiesProvider.loadImage(ivTeamOneLogo, imageUrl = item.teamOneLogo)
                            imageUtilitiesProvider.loadImage(ivTeamTwoLogo, imageUrl = item.teamTwoLogo)
                        }
                    }
                },
                { payload ->
                    when (payload) {
                        is ShortStatisticPayload.Infos -> infoAdapter.setItems(payload.infos)
                    }
                }
            )
        }
    )
}
