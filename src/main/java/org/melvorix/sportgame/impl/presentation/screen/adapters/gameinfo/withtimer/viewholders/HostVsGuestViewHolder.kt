/*
 * Builds the list delegate for a host-versus-guest row. It creates one nested HostVsGuestAdapter
 * per view holder, passing it the image and date helpers, and attaches it to rvHostVsGuest.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import databinding.HostVsGuestBinding
import model.GameInfoItem
import model.HostVsGuestItem
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.hostvsguest.HostVsGuestAdapter
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setTextOrHide

fun hostVsGuestDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter
) = adapterDelegateViewBinding<HostVsGuestItem, GameInfoItem, HostVsGuestBinding>(
    { layoutInflater, root -> HostVsGuestBinding.inflate(layoutInflater, root, false) }
) {

    val adapter = HostVsGuestAdapter(
        imageUtilitiesProvider = imageUtilitiesProvider,
        dateFormatter = dateFormatter
    )
    binding.rvHostVsGuest.adapter = adapter

    // With no payload path, each bind sets both labels again and replaces the whole nested list
    // with the item's entries.
    bind {
        with(item) {
            binding.tvHost.setTextOrHide(host)
            binding.tvGuest.setTextOrHide(guest)
            adapter.items = items
        }
    }
}
