/*
 * Binds a DotaStatisticHeaderUiModel into a header row of a list whose items are typed Any. On
 * every bind it sets the kills, deaths, assists and gold views to the measured width of their
 * text, loads the team image, and sets the team name and background.
 */
package org.melvorix.cyber.dota.impl.presentation.statistic

import android.text.Layout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DotaStatisticHeaderBinding
import drawable.DrawableResolver
import org.melvorix.cyber.dota.impl.R
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.bindText

fun dotaStatisticHeaderAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider
) = adapterDelegateViewBinding<DotaStatisticHeaderUiModel, Any, DotaStatisticHeaderBinding>(
    viewBinding = { layoutInflater, parent ->
        DotaStatisticHeaderBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        // Both gold widths use tvGold's own paint, so they match the font the view draws with; for
        // example, a label of 40px and a value of 55px gives tvGold a width of 55.
        val providerStringWidth = Layout.getDesiredWidth(
            context.getString(R.string.dota_gold),
            binding.tvGold.paint
        ).toInt()
        val providerValueWidth = Layout.getDesiredWidth(
            item.gold,
            binding.tvGold.paint
        ).toInt()
        imageUtilitiesProvider.loadImage(binding.teamImage, imageUrl = item.imageUrl)
        // Each width is the exact measured text width with no padding added, and toInt truncates,
        // so a measurement of 31.7px becomes 31.
        binding.tvKills.width =
            Layout.getDesiredWidth(item.kills, binding.tvKills.paint).toInt()
        binding.tvDeaths.width =
            Layout.getDesiredWidth(item.deaths, binding.tvDeaths.paint).toInt()
        binding.tvAssists.width =
            Layout.getDesiredWidth(item.assists, binding.tvAssists.paint).toInt()
        // The gold column fits whichever is wider: its label or its value.
        binding.tvGold.width = if (providerStringWidth > providerValueWidth) {
            providerStringWidth
        } else {
            providerValueWidth
        }
        binding.tvTeamName.bindText(item.teamName)
        // The background comes from a resource id in the model, resolved against this view's
        // context.
        binding.teamBackground.background =
            DrawableResolver.resolve(context, item.backgroundRes)
    }
}
