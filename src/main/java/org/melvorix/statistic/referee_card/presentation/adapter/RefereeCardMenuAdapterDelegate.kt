/*
 * Builds a view-binding adapter delegate for RefereeCardMenuItem rows. bind fills the title and
 * icon and routes taps to the callback with the row's menu type. Recycling removes the click
 * listener.
 */
package org.melvorix.statistic.referee_card.presentation.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType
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
    bind {
        // Items whose menu type is not implemented are shown with no title, icon or click
        // handler.
        if (!item.menuType.implemented) {
            // Each field is cleared because row views are reused; otherwise a recycled row could
            // keep an earlier item's title, icon or click action.
            binding.title.text = ""
            binding.icon.setImageDrawable(null)
            itemView.setOnClickListener(null)
            return@bind
        }
        binding.title.text = item.title
        binding.icon.setImageResource(item.menuType.iconRes)
        itemView.setOnClickListener {
            onMenuItemCLick(item.menuType)
        }
    }

    onViewRecycled {
        // Drops the listener so a recycled view keeps no reference to the old item or callback.
        itemView.setOnClickListener(null)
    }
}
