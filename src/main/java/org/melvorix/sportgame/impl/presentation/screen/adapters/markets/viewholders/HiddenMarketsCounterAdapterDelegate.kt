/*
 * Builds the RecyclerView adapter delegate for HiddenMarketsCounterItem rows in the markets list.
 * It inflates its own binding and shows the item's count through a formatted string resource.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.markets.viewholders

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.HiddenMarketsCounterBinding
import markets.MarketsListItem
import uicore.R
import uimodel.HiddenMarketsCounterItem

fun hiddenMarketsCounterAdapterDelegate(): AdapterDelegate<List<MarketsListItem>> =
    adapterDelegateViewBinding<HiddenMarketsCounterItem, MarketsListItem, HiddenMarketsCounterBinding>(
        { layoutInflater, parent -> HiddenMarketsCounterBinding.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            // Runs on every bind, so a recycled view always shows the current item's count in the
            // hidden_groups_count format.
            binding.tvCounter.text = getString(
                R.string.hidden_groups_count,
                item.count,
            )
        }
    }
