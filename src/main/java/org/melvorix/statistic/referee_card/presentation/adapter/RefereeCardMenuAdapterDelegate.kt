package org.melvorix.statistic.referee_card.presentation.adapter

import o5.adapterDelegateViewBinding
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType
import org.melvorix.ui_common.utils.setThrottleClickListener
import qr1.RefereeCardMenuItem
import xm1.RefereeCardMenuItemBinding

fun refereeCardMenuAdapterDelegate(
    onMenuItemCLick: (RefereeCardMenuType) -> Unit,
) = adapterDelegateViewBinding<RefereeCardMenuItem, RefereeCardMenuItem, RefereeCardMenuItemBinding>(
    viewBinding = {
        layoutInflater,
        parent ->
        RefereeCardMenuItemBinding.inflate(layoutInflater, parent, false)
    }
) {
    onBind {
        // Items whose menu type is not implemented are left unbound, with no title, icon or click
        // handler set.
        if (!item.menuType.implemented) return@onBind
        binding.title.text = item.title
        binding.icon.setImageResource(item.menuType.iconRes)
        itemView.setThrottleClickListener {
            onMenuItemCLick(item.menuType)
        }
    }

    // Clearing the click listener on recycle keeps a reused view from keeping its previous item's
    // handler.
    onViewRecycled {
        itemView.setOnClickListener(null)
    }
}
