/*
 * Builds a delegate that, in a list of Any, handles only LeaderBoardOrganizationItem rows: the
 * view holder inflates the row binding once, and bind refills it for each item.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard.organization

import colors.ColorResolver
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.LeaderBoardOrganizationBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

fun leaderBoardOrganizationAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
) = adapterDelegateViewBinding<LeaderBoardOrganizationItem, Any, LeaderBoardOrganizationBinding>(
    {
        layoutInflater,
        parent,
        ->
        LeaderBoardOrganizationBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Each bind resets all five views, so a recycled row keeps nothing from its previous item.
    bind {
        binding.title.text = item.name
        binding.subtitle.text = item.subtitle
        binding.score.text = item.score
        binding.root.setBackgroundColor(ColorResolver.resolveColor(context, item.colorKey))
        imageUtilitiesProvider.loadImage(
            imageView = binding.teamLogo,
            url = item.imageUrl,
        )
    }
}
