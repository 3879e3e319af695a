/*
 * Builds a RecyclerView adapter delegate for group header rows, which shows the localized title of
 * each item's setting type.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.adapters

import ak1.DisplayableItem
import ak1.SearchQueryHandler
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import nj1.SettingGroupHeaderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun settingGroupHeaderDelegate(): AdapterDelegate<List<DisplayableItem>> {
    // The first type argument means only items that are SearchQueryHandler instances are routed to
    // this delegate.
    return adapterDelegateViewBinding<SearchQueryHandler, DisplayableItem, SettingGroupHeaderBinding>(
        viewBinding = { inflater, parent ->
            SettingGroupHeaderBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {
        bind {
            // Runs on every bind, so a recycled row always gets the current item's title.
            binding.settingGroupHeader.text = context.getText(item.getSettingType().getTitle())
        }
    }
}
