/*
 * Provides an adapter delegate for a two-team row. It inflates the row binding, and on each bind
 * it loads both team logos and sets both team names from the item. It then fills the info line
 * from the item's info text, or from the formatted start time when that text formats to empty.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.hostvsguest

import android.text.format.DateFormat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.melvorix.onexcore.utils.DateFormatter
import databinding.HostVsGuestItemBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setTextOrHide

/**
 * The bind block captures both dependencies, and the delegate reuses them for every row it binds.
 */
fun hostVsGuestItemDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    dateFormatter: DateFormatter
) = adapterDelegateViewBinding<HostVsGuestItem, HostVsGuestItem, HostVsGuestItemBinding>(
    { layoutInflater, parent -> HostVsGuestItemBinding.inflate(layoutInflater, parent, false) }
) {
    bind {
        with(binding) {
            imageUtilitiesProvider.loadImage(imageView = binding.ivOneTeamLogo, imageUrl = item.teamOneLogo)
            imageUtilitiesProvider.loadImage(imageView = binding.ivTwoTeamLogo, imageUrl = item.teamTwoLogo)
            tvOneTeamName.setTextOrHide(item.teamOneName)
            tvTwoTeamName.setTextOrHide(item.teamTwoName)
            // Without info text, the start time is shown instead
            if (item.info.format(context).isNotEmpty()) {
                tvInfo.setTextOrHide(item.info)
            } else {
                // The time format follows the device's 12- or 24-hour setting, which is read from
                // the view context on every bind.
                tvInfo.text = dateFormatter.formatDateTime(
                    DateFormat.is24HourFormat(context),
                    DateFormatter.Time.Timestamp(item.startTime), ""
                )
            }
        }
    }
}
