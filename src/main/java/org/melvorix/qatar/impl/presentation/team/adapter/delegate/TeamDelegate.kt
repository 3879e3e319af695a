/*
 * Builds an adapter delegate that inflates one team row per QatarTeamItem and binds its name, flag
 * image, selection and enabled state. A tap never changes the bound item; it hands a changed copy
 * to the click listener, which owns any list update.
 */
package org.melvorix.qatar.impl.presentation.team.adapter.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemQatarTeamBinding
import models.QatarTeamItem
import org.melvorix.qatar.impl.presentation.team.QatarChooseTeamClickListener
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setOnClick

internal fun teamDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    qatarChooseTeamClickListener: QatarChooseTeamClickListener
) = adapterDelegateViewBinding<QatarTeamItem, QatarTeamItem, ItemQatarTeamBinding>(
    { layoutInflater, parent -> ItemQatarTeamBinding.inflate(layoutInflater, parent, false) }
) {
    bind {
        binding.apply {
            teamName.text = item.name
            teamCardView.isSelected = item.isSelected
            teamCardView.isEnabled = item.isEnabled
            // Disabled teams stay visible but are drawn at 20 percent opacity.
            teamCardView.alpha = if(item.isEnabled) 1f else 0.2f
            imageUtilitiesProvider.loadImage(flagImageView, item.imageUrl)
            // The toggle reads the card's selected flag, which bind set from item.isSelected, so a
            // selected team is reported with isSelected false and an unselected one with true.
            root.setOnClick {
                // Reports a copy of the item with the selection toggled
                qatarChooseTeamClickListener.onTeamClick(
                    item.copy().apply { isSelected = !teamCardView.isSelected }
                )
            }
        }
    }
}
